package com.garvavia.network.myworkheze.zhibo.bean;

import java.io.Serializable;

/**
 * A radio station. RadioTingListViewAdapter only keeps a list of them (setRadiostationList); no
 * screen reads anything from it.
 */
public class RadioStationBean implements Serializable {
}
