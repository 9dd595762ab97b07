/*
 * Opens the news store on its own file, news_shoucang.db, with NewsBeanBuser's add, delete, query
 * and update.
 */
package com.garvavia.network.myworkheze.newstuwenviedeo.newsdbtils;

import android.content.Context;

/**
 * 收藏的新闻（本地）。
 */
public class ShouCangLishiBuser extends NewsBeanBuser {
    public ShouCangLishiBuser(Context context) {
        super(context, "news_shoucang.db");
    }
}
