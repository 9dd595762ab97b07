package com.garvavia.network.myworkheze.bean;

import com.garvavia.network.myworkheze.zimeiti.bean.HuoDongBean;
import com.j256.ormlite.table.DatabaseTable;

/**
 * An activity of the community screens: the same record as zimeiti.bean.HuoDongBean, kept in the
 * same table "huodongbean" (CommunHuoDongBeanDao and HuoDongBeanDao both delete from it, and
 * DatabaseHelper creates it through this class).
 */
@DatabaseTable(tableName = "huodongbean")
public class ActivityHuoDongBean extends HuoDongBean {
}
