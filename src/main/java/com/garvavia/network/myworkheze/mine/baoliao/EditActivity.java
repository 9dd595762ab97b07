package com.garvavia.network.myworkheze.mine.baoliao;

import com.garvavia.network.myworkheze.upload.old.LEditActivity;

/**
 * 我的页的"我要爆料"：与栏目中的爆料是同一个编辑界面。
 */
public class EditActivity extends LEditActivity {
}
