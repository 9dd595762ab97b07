package com.garvavia.network.myworkheze.sousuopackage;

import android.content.Context;

import com.garvavia.network.myworkheze.adpater.NewListBannerAdpter;
import com.garvavia.network.myworkheze.bean.MainJsonBean;

import java.util.List;

/**
 * Search results: news rows as in a column's list.
 */
public class SearchAdapter extends NewListBannerAdpter {

    public SearchAdapter(Context context, List<MainJsonBean> list) {
        super(context, list);
    }
}
