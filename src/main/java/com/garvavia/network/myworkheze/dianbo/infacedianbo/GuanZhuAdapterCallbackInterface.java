package com.garvavia.network.myworkheze.dianbo.infacedianbo;

import com.garvavia.network.myworkheze.bean.CommunityListBean;

/**
 * What a programme list hands back to its screen: follow or unfollow a programme, redraw.
 */
public interface GuanZhuAdapterCallbackInterface {
    void setAddGuanzhuCallBack(CommunityListBean communityListBean);

    void setCanncelGuanZhuCallBack(CommunityListBean communityListBean);

    void setRefreshUICallback();
}
