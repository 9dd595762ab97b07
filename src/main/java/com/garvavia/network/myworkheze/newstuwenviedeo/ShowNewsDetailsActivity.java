/*
 * Shows one news article. It reads the article and node ids from the launching intent, then
 * requests the article detail and a related-news list. When the detail arrives, its HTML body is
 * rendered in a WebView together with an injected asset script. Every network reply comes back
 * through initDataOnSuccess, which branches on an integer flag and then updates views directly or
 * posts a message to mHandler. After the page finishes loading, a JavaScript bridge returns the
 * rendered HTML, which is stripped to plain text in words, and tapping ll_1 reads that text aloud
 * through the iFlytek synthesizer. Likes, collecting, comments and sharing all depend on newsId,
 * nodeId and the parsed mainJsonBean, so most of them need the detail reply to have arrived first.
 */
package com.garvavia.network.myworkheze.newstuwenviedeo;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.RequiresApi;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.gyf.immersionbar.ImmersionBar;
import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechSynthesizer;
import com.iflytek.cloud.SynthesizerListener;
import com.garvavia.network.myworkheze.Configs;
import com.garvavia.network.myworkheze.R;
import com.garvavia.network.myworkheze.activity.PhotoImgActivity;
import com.garvavia.network.myworkheze.adpater.NewListBannerAdpter;
import com.garvavia.network.myworkheze.application.MyNetWorkApplication;
import com.garvavia.network.myworkheze.bean.DataBean;
import com.garvavia.network.myworkheze.bean.MainJsonBean;
import com.garvavia.network.myworkheze.mine.BitmapUtils;
import com.garvavia.network.myworkheze.mine.LiuLanLishiBuser;
import com.garvavia.network.myworkheze.mine.LoginActivity;
import com.garvavia.network.myworkheze.newstuji.ShowNewsTujiActivity;
import com.garvavia.network.myworkheze.newstuwenviedeo.newsdbtils.HostoryBeanBuser;
import com.garvavia.network.myworkheze.newstuwenviedeo.newsdbtils.ShouCangLishiBuser;
import com.garvavia.network.myworkheze.paikepackage.MakingListBean;
import com.garvavia.network.myworkheze.paikepackage.VideoSlideActivity;
import com.garvavia.network.myworkheze.pinglunlist.CommentListActivity;
import com.garvavia.network.myworkheze.pinglunlist.CommentListAdapter;
import com.garvavia.network.myworkheze.sousuopackage.SharePreferenceUtils;
import com.garvavia.network.myworkheze.text2audio.MySyntherizer;
import com.garvavia.network.myworkheze.uibase.BaseActivity;
import com.garvavia.network.myworkheze.untils.DeviceUtils;
import com.garvavia.network.myworkheze.untils.IsNonEmptyUtils;
import com.garvavia.network.myworkheze.untils.KeDaSpeakUtils;
import com.garvavia.network.myworkheze.untils.TimeUtil;
import com.garvavia.network.myworkheze.untils.UserToast;
import com.garvavia.network.myworkheze.view.MyListView;
import com.garvavia.network.myworkheze.xrecycleview.StatusBarUtil;
import com.garvavia.network.myworkheze.zhibo.emoji.FaceRelativeLayout;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

/**
 * Implements View.OnClickListener so that a single switch in onClick handles the like bar, back
 * button, comment entry, collect icon, popup controls and share rows registered in findView and
 * initView.
 */
