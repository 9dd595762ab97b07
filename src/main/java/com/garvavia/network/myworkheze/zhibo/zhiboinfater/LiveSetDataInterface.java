/*
 * Callback delivering a LiveChatBean to either the image-text live page or the watching page, one
 * method each.
 */
package com.garvavia.network.myworkheze.zhibo.zhiboinfater;

import com.garvavia.network.myworkheze.zhibo.bean.LiveChatBean;

public interface LiveSetDataInterface {
    /**
     * 图片直播回调
     * @param liveChatBean
     */
    void setImageTextLiveActivity(LiveChatBean liveChatBean);
    /**
     * 旁观直播回调
     * @param liveChatBean
     */
    void setLookWatchingActivity(LiveChatBean liveChatBean);

}
