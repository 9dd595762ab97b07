/*
 * Shows a paged grid of items for one node id, with a favourite toggle on each cell that is stored
 * in a local database. onResume opens the database, reads the signed-in user, resets to page 1 and
 * calls initrequestdata, which sends request 10002. initDataOnSuccess parses the JSON array and
 * posts message 1 (first page), 2 (later page) or 3 (empty page) to the handler, which builds or
 * updates the grid. Favouriting an item also sends request 10003 when a user is signed in.
 * Pull-to-refresh and load-more change pageIndex and repeat the request after a two-second delay.
 */
package com.garvavia.network.myworkheze.uiFragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.garvavia.network.myworkheze.Configs;
import com.garvavia.network.myworkheze.R;
import com.garvavia.network.myworkheze.adpater.CommonAdapter;
import com.garvavia.network.myworkheze.adpater.CommonViewHolder;
import com.garvavia.network.myworkheze.application.MyNetWorkApplication;
import com.garvavia.network.myworkheze.audioservice.MediaPlayService;
import com.garvavia.network.myworkheze.bean.MainJsonBean;
import com.garvavia.network.myworkheze.mine.LoginResultBean;
import com.garvavia.network.myworkheze.paikepackage.VideoSlideActivity;
import com.garvavia.network.myworkheze.paikepackage.dbuntils.SheQuDBuser;
import com.garvavia.network.myworkheze.uibase.BaseFragment;
import com.garvavia.network.myworkheze.untils.IsNonEmptyUtils;
import com.garvavia.network.myworkheze.untils.UserToast;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.shehuan.niv.NiceImageView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The fragment keeps its node id and context from a non-default constructor, so the lint check for
 * fragment constructors is suppressed.
 */
@SuppressLint("ValidFragment")
public class RecommPaikeFragment extends BaseFragment {

    private View view;
    private GridView gv;
    private ArrayList<String> datas = new ArrayList<String>();
    private CommonAdapter<MainJsonBean> commonAdapter;
    private DisplayImageOptions options;
    private ImageLoader imageLoader;
    /**
     * Number of items asked for per page; it is passed to the getNewsList format together with
     * pageIndex.
     */
    private static final int pageSize = 20;
    /**
     * One-based page number sent with each list request; onResume and pull-to-refresh reset it to
     * 1, and load-more increments it.
     */
    private int pageIndex = 1;

    private LinearLayout ll_zanwu;
    /**
     * The list the grid shows, and the list that adapter positions and click handlers index into;
     * page 1 replaces it and later pages are appended to it.
     */
    private List<MainJsonBean> newList = null;
    /**
     * Holds only the most recently fetched page after page 1, until message 2 appends it to
     * newList.
     */
    private List<MainJsonBean> newListMore;
    /**
     * Fills the getNewsList request together with pageIndex and pageSize; it is saved in
     * onSaveInstanceState so a re-created fragment can restore it.
     */
    public String nodeid;
    private SheQuDBuser buser;
    /**
     * Snapshot of all stored favourites; each cell bind reads it again from the database.
     */
    private List<MainJsonBean> dbmList;
    private MyNetWorkApplication application;
    private LoginResultBean loginResultBean;
    private Context mContext;

    /**
     * Delegates with a null context and node id, so nodeid must then come from the saved state in
     * onCreateView.
     */
    public RecommPaikeFragment() {
        this(null, null);
    }