public class ShowNewsDetailsActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Set up by initView with the article page; onDestroy destroys it and sets it to null, so
     * nothing may use it after that.
     */
    private WebView wb_content;
    /**
     * Together with nodeId, taken from the "ids" extra in onCreate; the detail, like, collect and
     * comment-list URLs are all built from these two ids.
     */
    private String newsId;
    private String nodeId;
    /**
     * The "name" launch extra; initData formats it into the related-news URL.
     */
    private String name;
    private AlertDialog alertDialog;
    private FaceRelativeLayout faceRelativeLayout;
    private EditText comment_content;
    /**
     * Local stores for history, browsing records and collected articles; shoucang.getFrom(newsId)
     * returning a non-empty list is what marks the article as collected.
     */
    private HostoryBeanBuser history;
    private LiuLanLishiBuser liulan;
    private ShouCangLishiBuser shoucang;
    private ImageView iv_dianzan, iv_shoucang;
    private TextView tv_zanNum;
    private LinearLayout dianzanline;
    private MyListView listview;
    /**
     * These are static, so every instance of the activity shares them; each onCreate replaces
     * options with the same placeholder and caching settings.
     */
    private static ImageLoader imageLoader;
    private static DisplayImageOptions options;
    //网址
    private String detailsUrl;
    /**
     * Related items parsed from the flag 600 reply; the related list's click handler passes the
     * clicked position to typeJump, which indexes into this list.
     */
    private List<MainJsonBean> mainJsonBeans;
    private MyListView lv_newlist;

    private LinearLayout ll_weixin, ll_pengyouquan;//友盟分享
    private ImageView hide_down;
    /**
     * Parsed from the flag 1000 reply and null until then; initView, sharing, comments, collecting
     * and the image bridge all read it.
     */
    private MainJsonBean mainJsonBean;
    private TextView tv_titlename;
    private TextView audio_text;
    private ImageView img_head;
    private TextView tv_newsTitle;
    private TextView tv_source;
    private TextView tv_time;
    private TextView tv_bofangliang;
    private ImageView img_gift;
    /**
     * Current like state, seeded in initView from getIsClickLike and flipped before each like
     * request is sent, so the 700 and 800 replies only need to adjust the displayed count.
     */
    private boolean isDianzan;
    /**
     * The lazy [\s\S]*? match spans line breaks and stops at the first closing script tag, so two
     * script blocks are removed separately rather than along with the text between them.
     */
    private static final String regEx_script = "<script[^>]*?>[\\s\\S]*?<\\/script>"; // 定义script的正则表达式
    //    定义style的正则表达式
    private static final String regEx_style = "<style[^>]*?>[\\s\\S]*?<\\/style>";
    //    定义HTML标签的正则表达式
    private static final String regEx_html = "<[^>]+>";
    private MakingListBean makingListBean;
    private String activityID;
    /**
     * Message codes for mHandler; they show the collect and uncollect toasts.
     */
    private final int PostZanTrue = 102;
    private final int PostZanFalse = 101;

    /**
     * Message code that opens LoginActivity.
     */
    private final int PRESENT_MESSAGE = 11;

    ImageView iv_pinglun;
    public SpeechSynthesizer mTts;
    /**
     * isPlay is true while speech is running; isPaused records that the last tap paused playback,
     * so the next tap resumes rather than starting over from the beginning.
     */
    private boolean isPlay;
    private boolean isPaused;
    private ImageView audio;
    /**
     * Plain text of the rendered page, set by getSource after the page finishes loading; it stays
     * null until then and is what startSpeaking reads.
     */
    private String words;
    private FrameLayout mLayout;
    private String substring;
    private Bitmap bitmapplay;
    private Bitmap bitmappause;
    private MySyntherizer synthesizer;
    SharePreferenceUtils mSharePreferenceUtils;
    private MyNetWorkApplication application;
    private String id;
    private DataBean.ManualListBean bean;
    private LinearLayout ll_1;
    private View root;
    /**
     * Created in onCreate; its messages go to handle.
     */
    private Handler mainHandler;
    private LayoutInflater inflater;
    private View mMenuView;
    private Button comment_send;
    private LinearLayout ll_sendmessage;
    private PopupWindow popupWindow;
    private RelativeLayout rl_comments;
    private RelativeLayout rl_nochatmessage;
    private ImageView iv_back;
    /**
     * Shared speech helper; it is paused when a related item is tapped during playback.
     */
    private KeDaSpeakUtils instance = KeDaSpeakUtils.getInstance();
    private int i = 1;

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    NewListBannerAdpter adpter = new NewListBannerAdpter(ShowNewsDetailsActivity.this, mainJsonBeans);
                    lv_newlist.setAdapter(adpter);
                    // The list's height is set from the combined height of its rows after the
                    // adapter is attached, so every related row is shown at full height.
                    StatusBarUtil.setListViewHeightBasedOnChildrenNewsList(lv_newlist);
                    break;
                case 9:
                    // Sent only after mainJsonBean has been parsed and found non-null, which
                    // initView relies on.
                    initView();
                    break;
                case 10:
                    wb_content.setVisibility(View.GONE);
                    dismisLoadingDialog();
                    break;
                case PRESENT_MESSAGE:
                    Intent intent = new Intent(ShowNewsDetailsActivity.this, LoginActivity.class);
                    startActivity(intent);
                    break;
                case PostZanTrue:
                    UserToast.toSetToast(ShowNewsDetailsActivity.this, "收藏成功");
                    break;
                case PostZanFalse:
                    UserToast.toSetToast(ShowNewsDetailsActivity.this, "取消收藏成功");
                    break;
            }
        }
    };

    /**
     * Only onCompleted changes state: when synthesis ends without an error it clears isPlay and
     * restores the play icon, stopping the loading animation. On an error the state is left
     * unchanged.
     */
    private SynthesizerListener mTtsListener = new SynthesizerListener() {
        @Override
        public void onSpeakBegin() {
            System.out.println("====-=开始播放");
        }

        @Override
        public void onSpeakPaused() {
            System.out.println("====-=暂停播放");
        }

        @Override
        public void onSpeakResumed() {
            System.out.println("====-=继续播放");
        }

        @Override
        public void onCompleted(SpeechError error) {
            if (error == null) {
                System.out.println("====-=播放完成");
                isPlay = false;
                audio.setBackground(getResources().getDrawable(R.drawable.audio_play2));
            }
        }

        @Override
        public void onBufferProgress(int percent, int beginPos, int endPos, String info) {
        }

        @Override
        public void onEvent(int eventType, int arg1, int arg2, Bundle obj) {
        }

        @Override
        public void onSpeakProgress(int percent, int beginPos, int endPos) {
        }
    };

    @Override
    protected void initDataOnSuccess(String datas, int flag) {
        // Dispatches on the request flag given to getData: 600 related list, 1000 article detail,
        // 700 and 800 like and unlike, 10001 comment list, 10002 comment send, 10003 collect
        // reward, 10004 share reward, 10005 detail for a related audio or 拍客 item.
        if (flag == 600) {
            mainJsonBeans = JSON.parseArray(datas, MainJsonBean.class);
            if (IsNonEmptyUtils.isList(mainJsonBeans)) {
                mHandler.sendEmptyMessage(0);
            }
        } else if (flag == 700) {
            // The count is read back from the TextView and incremented, so "12" becomes "13"; the
            // text must hold a plain integer.
            int a = new Integer(tv_zanNum.getText().toString());
            tv_zanNum.setText("" + (a + 1));
            iv_dianzan.setImageResource(R.drawable.icon_zan);
            Animation animation = AnimationUtils.loadAnimation(this, R.anim.slide_dianzan);
            iv_dianzan.startAnimation(animation);
        } else if (flag == 800) {
            iv_dianzan.setImageResource(R.drawable.icon_zan_no);
            // Same parse as the like branch, minus one, so "13" goes back to "12".
            int a = new Integer(tv_zanNum.getText().toString());
            tv_zanNum.setText("" + (a - 1));
        } else if (flag == 10001) {

            // The comment list is attached only when msgList is non-empty; otherwise the list
            // keeps whatever adapter it had.
            makingListBean = JSON.parseObject(datas, MakingListBean.class);

            if (IsNonEmptyUtils.isList(makingListBean.getMsgList())) {
                CommentListAdapter adpter = new CommentListAdapter(ShowNewsDetailsActivity.this, makingListBean.getMsgList());
                listview.setAdapter(adpter);
            }
        } else if (flag == 1000) {
            // The article's keyword is merged into the stored search keywords before message 9
            // triggers initView.
            mainJsonBean = JSON.parseObject(datas, MainJsonBean.class);
            if (mainJsonBean != null) {
                String keyword = mainJsonBean.getKeyword();
                putKeyWord(keyword);

                mHandler.sendEmptyMessage(9);
            }
        } else if (flag == 10002) {
            try {
                // The comment-send reply is a JSON array; only its first object is read, and its
                // message is toasted whether or not it reports success.
                JSONArray array = JSONArray.parseArray(datas);
                JSONObject object = (JSONObject) array.get(0);
                String message = object.getString("message");
                if ("发送成功".equals(message)) {
                    Toast.makeText(ShowNewsDetailsActivity.this, message, Toast.LENGTH_SHORT).show();
                    int creditPoint = object.getInteger("creditPoint");
                } else {
                    Toast.makeText(ShowNewsDetailsActivity.this, message, Toast.LENGTH_SHORT).show();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (flag == 10003) {

            try {
                JSONArray array = JSONArray.parseArray(datas);
                JSONObject object = (JSONObject) array.get(0);
                String status = object.getString("status");
                // A reward toast appears only when status is "1" and creditPoint is non-zero.
                if ("1".equals(status)) {
                    int creditPoint = object.getInteger("creditPoint");
                    if (creditPoint != 0) {
                        UserToast.showImageToast(ShowNewsDetailsActivity.this, creditPoint + "");
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (flag == 10005) {//音频、拍客详情
            // A related audio item opens the audio screen, a 拍客 item the slide view.
            MainJsonBean bean = JSON.parseObject(datas, MainJsonBean.class);
            if (bean != null && "音频".equals(bean.getNewsArgs3())) {
                Intent intent = new Intent(ShowNewsDetailsActivity.this, ShowNewsAudioActivity.class);
                intent.putExtra("ids", bean.getNodeid() + "," + bean.getId());
                startActivity(intent);
            } else if (bean != null && "拍客".equals(bean.getNewsArgs3())) {
                List<MainJsonBean> list = new ArrayList<>();
                list.add(bean);
                Intent intent = new Intent(ShowNewsDetailsActivity.this, VideoSlideActivity.class);
                // The single item is wrapped in a one-element list at position 0, matching the
                // list-plus-position extras used by the slide view.
                intent.putExtra("newList", (Serializable) list);
                intent.putExtra("position", 0);
                startActivity(intent);
            }
        } else if (flag == 10004) {
            try {
                // Unlike the 10002 and 10003 replies, the share-reward reply is a single JSON
                // object rather than an array.
                JSONObject object = JSONObject.parseObject(datas);
                String status = object.getString("status");
                if ("1".equals(status)) {
                    int creditPoint = object.getInteger("creditPoint");
                    if (creditPoint != 0) {
                        UserToast.showImageToast(ShowNewsDetailsActivity.this, creditPoint + "");
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }

    }

    /**
     * Merges keyword into the comma-separated list stored under HOMEKEYWORD/keyword21, keeping the
     * first copy of each entry and at most ten entries. It saves only when a non-empty list is
     * already stored, so the first keyword is never written here.
     */
    public void putKeyWord(String keyword) {
        if (IsNonEmptyUtils.isString(keyword)) {
            String keyword1 = mSharePreferenceUtils.getString("HOMEKEYWORD", "keyword21", "");
            if (IsNonEmptyUtils.isString(keyword1)) {
                // The new keyword is prepended by plain concatenation, so it must end with a comma
                // to stay separate: "a," with stored "b,a,c" gives "a,b,a,c".
                keyword1 = keyword + keyword1;
                String[] split = keyword1.split(",");

                List<String> c = new ArrayList<>();
                List<String> list = new ArrayList<>();
                // Removes duplicates while keeping the first occurrence: [a, b, a, c] becomes [a,
                // b, c].
                for (int m = 0; m < split.length; m++) {
                    if (!c.contains(split[m])) {
                        c.add(split[m]);
                    }

                }

                if (IsNonEmptyUtils.isList(c)) {
                    // Keeps only the first ten distinct entries, so the oldest entries at the end
                    // are dropped.
                    if (c.size() > 10) {
                        list = c.subList(0, 10);
                    } else {
                        list = c;
                    }
                }
                String[] str = list.toArray(new String[0]);
                String key = "";
                StringBuffer buffer = new StringBuffer();

                for (int m = 0; m < str.length; m++) {

                    // Each entry is followed by a comma, so [a, b, c] builds "a,b,c,".
                    buffer.append(str[m] + ",");

                    key = buffer.toString();

                }

                // Removes the final comma, so "a,b,c," becomes "a,b,c" before it is stored.
                key = key.substring(0, key.length() - 1);
                if (IsNonEmptyUtils.isString(key)) {
                    mSharePreferenceUtils.putString("HOMEKEYWORD", "keyword21", key);
                }
            }
        }


    }

    @Override
    protected void initDataOnFailure(String datas, int flag) {
    }

    @Override
    protected void initDataOnStart(String datas, int flag) {

    }


    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        if (IsNonEmptyUtils.isString(MyNetWorkApplication.getColor())) {
            ImmersionBar.with(this).statusBarColorTransformEnable(false).keyboardEnable(false).navigationBarColor(MyNetWorkApplication.getColor()).init();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.shownewsdetails_layout);
        mSharePreferenceUtils = new SharePreferenceUtils(this);
        // The play and pause bitmaps are loaded from files under MyNetWorkApplication.fileEnd.
        bitmapplay = BitmapUtils.getSDCardToBitmap(MyNetWorkApplication.fileEnd + "android/" + "audio_play.png");
        bitmappause = BitmapUtils.getSDCardToBitmap(MyNetWorkApplication.fileEnd + "android/" + "audio_pause.png");
        application = (MyNetWorkApplication) getApplication();
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.replace) // 加载图片时的图片
                .showImageForEmptyUri(R.drawable.replace) // 没有图片资源时的默认图片
                .showImageOnFail(R.drawable.replace)  // 加载失败时的图片
                .cacheInMemory(true)  // 缓存至内存
                .cacheOnDisk(true) // 缓存至sd卡
                .build();
        imageLoader = ImageLoader.getInstance();
        shoucang = new ShouCangLishiBuser(this);
        history = new HostoryBeanBuser(this);
        liulan = new LiuLanLishiBuser(this);
        name = getIntent().getStringExtra("name");

        // The synthesizer reports its init result to mTtsInitListener, which toasts any non-zero
        // code.
        mTts = SpeechSynthesizer.createSynthesizer(this, mTtsInitListener);


        // "ids" is normally "nodeId,newsId". Without a comma, the whole value is the news id and
        // the node id comes from the separate "nodeid" extra.
        id = getIntent().getStringExtra("ids");
        if (IsNonEmptyUtils.isString(id)) {
            if (id.contains(",")) {
                String[] ids = id.split(",");
                // For "7,42", nodeId is "7" and newsId is "42", and activityID copies the news id.
                if (ids != null && ids.length >= 2) {
                    nodeId = ids[0];
                    newsId = ids[1];
                    activityID = newsId;
                    initData();
                } else {
                    // String.split drops trailing empty strings, so "42," yields a single element:
                    // newsId becomes "42" and nodeId stays unset.
                    newsId = ids[0];
                    activityID = newsId;
                    initData();
                }


            } else {
                nodeId = getIntent().getStringExtra("nodeid");
                newsId = id;
                initData();
            }
        } else {
            // With no "ids" extra, newsId is left as that empty or null value, and the requests
            // are still sent.
            nodeId = getIntent().getStringExtra("nodeid");
            newsId = id;
            initData();
        }

        // Binds the views that the reply handlers and initView write to; it runs after initData
        // has issued its requests.
        findView();

        // Forwards every message to handle after the default processing.
        mainHandler = new Handler() {
            public void handleMessage(Message msg) {
                super.handleMessage(msg);

                handle(msg);
            }
        };
        // Must run after findView: it uses ll_1 and audio, and replaces the click listener that
        // findView put on ll_1.
        speak();
    }

    public void speak() {

        // Registers a callback with the application that resets the audio icon to the play image.
        MyNetWorkApplication.instance.setDes(new KeDaSpeakUtils.des() {

            @Override
            public void Des() {
                audio.setBackground(getResources().getDrawable(R.drawable.audio_play2));
            }
        });


        // This listener replaces the activity-level one set in findView, and onClick has no ll_1
        // case, so taps on ll_1 are handled only here.
        ll_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A tap while speaking pauses synthesis, marks the state as paused, and restores
                // the play icon, which also replaces the running animation.
                if (isPlay) {
                    isPlay = false;
                    isPaused = true;
                    mTts.pauseSpeaking();
                    audio.setBackground(getResources().getDrawable(R.drawable.audio_play2));

                } else {
                    isPlay = true;
                    int code = 0;
                    // After a pause the synthesizer resumes where it stopped. Otherwise it starts
                    // reading the current words from the beginning, and only that start call
                    // returns a code to check.
                    if (isPaused) {
                        isPaused = false;
                        mTts.resumeSpeaking();
                    } else {
                        code = mTts.startSpeaking(words, mTtsListener);
                    }
                    if (code != 0) {
                        System.out.println("====-=解析失败");
                    }
                    // The loading drawable is set just before runRow, which casts the background
                    // to AnimationDrawable; R.drawable.audioloading must therefore be an
                    // animation-list.
                    audio.setBackground(getResources().getDrawable(R.drawable.audioloading));
                    runRow();
                }
            }
        });
    }

    private void runRow() {
        // Toggles the animation: it starts it if it is idle and stops it if it is already running.
        // The freshly set background is idle, so a normal tap starts it.
        AnimationDrawable drawable = (AnimationDrawable) audio.getBackground();
        if (!drawable.isRunning()) {
            drawable.start();
        } else {
            drawable.stop();
        }
    }


    private InitListener mTtsInitListener = new InitListener() {
        @Override
        public void onInit(int code) {
            System.out.println("code=====" + code);
            if (code != 0) {
                Toast.makeText(ShowNewsDetailsActivity.this, String.valueOf(code), Toast.LENGTH_SHORT).show();
            }
        }
    };


    /**
     * Logs any non-zero synthesizer result with the name of the operation.
     */
    private void checkResult(int result, String method) {
        if (result != 0) {
            System.out.println("error code :" + result + " method:" + method);
        }
    }

    private void pause() {
        checkResult(synthesizer.pause(), "pause");
    }

    @Override
    protected void onPause() {

        super.onPause();
    }

    @Override
    protected void onResume() {

        super.onResume();


    }

    @Override
    protected void onStop() {

        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Speech is stopped and the synthesizer destroyed before the activity is torn down, so no
        // audio keeps playing after the screen closes.
        if (mTts != null) {
            mTts.stopSpeaking();
            // 退出时释放连接
            mTts.destroy();
        }
        super.onDestroy();
        // The WebView is destroyed after super.onDestroy and the field is cleared.
        wb_content.destroy();
        wb_content = null;
    }

    /**
     * Handles messages posted to mainHandler. Code 0 only logs, and code 2 grays the first
     * msg.arg1 characters of a fixed sample string.
     */
    protected void handle(Message msg) {
        switch (msg.what) {
            case 0:
                System.out.println("msg======" + msg);

                break;
            case 2:
                SpannableString colorfulText = new SpannableString("哈哈哈哈哈啊哈");
                // The bound check keeps setSpan inside the text: the sample is 7 characters, so an
                // arg1 of 3 grays characters 0 to 2, and an arg1 of 8 is skipped.
                if (msg.arg1 <= colorfulText.toString().length()) {
                    ForegroundColorSpan mSpan = new ForegroundColorSpan(Color.GRAY);
                    colorfulText.setSpan(mSpan, 0, msg.arg1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);  // 设置指定位置的颜色
                    System.out.println("colorfulText====" + colorfulText);
                }

                break;
        }
    }

    /**
     * 初始化界面
     */

    private void findView() {
        mLayout = (FrameLayout) findViewById(R.id.mLayout);
        lv_newlist = (MyListView) findViewById(R.id.lv_tuijian);
        // Any speech playing through the shared helper is paused before typeJump opens the tapped
        // related item.
        lv_newlist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (isPlay) {
                    isPlay = false;
                    instance.pause();
                }
                typeJump(mainJsonBeans, position);
            }
        });
        listview = (MyListView) findViewById(R.id.listview);
        dianzanline = (LinearLayout) findViewById(R.id.dianzanline);
        dianzanline.setOnClickListener(this);
        ll_weixin = (LinearLayout) findViewById(R.id.ll_weixin);
        ll_weixin.setOnClickListener(this);
        ll_pengyouquan = (LinearLayout) findViewById(R.id.ll_pengyouquan);
        ll_pengyouquan.setOnClickListener(this);

        tv_titlename = (TextView) findViewById(R.id.tv_name);
        audio = (ImageView) findViewById(R.id.audio);
        audio_text = (TextView) findViewById(R.id.audio_text);
        // The header text view is reused as a share button: its text is cleared and a right-hand
        // icon is attached.
        TextView tv_gift = (TextView) findViewById(R.id.tv_edit);
        tv_gift.setText("");
        Drawable left = getResources().getDrawable(R.drawable.icon_moer_bai);
        // setCompoundDrawables draws only drawables that have bounds, so the bounds are set from
        // the drawable's intrinsic minimum size.
        left.setBounds(0, 0, left.getMinimumWidth(), left.getMinimumHeight());
        tv_gift.setCompoundDrawables(null, null, left, null);

        tv_gift.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                postShare();
            }
        });

        wb_content = (WebView) findViewById(R.id.webView1);
        root = findViewById(R.id.root);

        ll_1 = (LinearLayout) findViewById(R.id.ll_1);
        ll_1.setOnClickListener(this);
        iv_shoucang = (ImageView) findViewById(R.id.iv_shoucang);
        iv_shoucang.setOnClickListener(this);
        // The collect icon starts filled when the local store already holds this newsId.
        List<MainJsonBean> mainJsonBeansshouchang = shoucang.getFrom(newsId);
        if (mainJsonBeansshouchang != null && mainJsonBeansshouchang.size() > 0) {
            iv_shoucang.setImageDrawable(getResources().getDrawable(R.drawable.collectvalue));
        } else {
            iv_shoucang.setImageDrawable(getResources().getDrawable(R.drawable.collectnews));
        }

        iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_back.setOnClickListener(this);
        tv_zanNum = (TextView) findViewById(R.id.tv_zanNum);
        tv_newsTitle = (TextView) findViewById(R.id.tv_newsTitle);
        tv_source = (TextView) findViewById(R.id.tv_source);
        tv_time = (TextView) findViewById(R.id.tv_time);
        tv_bofangliang = (TextView) findViewById(R.id.tv_bofangliang);
        iv_dianzan = (ImageView) findViewById(R.id.iv_dianzan);
        rl_comments = (RelativeLayout) findViewById(R.id.rl_comments);
        rl_comments.setOnClickListener(this);
        ImageView iv_fenxiang = (ImageView) findViewById(R.id.iv_fenxiang);
        iv_fenxiang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                postShare();
            }
        });

    }


    /**
     * 横竖屏切换调用的方法
     *
     * @param newConfig
     */

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Landscape switches the window to fullscreen and portrait switches it back, matching the
        // orientation requests made by MyWebChromeClient around fullscreen video.
        switch (newConfig.orientation) {
            //切换到横屏
            case Configuration.ORIENTATION_LANDSCAPE:
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                break;
            //切换到竖频
            case Configuration.ORIENTATION_PORTRAIT:
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                break;
        }
    }

    /**
     * Opens related item j according to its newsAttr: "0" opens another instance of this screen,
     * "1" opens video, or for audio and 拍客 fetches the detail first, and "2" opens the photo
     * gallery. Any other value does nothing.
     */
    private void typeJump(List<MainJsonBean> data, int j) {
        if (IsNonEmptyUtils.isList(data)) {
            String id = data.get(j).getId().trim();

            String newsAttr = data.get(j).getNewsAttr();
            if (newsAttr.equals("0")) {
                // The ids extra uses the same "nodeId,newsId" format that onCreate parses.
                Intent intent = new Intent(this, ShowNewsDetailsActivity.class);
                String ids = data.get(j).getNodeid() + "," + data.get(j).getId();
                intent.putExtra("ids", ids);
                intent.putExtra("name", data.get(j).getName());
                startActivity(intent);
            } else if (newsAttr.equals("1")) {
                String channelid = data.get(j).getNewsArgs3();

                // Both the 视频 branch and the fallback open ShowNewsVideoActivity with the same
                // extras; only 音频 and 拍客 take a different path.
                if (channelid.trim().equals("视频")) {
                    Intent intent = new Intent(ShowNewsDetailsActivity.this, ShowNewsVideoActivity.class);
                    intent.putExtra("nodeid", data.get(j).getNodeid());
                    intent.putExtra("newsid", data.get(j).getId());
                    intent.putExtra("bean", data.get(j));
                    startActivity(intent);

                } else if (channelid.equals("音频") || channelid.equals("拍客")) {
                    //拍客
                    String ids = data.get(j).getId();
                    String nodeid = data.get(j).getNodeid();
                    // Requests the full detail with flag 10005, and that reply decides between the
                    // audio screen and the slide view.
                    String format = String.format(Configs.url_xinwenDetailurl, ids + "&nodeid=" + nodeid);
                    getData(format, 10005);


                } else {
                    Intent intent = new Intent(ShowNewsDetailsActivity.this, ShowNewsVideoActivity.class);
                    intent.putExtra("nodeid", data.get(j).getNodeid());
                    intent.putExtra("newsid", data.get(j).getId());
                    intent.putExtra("bean", data.get(j));
                    startActivity(intent);
                }

            } else if (newsAttr.equals("2")) {
                // The gallery receives the title under "titlename" instead of "name".
                Intent intent = new Intent(this, ShowNewsTujiActivity.class);
                String ids = data.get(j).getNodeid() + "," + data.get(j).getId();
                intent.putExtra("ids", ids);
                intent.putExtra("titlename", data.get(j).getName());
                startActivity(intent);

            }

        }
    }

    @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface"})
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private void initView() {
        // Seeds the like icon and isDianzan from the server: "0" means not liked, and any other
        // value means liked.
        if (mainJsonBean.getIsClickLike().equals("0")) {
            iv_dianzan.setImageResource(R.drawable.icon_zan_no);
            isDianzan = false;

        } else {
            iv_dianzan.setImageResource(R.drawable.icon_zan);
            isDianzan = true;
        }
        tv_zanNum.setText(mainJsonBean.getLikeNum());
        if (IsNonEmptyUtils.isString(mainJsonBean.getNodeName())) {
            tv_titlename.setText(mainJsonBean.getNodeName());
        }
        // Comments are requested only for a logged-in user, using the user id, the article id and
        // the fixed arguments 0, 20 and 6.
        if (application.getLoginResultBean() != null) {
            String format = String.format(Configs.Url_paike_comment_list, application.getLoginResultBean().getUserID(), mainJsonBean.getId(), 0, 20, 6);
            getData(format, 10001);
        }
        if (mainJsonBean != null) {
            // Browsing history is updated in place if this newsId is already recorded; otherwise a
            // new record is added with sub type 0, and both paths refresh the browsing time.
            if (IsNonEmptyUtils.isList(liulan.getFrom(newsId))) {
                mainJsonBean.setBrowsingTime(TimeUtil.getDate3());
                liulan.update(mainJsonBean);
            } else {
                mainJsonBean.setBrowsingTime(TimeUtil.getDate3());
                mainJsonBean.setNewSubType(0);
                liulan.add(mainJsonBean);
            }

            tv_newsTitle.setText(mainJsonBean.getName());
            tv_source.setText(mainJsonBean.getNewsSource() + "");
            audio_text.setText(mainJsonBean.getName() + "");
            if (IsNonEmptyUtils.isString(mainJsonBean.getPubtime())) {

                // Drops the last three characters of the publish time, so a 19-character timestamp
                // keeps its first 16 characters and loses the trailing seconds field.
                String time = mainJsonBean.getPubtime().substring(0, mainJsonBean.getPubtime().toString().trim().length() - 3);
                if (IsNonEmptyUtils.isString(time)) {
                    tv_time.setText(time);
                }

            }
            if (IsNonEmptyUtils.isString(mainJsonBean.getClickCount())) {
                tv_bofangliang.setText("浏览量:" + mainJsonBean.getClickCount());
            }
        }
        // Wraps the article body in a full XHTML page whose CSS hides the video download button
        // and widens the control panel. Escaped quotes \" are turned back into ", and the asset
        // script from readJS is appended at the end of the body.
        String content = "<!DOCTYPE html PUBLIC \"-//W3C//DTD XHTML 1.0 Transitional//EN\"  \"http://www.w3.org/TR/xhtml1/DTD/xhtml1-transitional.dtd\"><html xmlns=\"http://www.w3.org/1999/xhtml\" ><head><meta http-equiv=\"Content-Type\" content=\"text/html; charset=utf-8\" /><title></title></head><style  type=\"text/css\">            video::-internal-media-controls-download-button {                display:none; }            video::-webkit-media-controls-enclosure {                overflow:hidden;            }            video::-webkit-media-controls-panel {                width: calc(100% + 35px);            } </style><body>" + mainJsonBean.getCotent().trim().replace("\\\"", "\"") + "<script> " + readJS() + "</script></body></html>";
        System.out.println("url:" + content);


        if (wb_content != null) {
            // Once the page has loaded, the full rendered HTML is sent to getSource through the
            // java_obj bridge; this is how words is filled for speech.
            wb_content.setWebViewClient(new WebViewClient() {
                @Override
                public void onPageFinished(WebView view, String url) {
                    view.loadUrl("javascript:window.java_obj.getSource(document.documentElement.outerHTML);void(0)");
                    super.onPageFinished(view, url);
                }

            });
            wb_content.getSettings().setJavaScriptEnabled(true);

            // Two bridges are exposed: java_obj for the image viewer and text capture, and App,
            // which is this activity and makes resize callable from the page script.
            wb_content.addJavascriptInterface(new InJavaScriptLocalObj(), "java_obj");

            wb_content.addJavascriptInterface(this, "App");
            wb_content.getSettings().setDefaultTextEncodingName("utf-8");
            wb_content.setBackgroundColor(0); // 设置背景色
            wb_content.getSettings().setBlockNetworkImage(false);
            wb_content.getSettings().setUseWideViewPort(false);
            wb_content.getSettings().setDomStorageEnabled(true);
            wb_content.getSettings().setLoadWithOverviewMode(false);
            // A null base URL loads the markup directly instead of fetching it from a server.
            wb_content.loadDataWithBaseURL(null, content, "text/html", "UTF-8", null);

            // On API 21 and later, mixed-content compatibility mode lets the page load some HTTP
            // resources alongside secure ones.
            if (Build.VERSION.SDK_INT >= 21) {

                wb_content.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);

            }

            // The chrome client handles fullscreen video and runs a script once progress reaches
            // 100.
            wb_content.setWebChromeClient(new MyWebChromeClient());
        }


        inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The comment popup's view is inflated here, so showPopu has content to show only after
        // the detail reply has arrived.
        mMenuView = inflater.inflate(R.layout.popuwindowsendmessage, null);
        faceRelativeLayout = (FaceRelativeLayout) mMenuView.findViewById(R.id.FaceRelativeLayout);

        comment_send = (Button) mMenuView.findViewById(R.id.comment_send);
        comment_send.setOnClickListener(this);
        comment_content = (EditText) mMenuView.findViewById(R.id.et_sendmessage);
        // The send button switches to the active background while the field has text and back to
        // the grey one when it is empty.
        comment_content.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int arg1, int arg2,
                                      int arg3) {
                if (s.toString().length() != 0) {
                    comment_send.setBackground(getResources().getDrawable(R.drawable.send_bg));
                } else {
                    comment_send.setBackground(getResources().getDrawable(R.drawable.send_hui_bg));
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        ll_sendmessage = (LinearLayout) mMenuView.findViewById(R.id.ll_sendmessage);
        // Tapping the area outside the input dismisses the popup (see onClick).
        ll_sendmessage.setOnClickListener(this);
        iv_pinglun = (ImageView) findViewById(R.id.iv_pinglun);
        iv_pinglun.setOnClickListener(this);

    }

    /**
     * When the body contains a body element, it is wrapped in a page with a device-width viewport
     * and CSS that keeps images within the screen width; otherwise the body is loaded as it is.
     */
    public void showWebViewContent(WebView webview, Context context, String body) {
        if (!TextUtils.isEmpty(body)) {
            //正则表达式 用于匹配body的内容
            Pattern pattern = Pattern.compile("<body[^>]*>([\\s\\S]*)<\\/body>");
            Matcher matcher = pattern.matcher(body);
            if (matcher.find()) {
                //  拼接的 html body

                String bodyTemp = "<html><head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, user-scalable=no\"> <style>img{max-width: 100%; width:auto; height:auto;} body{word-break:break-all;}</style></head>" + matcher.group() + "</html>";
                body = bodyTemp;
            }
        }
        //设置编码
        webview.getSettings().setDefaultTextEncodingName("utf-8");
        // From KitKat on, text autosizing is used; older versions fall back to the normal layout.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            webview.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING);
        } else {
            webview.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        }

        //body显示在webview
        webview.loadData(body, "text/html; charset=utf-8", "utf-8");
    }

    /**
     * Reads the video.txt asset in 1 KB chunks and returns its contents as text, to be inlined in
     * the page's script tag.
     */
    private String readJS() {
        InputStream is = null;
        try {
            is = getAssets().open("video.txt");
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int len = 0;
            while ((len = is.read(buffer)) > 0) {
                baos.write(buffer, 0, len);
            }
            // ByteArrayOutputStream.toString() decodes using the platform default charset.
            return baos.toString();
        } catch (IOException e) {
            e.printStackTrace();
            // If the asset cannot be read, an empty string is returned, so the page still loads
            // with an empty script block.
            return "";
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private String getNewContent(String htmltext) {

        Document doc = Jsoup.parse(htmltext);
        Elements elements = doc.getElementsByTag("img");
        for (Element element : elements) {
            element.attr("width", "100%").attr("height", "auto");
        }
        return htmltext;
    }

    /**
     * Called from the page script through the App bridge. It sizes the WebView to the screen width
     * and to the given height in CSS pixels scaled by display density: a height of 500 at density
     * 3 becomes 1500 px.
     */
    @JavascriptInterface
    public void resize(final float height) {
        // Bridge methods run on a WebView background thread, so the layout change is posted to the
        // UI thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                wb_content.setLayoutParams(new LinearLayout.LayoutParams(getResources().getDisplayMetrics().widthPixels, (int) (height * getResources().getDisplayMetrics().density)));
            }
        });
    }

    /**
     * Turns HTML into readable text for speech. Script and style blocks go first, then line breaks
     * and paragraph ends become newlines, then all remaining tags are removed, two entities are
     * handled, and blank-line runs are collapsed.
     */
    public static String formatHTMLTag(String htmlStr) {
        Pattern p_script;
        Matcher m_script;
        Pattern p_style;
        Matcher m_style;
        Pattern p_html;
        Matcher m_html;
        p_script = Pattern.compile(regEx_script, Pattern.CASE_INSENSITIVE);
        m_script = p_script.matcher(htmlStr);
        // Whole script and style blocks are removed before the generic tag pass; otherwise the tag
        // pass would leave their code and CSS behind as text.
        htmlStr = m_script.replaceAll(""); // 过滤script标签
        p_style = Pattern.compile(regEx_style, Pattern.CASE_INSENSITIVE);
        m_style = p_style.matcher(htmlStr);
        htmlStr = m_style.replaceAll(""); // 过滤style标签
        // These tags must become newlines before every tag is stripped, or paragraph breaks would
        // vanish: "<p>A</p><p>B</p>" becomes "<p>A\n<p>B\n" and then "A\nB\n".
        htmlStr = htmlStr.replaceAll("<br\\/>","\n");
        htmlStr = htmlStr.replaceAll("</p>","\n");
        p_html = Pattern.compile(regEx_html, Pattern.CASE_INSENSITIVE);
        m_html = p_html.matcher(htmlStr);
        htmlStr = m_html.replaceAll(""); // 过滤html标签
        // &nbsp; is removed rather than turned into a space, and &amp; is decoded last. No other
        // entities are handled.
        htmlStr = htmlStr.replaceAll("&nbsp;", "");
        htmlStr = htmlStr.replaceAll("&amp;", "&");
        // Two or more line breaks, including lines holding only whitespace, collapse into a single
        // CRLF: "A\n\n  \nB" becomes "A\r\nB".
        String regEx = "(\r?\n(\\s*\r?\n)+)";// 两个以上换行符
        Pattern pattern = Pattern.compile(regEx);
        Matcher matcher = pattern.matcher(htmlStr);
        htmlStr = matcher.replaceAll("\r\n");
        return htmlStr;
    }



    /**
     * Issues the two startup requests: the article detail with flag 1000, then related news with
     * flag 600.
     */
    private void initData() {


        if (application.getLoginResultBean() != null) {


            // A logged-in user's id is added to the detail URL, presumably so the reply can
            // reflect that user's like state.
            detailsUrl = String.format(Configs.url_xinwenDetail1, newsId, nodeId, application.getLoginResultBean().getUserID());

        } else {
            detailsUrl = String.format(Configs.url_xinwenDetail, newsId, nodeId);
        }

        String format1111 = detailsUrl + "get";
        System.out.println("detailsUrl" + detailsUrl);
        getData(detailsUrl, 1000);

        String getxiangguan= String.format(Configs.getXiangguan,name);

        System.out.println("getxiangguan"+getxiangguan);
        // The related list is looked up by the "name" extra, not by the article ids.
        getData(getxiangguan, 600);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            // After sending, the popup is closed and the emoji panel is hidden, even when the send
            // was refused because the text was empty.
            case R.id.comment_send:
                sendComment();
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
                faceRelativeLayout.ViewGone();
                break;
            // Likes are sent for both logged-in and anonymous users. The action argument is 1 to
            // like and 0 to unlike, identified by user id or by device UUID.
            case R.id.dianzanline:
                if (application.getLoginResultBean() != null) {
                    // isDianzan is flipped before the request; the reply flag (700 or 800) then
                    // changes the count and icon.
                    if (isDianzan) {
                        isDianzan = false;
                        String format1 = String.format(Configs.url_dianzanDetail, newsId, nodeId, 0, application.getLoginResultBean().getUserID());
                        getData(format1, 800);

                    } else {
                        isDianzan = true;
                        String format = String.format(Configs.url_dianzanDetail, newsId, nodeId, 1, application.getLoginResultBean().getUserID());
                        getData(format, 700);

                    }
                } else {
                    if (isDianzan) {
                        isDianzan = false;
                        String format1 = String.format(Configs.url_dianzanDetail, newsId, nodeId, 0, DeviceUtils.getDeviceUUID(this));
                        getData(format1, 800);

                    } else {
                        isDianzan = true;
                        String format = String.format(Configs.url_dianzanDetail, newsId, nodeId, 1, DeviceUtils.getDeviceUUID(this));

                        getData(format, 700);

                    }
                }


                break;

            case R.id.iv_back:

                finish();
                break;
            case R.id.iv_pinglun:
                Intent intent = new Intent(this, CommentListActivity.class);
                intent.putExtra("id", mainJsonBean.getId());
                intent.putExtra("name", mainJsonBean.getName());
                intent.putExtra("type", "6");
                startActivity(intent);
                break;
            // Collecting requires login and a loaded article. It toggles the local collection
            // record and its icon, and reports only new collections to the server.
            case R.id.iv_shoucang:
                if (application.getLoginResultBean() != null) {
                    if (mainJsonBean == null) {
                        break;
                    }
                    List<MainJsonBean> mainJsonBeansshouchang = shoucang.getFrom(newsId);
                    if (mainJsonBeansshouchang != null && mainJsonBeansshouchang.size() > 0) {
                        // Removing is local only; no request is sent.
                        shoucang.detel(mainJsonBean);
                        iv_shoucang.setImageDrawable(getResources().getDrawable(R.drawable.collectnews));
                    } else {
                        //没有收藏才添加

                        mainJsonBean.setNewsobjType(0);
                        // The article is tagged with object type 0 and sub type 1 before storage;
                        // browsing records use sub type 0 instead.
                        mainJsonBean.setNewSubType(1);
                        shoucang.add(mainJsonBean);
                        iv_shoucang.setImageDrawable(getResources().getDrawable(R.drawable.collectvalue));
                        if (application.getLoginResultBean() != null) {
                            // The server call uses flag 10003, whose reply may award credit points
                            // shown in a toast.
                            String format = String.format(Configs.FocusCollectionAdd, application.getLoginResultBean().getUserID(), mainJsonBean.getId());
                            getData(format, 10003);
                        }

                    }
                } else {


                    // For a guest, a dialog offers login or cancel, and its third option is
                    // hidden.
                    alertDialog = new AlertDialog.Builder(this).create();
                    alertDialog.show();
                    View view = View.inflate(this, R.layout.alert_dialog_qudenglu, null);
                    View confirms = view.findViewById(R.id.tv_confirms);
                    View cancel = view.findViewById(R.id.tv_cancel);
                    View cancelText = view.findViewById(R.id.tv_play_in_back);
                    cancelText.setVisibility(View.GONE);
                    confirms.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(ShowNewsDetailsActivity.this, LoginActivity.class);
                            startActivity(intent);
                            alertDialog.dismiss();
                        }
                    });
                    cancel.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            alertDialog.dismiss();
                        }
                    });
                    alertDialog.setContentView(view);
                    // Returning here has the same effect as the break at the end of the case.
                    return;
                }

                break;

            case R.id.rl_comments:
                if (application.getLoginResultBean() != null) {

                    // The comment popup is anchored to the root view and opens only for logged-in
                    // users.
                    showPopu(findViewById(R.id.root));
                } else {
                    startActivity(new Intent(this, LoginActivity.class));
                }

                break;
            case R.id.ll_sendmessage:
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
                break;
            case R.id.ll_weixin:
                postShare1();

                break;
            case R.id.ll_pengyouquan:
                postShare2();

                break;
        }
    }


    /**
     * Refuses empty text with a toast. Otherwise it sends the comment with type 6 for a logged-in
     * user, or opens login for a guest, and clears the field in both cases.
     */
    private void sendComment() {
        String commentContext = comment_content.getText().toString();
        if (commentContext.equals("")) {
            Toast.makeText(this, "评论不能为空！", Toast.LENGTH_SHORT).show();
        } else {
            if (mainJsonBean != null) {
                if (application.getLoginResultBean() != null) {
                    // The text is URL-encoded with Uri.encode because it is placed in the request
                    // URL.
                    String format1 = String.format(Configs.Url_paike_comment_send, mainJsonBean.getId(), 6, 1, application.getLoginResultBean().getUserID(), Uri.encode(commentContext), mainJsonBean.getName());
                    getData(format1, 10002);
                } else {
                    startActivity(new Intent(this, LoginActivity.class));
                }

            }
            comment_content.setText("");
        }
    }

    // 弹出评论输入框并显示软键盘
    private void showPopu(View v) {
        // The PopupWindow is created once and then reused, so its focusable, full-screen setup
        // applies every time it is shown.
        if (popupWindow == null) {

            popupWindow = new PopupWindow(mMenuView, ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT, true);

        }

        popupWindow.setAnimationStyle(R.style.AnimBottom);
        popupWindow.showAtLocation(v, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
                | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        // A zero-delay post lets the popup attach before focus is requested and the soft keyboard
        // is shown.
        new Handler().postDelayed(new Runnable() {

            public void run() {
                InputMethodManager inputManager = (InputMethodManager) comment_content.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                if (inputManager != null) {
                    comment_content.setFocusable(true);
                    comment_content.requestFocus();
                    inputManager.showSoftInput(comment_content, 0);
                }
            }
        }, 0);

    }

    // 分享
    private void postShare() {
        // Requires mainJsonBean; the share card uses the article URL, picture, title and abstract,
        // and offers Weibo, QQ, WeChat and WeChat Moments.
        String shareUrl = mainJsonBean.getNewsurl();

        UMImage thumb = new UMImage(this, mainJsonBean.getNewsPic());
        UMWeb web = new UMWeb(shareUrl);
        web.setTitle(mainJsonBean.getName());
        web.setDescription(mainJsonBean.getNewsAbstract());
        web.setThumb(thumb);

        new ShareAction(this)
                .setDisplayList(SHARE_MEDIA.SINA,SHARE_MEDIA.QQ ,
                        SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE)
                .withText(mainJsonBean.getNewsAbstract())
                .withMedia(web)
                .setCallback(umShareListener).open();
    }

    /**
     * Same card as postShare, but limited to WeChat.
     */
    private void postShare1() {
        String shareUrl = mainJsonBean.getNewsurl();
        UMImage thumb = new UMImage(this, mainJsonBean.getNewsPic());
        UMWeb web = new UMWeb(shareUrl);
        web.setTitle(mainJsonBean.getName());//标题
        web.setDescription(mainJsonBean.getNewsAbstract());//描述
        web.setThumb(thumb);  //缩略图
        new ShareAction(this)
                .setDisplayList(SHARE_MEDIA.WEIXIN)
                .withText(mainJsonBean.getNewsAbstract())
                .withMedia(web)
                .setCallback(umShareListener).open();
    }

    /**
     * Same card as postShare, but limited to WeChat Moments.
     */
    private void postShare2() {
        String shareUrl = mainJsonBean.getNewsurl();
        UMImage thumb = new UMImage(this, mainJsonBean.getNewsPic());
        UMWeb web = new UMWeb(shareUrl);
        web.setTitle(mainJsonBean.getName());//标题
        web.setDescription(mainJsonBean.getNewsAbstract());//描述
        web.setThumb(thumb);  //缩略图
        new ShareAction(this)
                .setDisplayList(SHARE_MEDIA.WEIXIN_CIRCLE)
                .withText(mainJsonBean.getNewsAbstract())
                .withMedia(web)
                .setCallback(umShareListener).open();
    }

    /**
     * Only a successful share sends a request: the share-reward call with flag 10004, made for
     * logged-in users only.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        //分享开始的回调
        @Override
        public void onStart(SHARE_MEDIA platform) {
        }

        //分享成功的回调
        @Override
        public void onResult(SHARE_MEDIA platform) {
            if (application.getLoginResultBean() != null) {
                String format = String.format(Configs.SharIntegralAdd, application.getLoginResultBean().getUserID());
                getData(format, 10004);
            }
        }

        //分享失败的回调
        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Toast.makeText(ShowNewsDetailsActivity.this, platform + " 分享失败啦", Toast.LENGTH_SHORT).show();
        }

        //分享取消的回调
        @Override
        public void onCancel(SHARE_MEDIA platform) {
        }
    };

    /**
     * 定义具有String参数的js调用Java代码方法
     */
    public final class InJavaScriptLocalObj {

        /**
         * Called by the page script with the index of the tapped image. It opens the image viewer
         * with the article's image list, starting at that index.
         */
        @JavascriptInterface
        public void startPhotoActivity(int pager, String imgurls) {


            // The list comes from the parsed article, not from the imgurls argument.
            List<String> contentImgList = mainJsonBean.getContentImgList();

            //图片显示一张图片左上角或动画的起始点
            Rect bound = new Rect();
            Intent intent = new Intent(ShowNewsDetailsActivity.this, PhotoImgActivity.class);
            // The bound is an empty Rect, so the viewer gets no starting rectangle from the page.
            intent.putExtra("BOUND", bound); //bound 是起始点
            intent.putExtra("ORIENTATION", getResources().getConfiguration().orientation);
            intent.putExtra("position", pager + "");
            intent.putExtra("list", (Serializable) contentImgList);
            // NEW_TASK is set because this runs on the bridge thread through a call into the
            // activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);

        }

        /**
         * Receives the rendered page's outerHTML from the onPageFinished script.
         */
        @JavascriptInterface
        public void getSource(String html) {
            String regex ="<p.*?>(.*?)</p>";
            Pattern p = Pattern.compile(regex);
            Matcher m =p.matcher(html);
            StringBuffer sb = new StringBuffer();
            while (m.find()) {
                sb.append(m.group(1));
            }
            sb.toString();
            // words is taken from the whole page through formatHTMLTag, so the speech text covers
            // everything outside script and style blocks.
            words = formatHTMLTag(html);
            System.out.println("html解析的文字2====="+words);
        }


    }

    /**
     * 内部类，用来处理WebView全屏时的一些操作
     */
    private class MyWebChromeClient extends WebChromeClient {
        /**
         * mCustomView holds the fullscreen video view while it is shown; null means no fullscreen
         * is active.
         */
        private View mCustomView;
        private CustomViewCallback mCustomViewCallback;

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            Log.d("SEARCH_TAG", "on page progress changed and progress is " + newProgress);



            // At full progress, a script hides an element placed after div#logo.
            if (newProgress == 100) {
                wb_content.loadUrl("JavaScript:function mFunct()" + "{" + "$(\"div#logo\").next().next().next().next().eq(0).style.display='none'" + ";" + "}" + "mFunct();");
            }
        }

        //播放网络视频时全屏会被调用的方法
        @Override
        @SuppressLint("SourceLockedOrientationActivity")
        public void onShowCustomView(View view, CustomViewCallback callback) {
            super.onShowCustomView(view, callback);
            // A second fullscreen request while one is showing is rejected at once by hiding the
            // new view.
            if (mCustomView != null) {
                callback.onCustomViewHidden();
                return;
            }

            mCustomView = view;
            mCustomView.setVisibility(View.VISIBLE);
            mCustomViewCallback = callback;
            // The video view goes into mLayout, which is shown and brought to the front, and the
            // screen is forced to landscape.
            mLayout.addView(mCustomView);
            mLayout.setVisibility(View.VISIBLE);
            mLayout.bringToFront();
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);// 横屏
        }


        //视频播放退出全屏会被调用的
        @Override
        @SuppressLint("SourceLockedOrientationActivity")
        public void onHideCustomView() {
            super.onHideCustomView();
            // Does nothing if no fullscreen view is showing; otherwise it removes the view, hides
            // mLayout and returns to portrait.
            if (mCustomView == null) {
                return;
            }
            mCustomView.setVisibility(View.GONE);
            mLayout.removeView(mCustomView);
            mCustomView = null;
            mLayout.setVisibility(View.GONE);
            // Errors from the callback are ignored, so the switch back to portrait still happens.
            try {
                mCustomViewCallback.onCustomViewHidden();
            } catch (Exception e) {
            }

            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);// 竖屏

        }


    }

}
