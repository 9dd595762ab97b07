/*
 * Callback with one method that switches an animation on or off by a boolean flag.
 */
package com.garvavia.network.myworkheze.zhibo.zhiboinfater;

public interface LiveListAdapterInterface {
    void setAnimotion(boolean z);
}
