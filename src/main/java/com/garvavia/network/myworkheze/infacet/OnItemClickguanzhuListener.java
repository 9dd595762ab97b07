/*
 * One callback with no arguments, so a click passes no item or position.
 */
package com.garvavia.network.myworkheze.infacet;

/**
 * 关注按钮点击
 */
public interface OnItemClickguanzhuListener {

    void onItemguanzhuClick();
}
