package com.garvavia.network.myworkheze.infacet;

import com.garvavia.network.myworkheze.bean.DataBean;

import java.util.List;

/**
 * 列表项点击 (短视频列表): the tapped row's list and position
 */
public interface OnItem1ClickListener {

    void onItem1Click(List<DataBean.ManualListBean> list, int position);
}
