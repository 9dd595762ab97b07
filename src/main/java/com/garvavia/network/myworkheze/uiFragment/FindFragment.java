/*
 * Shows the columns of one find section as a three-column grid. onCreateView requests the list
 * through the inherited getData, and the success handler parses the reply, builds the adapter and
 * wires the clicks. The parent column id comes from the "id" argument and is appended to the URL.
 * findList is kept as a field so the click handler can read the bean at the tapped position.
 */
package com.garvavia.network.myworkheze.uiFragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSON;
import com.garvavia.network.myworkheze.Configs;
import com.garvavia.network.myworkheze.R;
import com.garvavia.network.myworkheze.activity.NewsListActivity;
import com.garvavia.network.myworkheze.activity.ZhangShangxinxiActivity;
import com.garvavia.network.myworkheze.adpater.IndexRecylewAdapter;
import com.garvavia.network.myworkheze.dianbo.bean.FindListBean;
import com.garvavia.network.myworkheze.uibase.BaseFragment;

import java.util.List;

/**
 * 发现：发现模块的栏目网格（getFindColumUrl，父栏目 id 由参数 "id" 给出），点击同 GirdActivity
 */
public class FindFragment extends BaseFragment {
    private RecyclerView rv_gird;
    private List<FindListBean> findList;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rv_gird = (RecyclerView) inflater.inflate(R.layout.find_fragment, container, false);
        rv_gird.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        // With no arguments, or no such key, id is empty and the bare base URL is requested.
        String id = getArguments() == null ? "" : getArguments().getString("id", "");
        getData(Configs.getFindColumUrl + id, Configs.attr_find_twos);
        return rv_gird;
    }

    @Override
    protected void initDataOnSuccess(String data, int code) {
        // Only replies tagged with this request's code are handled; any other code is ignored.
        if (code == Configs.attr_find_twos) {
            findList = JSON.parseArray(data, FindListBean.class);
            IndexRecylewAdapter adapter = new IndexRecylewAdapter(findList);
            adapter.setOnItemOnclickListener(new IndexRecylewAdapter.OnItemOnclick() {
                @Override
                public void OnitemOnclick(int position, String name, String typeId) {
                    // Items with showType 3 open ZhangShangxinxiActivity and all others open
                    // NewsListActivity; both get the typeId and name supplied by the adapter.
                    Intent intent = new Intent(getActivity(), findList.get(position).getShowType() == 3
                            ? ZhangShangxinxiActivity.class : NewsListActivity.class);
                    intent.putExtra("typeid", typeId);
                    intent.putExtra("findname", name);
                    startActivity(intent);
                }
            });
            rv_gird.setAdapter(adapter);
        }
    }

    @Override
    protected void initDataOnStart(String data, int code) {

    }

    /**
     * A failed request leaves the grid without an adapter, so it stays empty.
     */
    @Override
    protected void initDataOnFailure(String data, int code) {

    }
}
