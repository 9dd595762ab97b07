/*
 * Lets the user search news by keyword, keeps a per-user search history in shared preferences and
 * shows a ranked list of hot words. onCreate resolves userId, which is the logged-in user's ID or
 * the device UUID when no one is logged in, and then wires the views. Each onResume reloads the
 * history labels and requests the hot words as request 10002. A typed, tapped or stored keyword
 * goes through getSearchData as request 10001. That response fills searchDataBeans and, through
 * mHandler, the result list. Tapping a result opens a detail screen chosen by its news type, and
 * the cancel button swaps the results back for the history.
 */
package com.garvavia.network.myworkheze.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.garvavia.network.myworkheze.Configs;
import com.garvavia.network.myworkheze.R;
import com.garvavia.network.myworkheze.adpater.CommonAdapter;
import com.garvavia.network.myworkheze.adpater.CommonViewHolder;
import com.garvavia.network.myworkheze.application.MyNetWorkApplication;
import com.garvavia.network.myworkheze.bean.MainJsonBean;
import com.garvavia.network.myworkheze.infacet.DialogConfirmCallbackInterface;
import com.garvavia.network.myworkheze.mine.LoginResultBean;
import com.garvavia.network.myworkheze.newstuji.ShowNewsTujiActivity;
import com.garvavia.network.myworkheze.newstuwenviedeo.ShowNewsDetailsActivity;
import com.garvavia.network.myworkheze.newstuwenviedeo.ShowNewsVideoActivity;
import com.garvavia.network.myworkheze.sousuopackage.FlowLayout;
import com.garvavia.network.myworkheze.sousuopackage.SearchAdapter;
import com.garvavia.network.myworkheze.sousuopackage.SharePreferenceUtils;
import com.garvavia.network.myworkheze.uibase.BaseActivity;
import com.garvavia.network.myworkheze.untils.DeviceUtils;
import com.garvavia.network.myworkheze.untils.DialogUtils;
import com.garvavia.network.myworkheze.untils.IsNonEmptyUtils;
import com.garvavia.network.myworkheze.untils.UserToast;
import com.garvavia.network.myworkheze.xrecycleview.StatusBarUtil;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索
 */

public class SearchActivity extends BaseActivity implements View.OnClickListener, DialogConfirmCallbackInterface {
    /**
     * searchrecords holds the history and hot words, and searchlist holds the results. Each search
     * response and each cancel shows one of them and hides the other.
     */
    LinearLayout searchrecords, searchlist;
    private ImageView img_delete;
    /**
     * History keywords split from the stored comma-terminated string, or null when there is no
     * history.
     */
    private String[] mVals;
    /**
     * True while results are showing. mHandler sets and clears it, and the cancel button only acts
     * while it is true.
     */
    private boolean isData;
    private LayoutInflater mInflater;
    private FlowLayout mFlowLayout;
    private GridView gv;
    private CommonAdapter commonAdapter;
    private SharePreferenceUtils sharePreferenceUtils;
    //根据是否有登录用户来区分是否是未登录用户
    private LoginResultBean loginUserBean;
    //用户id，未登录时为设备id
    private String userId;
    //自己的Application
    private MyNetWorkApplication application;
    private List<MainJsonBean> searchDataBeans;
    private ListView listView;
    private SearchAdapter searchAdapter;
    /**
     * Paging is fixed: every query asks for page 1 with 20 items, and nothing in this class
     * changes either value.
     */
    private int currentpage = 1;
    private int pageSize = 20;
    private EditText name_et;
    private ImageView img_erweima;

    @Override
    protected void initDataOnStart(String result, int requestCode) {

    }

