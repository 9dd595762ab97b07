package com.garvavia.network.myworkheze.bean;

import java.io.Serializable;

/**
 * 物品信息 of a live-room message (MessageBean.iLiveUserPlayRewards). Nothing reads its contents
 * yet; it is Serializable so that MessageBean stays serializable.
 */
public class ILiveUserPlayRewards implements Serializable {
}
