/*
 * Opens the news store on its own file, news_history.db, with NewsBeanBuser's add, delete, query
 * and update.
 */
package com.garvavia.network.myworkheze.newstuwenviedeo.newsdbtils;

import android.content.Context;

/**
 * 新闻的历史记录（本地）。
 */
public class HostoryBeanBuser extends NewsBeanBuser {
    public HostoryBeanBuser(Context context) {
        super(context, "news_history.db");
    }
}
