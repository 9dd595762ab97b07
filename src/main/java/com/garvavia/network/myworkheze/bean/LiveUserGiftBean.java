package com.garvavia.network.myworkheze.bean;

import java.io.Serializable;

/**
 * The gift carried by a live-room message (MessageBean.iLiveUserGift). Nothing reads its contents
 * yet; it is Serializable so that MessageBean stays serializable.
 */
public class LiveUserGiftBean implements Serializable {
}