    @Override
    protected void initDataOnSuccess(String data, int requestCode) {
        // 10001 is the keyword search started in getSearchData; 10002 is the hot-word list
        // requested in initData.
        if (requestCode == 10001) {
            searchDataBeans = JSON.parseArray(data, MainJsonBean.class);
            if (IsNonEmptyUtils.isList(searchDataBeans)) {
                // The handler builds the list adapter. It uses listView, which is looked up in
                // initView.
                mHandler.sendEmptyMessage(1);
                searchlist.setVisibility(View.VISIBLE);
                searchrecords.setVisibility(View.GONE);
            } else {
                // Message 2 only clears isData and dismisses the loading dialog. Any earlier
                // adapter stays on listView, but the list is hidden.
                mHandler.sendEmptyMessage(2);
                searchlist.setVisibility(View.GONE);
                searchrecords.setVisibility(View.VISIBLE);
            }

        } else if (requestCode == 10002) {
            final List<String> hotSearchDataBeans = new ArrayList<>();
            // Each array element is turned into text with toString, so a number or object entry
            // becomes its numeric or JSON text.
            JSONArray jsonArray = JSON.parseArray(data);
            for (Object object : jsonArray) {
                hotSearchDataBeans.add(object.toString());
            }
            if (IsNonEmptyUtils.isList(hotSearchDataBeans)) {
                // Each hot word is shown as its rank (position plus one), a space, and the word.
                commonAdapter = new CommonAdapter<String>(SearchActivity.this, hotSearchDataBeans, R.layout.hot_search_item_layout) {
                    @Override
                    protected void convertView(View item, String item1, int position) {
                        TextView textView = CommonViewHolder.get(item, R.id.text);
                        String num = String.valueOf(position + 1);
                        textView.setText(num + " " + item1);
                        // 前三名的序号使用主题色
                        if (position + 1 <= 3) {
                            SpannableStringBuilder style = new SpannableStringBuilder(textView.getText().toString());
                            ForegroundColorSpan redSpan = new ForegroundColorSpan(Color.parseColor(MyNetWorkApplication.getColor()));
                            // The text starts with num, so i is 0 and the span runs from 0 to
                            // num.length(), covering just the rank. For example, position 2 gives
                            // "3 word" with a span from 0 to 1.
                            int i = textView.getText().toString().indexOf(num);
                            if (i != -1) {
                                style.setSpan(redSpan, i, num.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            }
                            textView.setText(style);

                        }


                    }
                };
                gv.setAdapter(commonAdapter);
                commonAdapter.notifyDataSetChanged();
                // Tapping a hot word searches it and also adds it to the history, unlike tapping a
                // history label.
                gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        getSearchData(hotSearchDataBeans.get(position));
                        PutSaveSearch(hotSearchDataBeans.get(position));
                    }
                });
            }
        }
    }

    //根据不同类型跳转不同页面

    private void typeJump(List<MainJsonBean> MainJsonBean, int position) {
        // position indexes the same list the result adapter was built from, so it matches the
        // tapped row. newsAttr "0" opens the article screen with "nodeid,id", "1" opens the video
        // screen only when newsArgs3 is "视频", and "2" opens the gallery. "音频" and any other type
        // do nothing.
        if (IsNonEmptyUtils.isList(MainJsonBean)) {
            String id = MainJsonBean.get(position).getId().trim();
            String type = MainJsonBean.get(position).getNewsAttr();//0图文，1图文视频，2图集
            if (type.equals("0")) {
                Intent intent = new Intent(SearchActivity.this, ShowNewsDetailsActivity.class);
                intent.putExtra("ids", MainJsonBean.get(position).getNodeid() + "," + MainJsonBean.get(position).getId());
                intent.putExtra("name", MainJsonBean.get(position).getName());
                startActivity(intent);
            } else if (type.equals("1")) {
                String args = MainJsonBean.get(position).getNewsArgs3();
                if (args.equals("视频")) {//跳转视频详情
                    Intent intent = new Intent(SearchActivity.this, ShowNewsVideoActivity.class);
                    intent.putExtra("nodeid", MainJsonBean.get(position).getNodeid());
                    intent.putExtra("newsid", MainJsonBean.get(position).getId());
                    intent.putExtra("bean", MainJsonBean.get(position));
                    startActivity(intent);
                } else if (args.equals("音频")) {

                }

            } else if (type.equals("2")) {//跳转图集详情
                Intent intent = new Intent(SearchActivity.this, ShowNewsTujiActivity.class);
                intent.putExtra("ids", MainJsonBean.get(position).getNodeid() + "," + MainJsonBean.get(position).getId());
                intent.putExtra("titlename", MainJsonBean.get(position).getName());
                startActivity(intent);
            }
        }
    }

    /**
     * Bound to the thread that creates the activity, so the adapter work below runs there. Every
     * message first dismisses the loading dialog.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            dismisLoadingDialog();
            switch (msg.what) {
                case 1:
                    isData = true;
                    if (IsNonEmptyUtils.isList(searchDataBeans)) {
                        searchAdapter = new SearchAdapter(SearchActivity.this, searchDataBeans);
                        listView.setAdapter(searchAdapter);
                        // Sizes the ListView to the combined height of its rows through
                        // StatusBarUtil.
                        StatusBarUtil.setListViewHeightBasedOnChildren(listView);
                    }
                    break;
                case 2:
                    isData = false;
                    break;
            }
        }
    };

    @Override
    protected void initDataOnFailure(String result, int requestCode) {

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        sharePreferenceUtils = new SharePreferenceUtils(this);
        findViewById(R.id.ll_bar).setBackgroundColor(Color.parseColor(MyNetWorkApplication.getColor()));
        application = (MyNetWorkApplication) getApplication();
        loginUserBean = application.getLoginResultBean();

        // If a logged-in user has an empty ID, userId stays null, and that null is passed to every
        // history read and write.
        if (null != loginUserBean) {
            if (IsNonEmptyUtils.isString(loginUserBean.getUserID())) {
                userId = loginUserBean.getUserID();
            }
        } else {
            userId = DeviceUtils.getDeviceUUID(this).toString();
        }
        initView();

    }

    private void initView() {
        searchrecords = ((LinearLayout) findViewById(R.id.searchrecords));
        searchlist = ((LinearLayout) findViewById(R.id.searchlist));
        findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel only acts while results are showing. It returns to the history panel and
                // reloads labels and hot words.
                if (isData) {
                    isData = false;
                    searchlist.setVisibility(View.GONE);
                    searchrecords.setVisibility(View.VISIBLE);
                    getHotSearches();

                }
            }
        });
        // The img_erweima view acts as a back button and closes the screen.
        findViewById(R.id.img_erweima).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        name_et = ((EditText) findViewById(R.id.name_et));
        img_erweima = ((ImageView) findViewById(R.id.img_erweima));
        name_et.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The search only runs when a KeyEvent comes with the action. The keyword is saved
                // before the query is sent, and then the field is cleared.
                if (actionId == EditorInfo.IME_NULL || actionId == EditorInfo.IME_ACTION_SEARCH) {
                    if (event != null) {
                        name_et.clearFocus();
                        PutSaveSearch(v.getText().toString());
                        getSearchData(v.getText().toString());
                        name_et.setText("");
                    }
                }
                // Returning false leaves the action unconsumed, so the editor's default handling
                // still runs.
                return false;
            }
        });

        name_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (IsNonEmptyUtils.isString(s.toString())) {

                }


            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        img_delete = ((ImageView) findViewById(R.id.img_delete));
        img_delete.setOnClickListener(this);
        mInflater = LayoutInflater.from(this);
        mFlowLayout = (FlowLayout) findViewById(R.id.id_flowlayout);
        RefreshLayout refreshLayout = ((RefreshLayout) findViewById(R.id.refreshLayout));
        refreshLayout.setPrimaryColorsId(R.color.sql_text,
                android.R.color.black);
        gv = (GridView) SearchActivity.this.findViewById(R.id.gv);
        listView = ((ListView) findViewById(R.id.listView));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                typeJump(searchDataBeans, position);
            }
        });
    }


    private void PutSaveSearch(String search) {
        // History is one string per user, such as "news,sports,", with a comma after each entry.
        String ss = sharePreferenceUtils.getString("SEARCHKEYWORD", userId, "");
        if (IsNonEmptyUtils.isString(ss)) {
            // This is a whole-word test against the stored entries. An empty query is skipped as
            // soon as any history exists.
            if (!search.isEmpty() && !("," + ss).contains("," + search + ",")) {
                // For ss "news,sports,", searching "sport" stores "news,sports,sport,", while
                // searching "news" again leaves the string unchanged.
                sharePreferenceUtils.putString("SEARCHKEYWORD", userId, ss + search + ",");
            }
        } else {
            // The first entry is stored without the empty check above.
            sharePreferenceUtils.putString("SEARCHKEYWORD", userId, search + ",");
        }
    }

    private void getSearchData(String s) {
        // The keyword, pageSize and currentpage are formatted into the query URL, which is then
        // fetched as request 10001.
        String url = String.format(Configs.Search_word_query, s, pageSize, currentpage);
        if (Configs.DebugLog) {
            System.out.println("收藏url" + url);
        }
        getData(url, 10001);
    }

    @Override
    protected void onResume() {
        super.onResume();
        getHotSearches();
    }

    private void getHotSearches() {
        String ss = sharePreferenceUtils.getString("SEARCHKEYWORD", userId, "");
        if (IsNonEmptyUtils.isString(ss)) {
            // split drops trailing empty strings, so "news,sports," yields the two entries "news"
            // and "sports".
            mVals = ss.split(",");//这就是要显示的字符串
        } else {
            mVals = null;
        }
        initData();
    }

    private void initData() {
        // The labels are rebuilt from scratch each time, so repeated resumes do not duplicate
        // them.
        mFlowLayout.removeAllViews();
        if (mVals != null && mVals.length > 0)//这是历史搜索
        {
            for (int i = 0; i < mVals.length; i++) {
                TextView tv = (TextView) mInflater.inflate(
                        R.layout.search_label_tv, mFlowLayout, false);
                tv.setText(mVals[i]);
                // Each label keeps its own keyword in s for its click handler.
                final String s = tv.getText().toString();
                tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // History labels search without saving again, because the word is already
                        // stored.
                        getSearchData(s);
                    }
                });
                mFlowLayout.addView(tv);
            }
        }
        // Hot words are requested on every call, which means on each resume and each cancel.
        getData(String.format(Configs.Hot_word_query), 10002);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_delete:
                String ss = sharePreferenceUtils.getString("SEARCHKEYWORD", userId, "");
                if (IsNonEmptyUtils.isString(ss)) {
                    // The confirm dialog reports back to this activity through dialogConfirm or
                    // dialogCanncel.
                    DialogUtils.showAlert(SearchActivity.this, "确认删除历史搜索", this);
                } else {
                    UserToast.toSetToast(SearchActivity.this, "您还没有搜索过任何内容");
                }
                break;

        }

    }

    @Override
    public void dialogConfirm() {
        // Clears the stored history and removes its labels. The hot-word grid is left as it is.
        sharePreferenceUtils.clearSharePreference("SEARCHKEYWORD");
        mFlowLayout.removeAllViews();
    }

    @Override
    public void dialogCanncel() {

    }
}
