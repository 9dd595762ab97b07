package com.garvavia.network.myworkheze.infacet;

import com.garvavia.network.myworkheze.bean.DataBean;

import java.util.List;

/**
 * 列表项点击: the tapped row's list and position
 */
public interface OnItemClickListener {

    void onItemClick(List<DataBean.ManualListBean> list, int position);
}
