/*
 * Shows a TV programme's details from Intent extras, plays its on-demand videos through
 * JWZTPlayVideo bound to the layout's GSY player, and lists the episode names below it. getList
 * asks BaseActivity.getData for one page. initDataOnSuccess appends the parsed VodBeans to vodList
 * and their names to names. Those two lists stay index-aligned, so a tapped row's position picks
 * the matching video in play. The first page that has items starts episode 0. Pulling up
 * increments page and fetches again, and a failed request steps page back so the next pull asks
 * for the same page.
 */
package com.garvavia.network.myworkheze.dianbo.dianshixiangqing;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.garvavia.network.myworkheze.Configs;
import com.garvavia.network.myworkheze.R;
import com.garvavia.network.myworkheze.dianbo.dianboaudio.bean.VodBean;
import com.garvavia.network.myworkheze.uibase.BaseActivity;
import com.garvavia.network.myworkheze.untils.IsNonEmptyUtils;
import com.garvavia.playvideo.JWZTPlayVideo;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

import java.util.ArrayList;
import java.util.List;

/**
 * 电视节目详情：节目（栏目）的点播视频列表（url_dianboliebiao，上拉加载下一页），点哪一期播哪一期；
 * 进来时播第一期。
 */
public class DianshiVideoActivity extends BaseActivity {
    private static final int pageSize = 10;
    private StandardGSYVideoPlayer standardGSYVideoPlayer;
    private JWZTPlayVideo jwztPlayVideo;
    private ArrayAdapter<String> adapter;
    /**
     * Parallel to names: entry i of each describes the same episode, and play depends on that
     * alignment.
     */
    private List<VodBean> vodList = new ArrayList<>();
    private List<String> names = new ArrayList<>();
    private String nodeid;
    /**
     * One-based page number sent to the server. It rises on each load-more and falls back only on
     * failure.
     */
    private int page = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dianshivideo);
        nodeid = getIntent().getStringExtra("nodeid");
        String name = getIntent().getStringExtra("name");
        ((TextView) findViewById(R.id.tv_dianshi_name)).setText(name);
        // A missing host extra shows as an empty name after the label, not as the text null.
        String auoth = getIntent().getStringExtra("auoth");
        ((TextView) findViewById(R.id.tv_dianshi_actor)).setText("主持人：" + (auoth == null ? "" : auoth));
        ((TextView) findViewById(R.id.tv_dianshi_channel)).setText(getIntent().getStringExtra("channname"));

        standardGSYVideoPlayer = (StandardGSYVideoPlayer) findViewById(R.id.detail_player);
        // The wrapper is created and initialised, then bound to the player view, then given its
        // cover image and title.
        jwztPlayVideo = JWZTPlayVideo.newInstance();
        jwztPlayVideo.init();
        jwztPlayVideo.setVideoView(standardGSYVideoPlayer);
        ImageView imageView = new ImageView(this);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // The image loads into a fresh ImageView from the img extra, and that view becomes the
        // player's cover.
        ImageLoader.getInstance().displayImage(getIntent().getStringExtra("img"), imageView);
        jwztPlayVideo.setThumbImageView(imageView);
        jwztPlayVideo.setTitle(name);
        standardGSYVideoPlayer.getBackButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        ListView lv_dianshi = (ListView) findViewById(R.id.lv_dianshi);
        // The adapter is backed by the names list itself, so appending to names and calling
        // notifyDataSetChanged is enough to show new rows.
        adapter = new ArrayAdapter<>(this, R.layout.dianshi_vod_item, names);
        lv_dianshi.setAdapter(adapter);
        lv_dianshi.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                play(position);
            }
        });
        RefreshLayout refreshLayout = (RefreshLayout) findViewById(R.id.refreshLayout_dianshi);
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // finishLoadMore is called as soon as getList returns, whether or not the page has
                // arrived yet.
                page++;
                getList();
                refreshLayout.finishLoadMore();
            }
        });
        getList();
    }

    private void getList() {
        // Example: nodeid N, page 2 and pageSize 10 fill the format with N, 2 and 10. Request code
        // 1 is the only code this screen sends, so the callbacks ignore it.
        getData(String.format(Configs.url_dianboliebiao, nodeid, page, pageSize), 1);
    }

    /**
     * position indexes vodList. It matches the tapped row because names and vodList grow together.
     */
    private void play(int position) {
        jwztPlayVideo.setTitle(vodList.get(position).getName());
        jwztPlayVideo.setPlayUrl(vodList.get(position).getPlayURL());
        jwztPlayVideo.onStart();
    }

    @Override
    protected void initDataOnSuccess(String json, int code) {
        List<VodBean> list = JSON.parseArray(json, VodBean.class);
        if (IsNonEmptyUtils.isList(list)) {
            // first is read before addAll, so it is true only for the first batch that brings
            // items, and episode 0 is started once. A null or empty page changes nothing, and page
            // keeps its increment.
            boolean first = vodList.isEmpty();
            vodList.addAll(list);
            for (VodBean bean : list) {
                names.add(bean.getName());
            }
            adapter.notifyDataSetChanged();
            if (first) {
                play(0);
            }
        }
    }

    @Override
    protected void initDataOnFailure(String json, int code) {
        // Undoes the increment from onLoadMore so the same page is requested again. The check
        // keeps page from dropping below 1.
        if (page > 1) {
            page--;
        }
    }

    @Override
    protected void initDataOnStart(String date, int code) {
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pauses playback along with the activity.
        jwztPlayVideo.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the player when the screen goes away.
        jwztPlayVideo.onDestroy();
    }
}
