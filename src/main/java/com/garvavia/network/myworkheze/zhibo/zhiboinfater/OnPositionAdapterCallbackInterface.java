/*
 * Callback that reports a RadioStationProgramBean together with its position in a list.
 */
package com.garvavia.network.myworkheze.zhibo.zhiboinfater;

import com.garvavia.network.myworkheze.zhibo.bean.RadioStationProgramBean;

public interface OnPositionAdapterCallbackInterface {
    void setOnPositionCallBack(RadioStationProgramBean programBean, int position);
}