    public RecommPaikeFragment(Context mContext, String node_id) {
        this.mContext = mContext;
        // The same placeholder drawable is used while loading, for an empty URI and on failure;
        // images are cached in memory and on disk.
        options = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.paike_zanwu)
                .showImageForEmptyUri(R.drawable.paike_zanwu).showImageOnFail(R.drawable.paike_zanwu).cacheInMemory(true)
                .cacheOnDisk(true).build();
        imageLoader = ImageLoader.getInstance();
        this.nodeid = node_id;
    }

    /**
     * Moves network results onto the looper of the thread that constructs the fragment; every
     * message first dismisses the loading dialog.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            dismisLoadingDialog();
            switch(msg.what){
                case 1:
                    // First page arrived: initView builds a new adapter over the freshly parsed
                    // newList and sets the listeners again, so this runs on every page-1 load.
                    initView();
                    ll_zanwu.setVisibility(View.GONE);
                    break;
                case 2:
                    ll_zanwu.setVisibility(View.GONE);
                    // Later page: its rows are appended to the existing list, and the same adapter
                    // is refreshed so the rows already on screen stay in place.
                    newList.addAll(newListMore);
                    commonAdapter.setList(newList);
                    commonAdapter.notifyDataSetChanged();
                    break;
                case 3:
                    dismisLoadingDialog();
                    // On page 1 the grid is cleared to an empty list; on later pages the loaded
                    // rows stay and only the empty-state view is shown.
                    if (pageIndex == 1 && commonAdapter != null) {
                        newList = new ArrayList<>();
                        commonAdapter.setList(newList);
                        commonAdapter.notifyDataSetChanged();
                    }
                    ll_zanwu.setVisibility(View.VISIBLE);
                    break;
            }

        }
    };
    /**
     * Wires the refresh layout, builds the grid adapter over newList and sets up item clicks; it
     * runs each time message 1 arrives.
     */
    private void initView() {
        gv = (GridView) view.findViewById(R.id.gv);//GridView控件
        RefreshLayout refreshLayout = (RefreshLayout)view.findViewById(R.id.refreshLayout);
        refreshLayout.setPrimaryColorsId(R.color.sql_text,android.R.color.black);//全局设置主题颜色
        //刷新加载
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull final RefreshLayout refreshLayout) {
                // After 2000 ms it returns to page 1 and requests again, then re-enables load-more
                // so paging works after an earlier no-more-data state.
                refreshLayout.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        pageIndex = 1;
                        initrequestdata();
                        refreshLayout.finishRefresh();
                        refreshLayout.resetNoMoreData();//恢复上拉状态
                    }
                }, 2000);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull final RefreshLayout refreshLayout) {
                // After 2000 ms the load-more animation is finished first, then the page advances;
                // for example, page 1 becomes 2 and the request is sent with pageIndex 2 and
                // pageSize 20.
                refreshLayout.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        refreshLayout.finishLoadMore();
                        pageIndex++;
                        initrequestdata();
                    }
                }, 2000);
            }
        });
        //网络图片
        commonAdapter = new CommonAdapter<MainJsonBean>(getContext(), newList,
                R.layout.paikerecommend_gv_item_layout) {
            @Override
            protected void convertView(View convertView, MainJsonBean item,final int position) {
                // Re-reading every favourite on each bind keeps the icon in step with toggles made
                // since the last bind.
                dbmList = buser.getListall();
                TextView tv_title = CommonViewHolder.get(convertView, R.id.tv_title);
                final ImageView iv_shouchang = CommonViewHolder.get(convertView, R.id.iv_shouchang);
                NiceImageView iv_icon = CommonViewHolder.get(convertView, R.id.iv_icon);
                imageLoader.displayImage(item.getNewsPic(), iv_icon, options);
                tv_title.setText(item.getName());
                iv_shouchang.setImageDrawable(getResources().getDrawable(R.drawable.icon_collectnews));
                // Each mismatch sets the outline icon, and the first id match sets the filled icon
                // and stops; for example, with stored ids [a, b] and item b, the loop sets the
                // outline icon at a, then the filled icon at b.
                if (IsNonEmptyUtils.isList(newList)) {
                    if (IsNonEmptyUtils.isList(dbmList)) {
                            for (int i = 0; i < dbmList.size(); i++) {
                                if (dbmList.get(i).getId().equals(newList.get(position).getId())) {
                                    iv_shouchang.setImageDrawable(getResources().getDrawable(R.drawable.collectvalue));
                                    break;
                                }else{
                                    iv_shouchang.setImageDrawable(getResources().getDrawable(R.drawable.icon_collectnews));
                                }
                            }

                    }
                }
                // The click looks the item up by id: if a stored row exists, it is deleted and the
                // outline icon is shown; otherwise the item is marked with newsobjType 1, stored
                // and, for a signed-in user, reported with request 10003. The position is fixed
                // when the cell is bound.
                iv_shouchang.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        List<MainJsonBean> beans = buser.listByUserId(newList.get(position).getId());
                        if (IsNonEmptyUtils.isList(beans)) {//表示已存在
                            iv_shouchang.setImageDrawable(getResources().getDrawable(R.drawable.icon_collectnews));
                            buser.detel(newList.get(position));
                        }else{
                            iv_shouchang.setImageDrawable(getResources().getDrawable(R.drawable.collectvalue));
                            newList.get(position).setNewsobjType(1);
                            buser.add(newList.get(position));
                            if(loginResultBean!=null){
                                String url = String.format(Configs.FocusCollectionAdd, loginResultBean.getUserID(), newList
                                        .get(position).getId());
                                getData(url,10003);
                            }
                        }
                    }
                });

            }

        };
        gv.setAdapter(commonAdapter);
        commonAdapter.notifyDataSetChanged();
        gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //点播暂停
                if(MyNetWorkApplication.isPlayIsFlag()){
                    Intent intent =new Intent(getContext(), MediaPlayService.class);
                    intent.putExtra("Play_State", "pause");
                    intent.putExtra("type", MyNetWorkApplication.getPlayFlag());
                    getContext().startService(intent);
                    MediaPlayService.controller=false;
                    MyNetWorkApplication.setPlayIsInterface(true);
                }
                Intent intent = new Intent(getActivity(), VideoSlideActivity.class);
                // The whole loaded list and the tapped position are passed, so the slide screen
                // can move through every loaded item; the cast needs the list object to be
                // Serializable.
                intent.putExtra("newList", (Serializable) newList);
                intent.putExtra("position", position);
                startActivity(intent);

            }
        });
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        WindowManager manager = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
        view = inflater.inflate(R.layout.paikerecommend_fragment_layout, container, false);
        // The saved node id is used only when the constructor did not supply one.
        if (nodeid == null && savedInstanceState != null) {
            nodeid = savedInstanceState.getString("nodeid");
        }
        // Each new view starts with empty lists; the first response replaces newList.
        newList = new ArrayList<>();
        newListMore = new ArrayList<>();
        ll_zanwu = (LinearLayout)view.findViewById(R.id.ll_zanwu);
        return view;
    }
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("nodeid", nodeid);
    }

    @Override
    public void onPause() {
        super.onPause();

    }

    @Override
    public void onResume() {
        super.onResume();
        buser = new SheQuDBuser(getActivity());
        dbmList = buser.getListall();
        // The signed-in user, whose favourites the server is told of (10003).
        application = (MyNetWorkApplication) getActivity().getApplication();
        loginResultBean = application.getLoginResultBean();
        // Each resume reopens the collection database and reloads from page 1, replacing the list.
        pageIndex = 1;
        initrequestdata();

    }

    /**
     * Fills datas with ten placeholder strings and attaches commonAdapter to the grid.
     */
    private void findView() {
        datas.clear();
        gv = (GridView) view.findViewById(R.id.gv);//GridView控件
        for (int i = 0; i < 10; i++) {
            datas.add("1");
        }
        gv.setAdapter(commonAdapter);
        commonAdapter.notifyDataSetChanged();
    }

    /**
     * Shows the loading dialog, which the handler dismisses on any message; request code 10002
     * selects the list branch in initDataOnSuccess.
     */
    public void initrequestdata() {
        showLoadingDialog(getActivity(), "", "");
        String url = String.format(Configs.getNewsList, nodeid, pageIndex, pageSize);
        getData(url, 10002);
    }
    @Override
    protected void initDataOnStart(String url, int requestCode) {

    }

    @Override
    protected void initDataOnSuccess(String data, int requestCode) {

        if (requestCode == 10002) {
            if (pageIndex == 1) {
                // Page 1 replaces the list completely instead of appending to it.
                newList = JSON.parseArray(data, MainJsonBean.class);
                if (IsNonEmptyUtils.isList(newList)) {
                    for (MainJsonBean bean : newList) {
                        // Each item's play path is the first entry of its play list, or the empty
                        // string when the play list is empty.
                        if (IsNonEmptyUtils.isList(bean.getPlayList())) {
                            bean.setPlaypath(bean.getPlayList().get(0));
                        } else {
                            bean.setPlaypath("");
                        }
                    }
                    handler.sendEmptyMessage(1);
                } else {
                    handler.sendEmptyMessage(3);
                }
            } else {
                newListMore = JSON.parseArray(data, MainJsonBean.class);
                if (IsNonEmptyUtils.isList(newListMore)) {
                    handler.sendEmptyMessage(2);
                } else {
                    // An empty later page leaves pageIndex advanced, so the next load-more asks
                    // for the page after it.
                    handler.sendEmptyMessage(3);
                }
            }
        }else if(requestCode==10003){
            try {
                // The reply is read as an array whose first object holds status and creditPoint;
                // with status "1" and a nonzero creditPoint, the number is shown in a toast. Only
                // JSONException is caught.
                JSONArray jsonData1 = JSONArray.parseArray(data);
                JSONObject jsonObject = (JSONObject) jsonData1.get(0);
                String status = jsonObject.getString("status");
                if ("1".equals(status)) {
                    int creditPoint = jsonObject.getInteger("creditPoint");
                    if(creditPoint!=0){
                        UserToast.showImageToast(getActivity(),creditPoint+"");
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void initDataOnFailure(String data, int requestCode) {

    }

    /**
     * Reports zero items; the grid is given commonAdapter, not this adapter.
     */
    private class RecommPaikeAdapter extends BaseAdapter{

        @Override
        public int getCount() {
            return 0;
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            ViewHolder holder;
            if(view == null){
                view.setTag(new ViewHolder());
            }else{
                holder = (ViewHolder) view.getTag();
            }
            return view;
        }

        private  class ViewHolder{
            private TextView tv_title_5;
            private ImageView iv_image_5;
        }
    }

}
