/*
 * Reuses NewsBeanBuser unchanged and only chooses the database file name news_liulan.db.
 */
package com.garvavia.network.myworkheze.mine;

import android.content.Context;

import com.garvavia.network.myworkheze.newstuwenviedeo.newsdbtils.NewsBeanBuser;

/**
 * 浏览过的新闻（本地），带浏览时间。
 */
public class LiuLanLishiBuser extends NewsBeanBuser {
    public LiuLanLishiBuser(Context context) {
        super(context, "news_liulan.db");
    }
}
