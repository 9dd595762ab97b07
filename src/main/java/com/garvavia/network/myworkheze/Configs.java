/*
 * Holds the app's process-wide settings as static fields of one class: endpoint templates for HTTP
 * services, local cache and download paths, integer request and mode codes, and mutable playback
 * and session state. Each endpoint is built by concatenating one of the base addresses with a path
 * and query, and these concatenations run once, top to bottom, when the class is first loaded. A
 * template containing %s is filled positionally, for example with String.format, while a template
 * ending in '=' takes its value appended to the end. The other mutable statics start at Java
 * defaults or the literals shown and are shared, without synchronization, by any code that reads
 * or assigns them.
 */
package com.garvavia.network.myworkheze;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Environment;

import com.garvavia.network.myworkheze.infacet.XFPlayerInterface;
import com.lidroid.xutils.HttpUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * All members are static and no constructor is declared, so an instance of this class would carry
 * no state of its own.
 */
public class Configs {
	/**
	 * Only this field and RSA_PRIVATE2 are final; every other field can be reassigned at runtime,
	 * and the new value is seen by all later readers in the process.
	 */
	public static final String PREFERENCES_NAME = "JWZT_HYTT";
	public static boolean DebugLog = true;
	public static XFPlayerInterface xfPlayerInterface;
	/**
	 * A static reference keeps the Activity reachable, so it cannot be garbage-collected until
	 * this field is cleared or overwritten.
	 */
	public static Activity mActivity;
	public static boolean isMediaPlay;
	public static boolean isRegistLockScreen;
	public static boolean isBackUp;
	/**
	 * Shared, unsynchronized list; entries stay reachable until removed, and changes from
	 * different threads are not guarded.
	 */
	public static List<Activity> activityList = new ArrayList<Activity>();
	public static File tempFile;
	public static int playPosition = 0;
	public static int groupPlayPosition = 0;
	/**
	 * Starts at -1, outside any list index range, while the two positions above start at 0.
	 */
	public static int demondPlayPosition = -1;
	/**
	 * current and duration are ints defaulting to 0, while currentTime and totalTime are Strings
	 * defaulting to null; nothing in this class keeps the int and String fields consistent.
	 */
	public static int current;
	public static String currentTime;
	public static int duration;
	public static String totalTime;
	public static String filePath;
	/**
	 * Starts at 1, which is none of the 10001 to 10004 type codes declared below.
	 */
	public static int PlayType = 1;
	public static String UpDemandPlayFileId;
	/**
	 * The four type codes occupy 10001 to 10004, with the 10004 code declared first.
	 */
	public static int DownloadCompleteLeiXiang = 10004;
	public static int DemendPlayLeiXing = 10001;
	public static int LivePlayLeiXing = 10002;
	public static int HuiFangLeiXing = 10003;
	/**
	 * The mode codes are the consecutive values 0x2715 to 0x2718, that is 10005 to 10008 (0x2710
	 * is 10000), so they do not coincide with the 10001 to 10004 type codes.
	 */
	public static int CirculationCode = 0x2717;
	public static int RandomCode = 0x2716;
	public static int SequenceCode = 0x2715;
	/**
	 * Initialized from SequenceCode, which must be declared above it because a static initializer
	 * cannot read a later static field by simple name; the value 0x2715 is copied at load, so
	 * later changes to SequenceCode do not affect it.
	 */
	public static int playmodle = SequenceCode;
	public static int SingleCode = 0x2718;
	/**
	 * In decimal these hex codes are 0x130 = 304, 0x132 = 306, 0x19E = 414, 0x19F = 415, 0x1A0 =
	 * 416 and 0x226 = 550, none of which equal the decimal request codes declared further down.
	 */
	public static int TextUpCode = 0x132;
	public static int TextUpReplyCode = 0x19E;
	public static int CommunityAttr = 0x130;
	public static int BaoliaoLanMu_code = 2001;
	public static int RecommendGroup_code = 2001;
	public static int ActivitiesAttr = 0x226;
	public static int MessageBoardCode = 0x19F;
	public static int MessageBoardMoreCode = 0x1A0;
	/**
	 * Concatenating the File with an empty string uses its toString, giving the storage path as
	 * text; it is evaluated once at class load, so this and every path built from it keep that
	 * value.
	 */
	public static String getStorage = Environment.getExternalStorageDirectory() + "";
	// cache目录配置
	public static String FileCache = getStorage + "/heze/diskcache";
	/**
	 * Kept as its own field so the relative suffix is available without the storage root in front
	 * of it.
	 */
	public static String FileCache_imgs_untils = "/heze/images";
	public static String FileCache_imgs = getStorage + FileCache_imgs_untils;// 缓存图片
	public static String FileCache_guangao_imgs = getStorage + "/heze/guangao/images/";// 广告缓存图片

	/**
	 * Written without a leading slash, so it is a relative path.
	 */
	public static String DOWNLOAD_PATH_NAME = "data/data/com.dunhuang.jwzt";

	/**
	 * Ends in '?', so query parameters are appended directly without a separator.
	 */
	public static String LiveLiseUrl = "http://web.station.example/livelist/list.html?";

	public static String SOCKETURL = "apizb.tv189.com";
	public static String SocketHost = "interact.station.example";

	public static final String RSA_PRIVATE2 = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCqIFIs6NttljXgoEacvZCepoHUkp2f/5b9WZwIgvalhiNMisZE/s91rInEhiXQwb8xKo7T9n857/fgXFcoOiQ8FSR3Wd0aupl1ajpR4oNCfVAR2q6XuscNAFwanlJ7z5XQQgOU4WNVjWJ3GclskBb8YK5lHJzfP6Ez6f2i63BFlwIDAQAB";

	/**
	 * Base_Url1 and Base_Url2 differ only by port. Every field below that concatenates one of
	 * these bases copies the value at class load, so reassigning a base later leaves already-built
	 * templates unchanged.
	 */
	public static String Base_Url = "http://data.station.example:7071";
	public static String Base_Url1 = "http://media.station.example:8002";
	public static String Base_Url2 = "http://media.station.example:8003";

	/**
	 * Among the fields here, only newProgramUrl is built on this base.
	 */
	public static String Upload_Url = "http://caster.provider.example:8484";

	/**
	 * One placeholder: String.format(Url_Upload_picture, "42") yields a query ending in userID=42.
	 */
	public static String Url_Upload_picture = Base_Url + "/bvradio_app/service/BBS?functionName=editUserPic&userID=%s";

	/**
	 * 30 * 1000 evaluates to 30000.
	 */
	public static int requestTime = 30 * 1000;
	public static int cacheTime = 1000;

	public static String url_jifenshangchengurl = "http://forum.provider.example:8182/bvRadioBBS/creditStore/v_list.jspx?userId=%s";
	/**
	 * Null until some code assigns a client, so reading it earlier gives null.
	 */
	public static HttpUtils http;

	/**
	 * Carries a fixed userId of 185 in the literal rather than a placeholder.
	 */
	public static String newProgramUrl = Upload_Url + "/bvCaster_converge/phone/category/tree.jspx?isAll=1&userId=185";

	/**
	 * Two placeholders filled in order: userId first, then password.
	 */
	public static String Url_is_code_unright = "http://interact.station.example:7172/bvRadioBBS/phoneLogOutUser.jspx?userId=%s&password=%s";

	/**
	 * This template and the three below are character-for-character identical; each takes one
	 * encrypted phone number argument.
	 */
	public static String Url_send_identify_code = "http://interact.station.example:7172/bvRadioBBS/phoneSendAuthCode.jspx?encryptionPhoneNum=%s";
	public static String Url_send_identify_code_thirdlogin = "http://interact.station.example:7172/bvRadioBBS/phoneSendAuthCode.jspx?encryptionPhoneNum=%s";

	public static String Url_send_login_code_thirdlogin = "http://interact.station.example:7172/bvRadioBBS/phoneSendAuthCode.jspx?encryptionPhoneNum=%s";

	public static String Url_send_identify_code_forget = "http://interact.station.example:7172/bvRadioBBS/phoneSendAuthCode.jspx?encryptionPhoneNum=%s";
	public static int attr_save_user_name = 500;
	public static int attr_save_user_age = 501;
	public static int attr_save_user_data = 510;
	public static int attr_is_phone_registered = 520;
	public static int attr_get_activities = 530;
	public static int attr_modify_pwd = 540;
	/**
	 * Far outside the 500 to 540 range of the codes above it; privateCacheCode and
	 * privateNoCacheCode below differ by one, 426 and 427.
	 */
	public static int attr_find_twos = 200001;
	public static int privateCacheCode = 426;
	public static int privateNoCacheCode = 427;

	public static int feedBackCode = 1000;// 意见反馈获取数据
	public static Bitmap bitmap;
	/**
	 * Two placeholders, phoneNum then vPassword.
	 */
	public static String Url_is_code_right = Base_Url
			+ "/bvradio_app/service/BBS?functionName=checkMobilePassword&phoneNum=%s&vPassword=%s";// 验证码是否正确
	/**
	 * Ends in '=', so the phone number is appended rather than formatted in; String.format with no
	 * placeholders would leave the text unchanged.
	 */
	public static String Url_IS_PHONE_REGISTERED = Base_Url
			+ "/bvradio_app/service/BBS?functionName=checkPhoneNum&phoneNum=";// 检查该手机号是否存在

	/**
	 * Six placeholders in the order id, type, msgType, userID, content, flagName; sendCommentUrl
	 * takes the same six names but with userID first, so argument lists are not interchangeable
	 * between them.
	 */
	public static String Url_paike_comment_send = Base_Url
			+ "/bvradio_app/service/BBS?functionName=sendMessage&id=%s&type=%s&msgType=%s&userID=%s&content=%s&flagName=%s";

	/**
	 * Paged by startID and size rather than by a page number.
	 */
	public static String Url_paike_comment_list = Base_Url
			+ "/bvradio_app/service/BBS?functionName=getBBSChat&userID=%s&id=%s&startID=%s&size=%s&type=%s";

	/**
	 * Same template text as getNewsList; both take nodeId, currpage and pageSize in that order.
	 */
	public static String getNewsShufflingList = Base_Url
			+ "/bvradio_app/service/sitenodeNewsservice?functionName=getCurrentNodeNews&nodeId=%s&currpage=%s&pageSize=%s";// 新闻轮播图
	public static String getNewsList = Base_Url
			+ "/bvradio_app/service/sitenodeNewsservice?functionName=getCurrentNodeNews&nodeId=%s&currpage=%s&pageSize=%s";// 新闻列表

	/**
	 * Differs from getNewsList by asking for child-node news; getNewsList2 keeps the same function
	 * but goes through a web path segment instead of the app one.
	 */
	public static String getNewsList1 = Base_Url
			+ "/bvradio_app/service/sitenodeNewsservice?functionName=getCurrentNodeChildNews&nodeId=%s&currpage=%s&pageSize=%s";
	public static String getNewsList2 = Base_Url
			+ "/bvradio_web/service/sitenodeNewsservice?functionName=getCurrentNodeNews&nodeId=%s&currpage=%s&pageSize=%s";
	/**
	 * Identical to getZhiboKandianshi; getNewsGuangbo and getTingGuangbo likewise share one text.
	 */
	public static String getNewsCoumls = Base_Url
			+ "/bvradio_app/service/cms?functionName=getChannel&stationID=488";// 新闻栏目
	public static String getNewsCoumlsTuiJian = Base_Url
			+ "/bvradio_app/service/cms?functionName=getNodeInfo&nodeAttr=102";// 新闻栏目列表
	public static String getNewPinLvnews = Base_Url
			+ "/bvradio_app/service/cms?functionName=getNodeInfo&channelID=%s";
	public static String getColumUrl = Base_Url + "/bvradio_app/service/cms?functionName=getAppIndex";
	public static String getColumUrl1 = Base_Url + "/bvradio_app/service/cms?functionName=getAppIndexGroup";// 首页栏目分组获取接口地址

	/**
	 * type is fixed to 3 in the literal; the four placeholders are userID, id, pageSize and
	 * currentPage.
	 */
	public static String Url_SiXinList = Base_Url
			+ "/bvradio_app/service/BBS?functionName=getBBSChat&terminalType=android&userID=%s&id=%s&type=3&pageSize=%s&currentPage=%s";

	/**
	 * Eight placeholders in order: openID, type, accessTime, IMEI, sign, nickname, sex, userImg.
	 * Values are inserted verbatim, so a nickname or image address containing '&' or spaces must
	 * be URL-encoded before formatting or it splits the query.
	 */
	public static String Login_third = Base_Url
			+ "/bvradio_app/service/BBS?functionName=loginOther&openID=%s&type=%s&accessTime=%s&IMEI=%s&sign=%s&nickname=%s&sex=%s&userImg=%s";// 第三方登录
	public static String Url_SiXinUploadList = Base_Url
			+ "/bvradio_app/service/BBS?functionName=sendMessage&terminalType=android&userID=%s&id=%s&type=3&msgType=%s&content=%s";
	public static String Url_ActivityReplyWord = Base_Url
			+ "/bvradio_app/service/BBS?functionName=getBBSChat&userID=%s&id=%s&replyId=%s&type=1&msgType=%s&content=%s";// 评论
	public static String Url_ActivityList = Base_Url
			+ "/bvradio_app/service/BBS?functionName=sendMessage&terminalType=android&userID=%s&id=%s&type=1&msgType=%s&content=%s";
	public static String Url_MY_Collection = Base_Url
			+ "/bvradio_app/service/sitenodeNewsservice?functionName=userCollectListRedis&userId=%s&currpage=%s&pageSize=%s";

	/**
	 * Paged by currentPage; Url_messageBoardMore below takes startID in that position instead.
	 */
	public static String Url_messageBoard = Base_Url
			+ "/bvradio_app/service/BBS?functionName=getBBSChat&userID=%s&id=%s&type=1&terminalType=android&size=%s&currentPage=%s";
	public static String Url_messageBoardMore = Base_Url
			+ "/bvradio_app/service/BBS?functionName=getBBSChat&terminalType=android&userID=%s&id=%s&type=1&startID=%s&size=%s";
	public static String Url_DingRecomm = Base_Url
			+ "/bvradio_app/service/cms?functionName=getRecommendGroup&id=1061";
	/**
	 * Ends in '=' and takes the ID by appending.
	 */
	public static String Base_TuiSong_jpush = Base_Url
			+ "/bvradio_app/service/cms?functionName=getJPushRecommend&JWZTID="; // 极光推送
	public static String DemandIntegralAdd = Base_Url
			+ "/bvradio_app/service/BBS?functionName=doCreditRule&userId=%s&action=listenProgram";
	public static String SharIntegralAdd = Base_Url
			+ "/bvradio_app/service/BBS?functionName=doCreditRule&userId=%s&action=shareContent";
	public static String IsIntegral = Base_Url + "/bvradio_app/service/BBS?functionName=creditStoreState";

	public static String Url_Advers = Base_Url + "/bvradio_app/service/cms?functionName=getAD";
	public static String Url_VideoAdvers = Base_Url
			+ "/bvradio_app/service/channelservice?functionName=getAds&type=%s&channelId=%s&newsId=%s&nodeId=%s";
	/**
	 * A fixed first page of five items with no placeholders, whereas Url_home_hunpai_middle below
	 * takes currpage and pageSize.
	 */
	public static String Url_Home_Scroll_img = Base_Url
			+ "/bvradio_app/service/cms?functionName=getRecommendGroup&id=1062&currpage=1&pageSize=5";
	public static String Url_home_hunpai_middle = Base_Url
			+ "/bvradio_app/service/cms?functionName=getRecommendGroup&id=1076&currpage=%s&pageSize=%s";
	public static String getNewsGuangbo = Base_Url
			+ "/bvradio_app/service/cms?functionName=getChannel&stationID=489";
	public static String getNewsGuangboTtuijian = Base_Url
			+ "/bvradio_app/service/cms?functionName=getNodeInfo&nodeAttr=101";

	public static String getFuwuManager = Base_Url
			+ "/bvradio_app/service/sitenodeNewsservice?functionName=getmenu";
	public static String getZhiboKandianshi = Base_Url
			+ "/bvradio_app/service/cms?functionName=getChannel&stationID=488";
	public static String getZhiboPinlvLanmu = Base_Url
			+ "/bvradio_app/service/LIVE?functionName=getCurrentProgram&channelId=%s";
	public static String getZhiboJieMudan = Base_Url
			+ "/bvradio_app/service/LIVE?functionName=getCurrentChannel&channelId=%s&curdate=%s";
	public static String getTingGuangbo = Base_Url
			+ "/bvradio_app/service/cms?functionName=getChannel&stationID=489";

	public static String getZhibotangshan = Base_Url + "/bvradio_app/service/InteractLive?functionName=getLives";

	/***************** 自媒体取数地址 **********************************/
	public static String zimeitiZPColltect = Base_Url1 + "/bvRadioBBS/phoneCollect.jspx?userID=%s&ID=%s&type=%s"; // 自己收藏的资源
	/**
	 * Takes the same three arguments as the template above, userID, ID and type, in that order;
	 * URL_getShoucang has the same text as that template.
	 */
	public static String zimeitiZPdealColltect = Base_Url1
			+ "/bvRadioBBS/phoneCannelCollect.jspx?userID=%s&ID=%s&type=%s"; // 自己取消收藏的资源

	/***************** 自媒体取数地址 **********************************/
	public static String zimeitiNewUrl = Base_Url1 + "/bvCaster_user/phone/getZMTUserById.jspx?userId=%s"; // 自己的取数地址
	/**
	 * Built on Base_Url2, while the next template is built on Base_Url1.
	 */
	public static String zimeitiGZNewUrl = Base_Url2
			+ "/bvradio_app/service/BBS?functionName=pointerMedia&userID=%s&mediaID=%s&type=%s";// 自媒体关注
	/**
	 * mediaIdArr is a single placeholder, so it takes one string argument however many IDs it
	 * carries.
	 */
	public static String iszimeitiGZNewUrl = Base_Url1
			+ "/bvRadioBBS/batchQueryAttention.jspx?userId=%s&mediaIdArr=%s";// 自媒体关注
	public static String zimeitiWZNewUrl = Base_Url2
			+ "/bvradio_app/service/BBS?functionName=getBBSDraft&page=%s&size=%s&userId=%s&fileType=%s"; // 自媒体个人取数
	public static String zimeitiHDNewUrl = Base_Url2
			+ "/bvradio_app/service/BBS?functionName=getDraftActivity&userId=%s&page=%s&size=%s";
	/**
	 * Five placeholders: userId, identity, size, page, zuzhiUserType; myzimeitidareNewUrl instead
	 * orders pageSize before pageNo.
	 */
	public static String zimeitidareNewUrl = Base_Url1
			+ "/bvCaster_user/phone/phoneWebUser.jspx?userId=%s&identity=%s&size=%s&page=%s&zuzhiUserType=%s"; // 自媒体大V关注
	public static String myzimeitidareNewUrl = Base_Url1
			+ "/bvCaster_user/phone/myFocus.jspx?userId=%s&pageSize=%s&pageNo=%s"; // 自媒体大V关注

	public static String zimeitiZPNewUrl = Base_Url1 + "/bvRadioILive/myWorks.jspx?userId=%s"; // 自媒体个人作品
	public static String URL_FX_ZMTHuoDong = Base_Url1 + "/bvRadioBBS/activity/v_fill.jspx?activityId=%s";

	/**
	 * Two variants: with draftId and userId, and with draftId alone.
	 */
	public static String zimeitiWZDetialNewUrl = Base_Url2
			+ "/bvradio_app/service/BBS?functionName=getBBSparticulars&draftId=%s&userId=%s"; // 自媒体
	public static String zimeitiWZDetialNewUrl2 = Base_Url2
			+ "/bvradio_app/service/BBS?functionName=getBBSparticulars&draftId=%s"; // 自媒体

	public static String getCommentUrl = Base_Url2
			+ "/bvradio_app/service/BBS?functionName=getBBSChat&id=%s&size=%s&startID=%s&type=%s&userID=%s";
	public static String sendCommentUrl = Base_Url2
			+ "/bvradio_app/service/BBS?functionName=sendMessage&userID=%s&id=%s&type=%s&msgType=%s&content=%s&flagName=%s";
	public static String URL_getHuodongShouCang = Base_Url2
			+ "/bvradio_app/service/BBS?functionName=addFav&userID=%s&type=%s&ID=%s"; // 活动/作品收藏
	public static String URL_getShoucang = Base_Url1 + "/bvRadioBBS/phoneCollect.jspx?userID=%s&ID=%s&type=%s";
	/**
	 * Four placeholders: forwarding_id, forwarding_type, forwarding_terrace, uid.
	 */
	public static String URL_getFenxiang = Base_Url1
			+ "/bvRadioBBS/phoneDrafttranspond.jspx?forwarding_id=%s&forwarding_type=%s&forwarding_terrace=%s&uid=%s";
	/**
	 * system is fixed to android; six placeholders with userName first, and the free-text title
	 * needs URL-encoding before it is formatted in.
	 */
	public static String getURL_ShareTheLogUrl = Base_Url2
			+ "/bvradio_app/service/cms?functionName=shareing&userName=%s&userId=%s&resourceId=%s&title=%s&resourceType=%s&platform=%s&system=android";
	public static String URL_PingLun_Dianzan = Base_Url2
			+ "/bvradio_app/service/BBS?functionName=comment_click&newsId=%s&commentId=%s&userId=%s"; // 评论点赞
	public static String URL_FX_WenGao = Base_Url2 + "/bvradio_app/wap/Share.html?draftId=%s"; // 自媒体文稿分享
	/**
	 * URL_IFORDianzan and URL_DianzanUrl take the same four arguments, node_id, uid, news_id,
	 * equipment_id, and differ only in functionName.
	 */
	public static String URL_IFORDianzan = Base_Url2
			+ "/bvradio_app/service/cms?functionName=whetherPraise&node_id=%s&cellphone_type=android&uid=%s&news_id=%s&equipment_id=%s"; // 是否已点赞
	public static String URL_DianzanUrl = Base_Url2
			+ "/bvradio_app/service/cms?functionName=praise&node_id=%s&cellphone_type=android&uid=%s&news_id=%s&equipment_id=%s"; // 点赞
	public static String URL_Dianzan = Base_Url2 + "/bvradio_app/service/cms?functionName=like_sum&news_id=%s"; // 点赞数

	/**
	 * Fixed to page 1 with 20 items; url_dianboliebiao takes page and size as placeholders
	 * instead.
	 */
	public static String getDianBoAudio = Base_Url
			+ "/bvradio_app/service/cms?functionName=getVod&nodeID=%s&order=0&page=1&size=20";
	/**
	 * Six placeholders: userId, liveId, username, userThumbImg, IMEI, level.
	 */
	public static String Url_Live_room = Base_Url
			+ "/bvradio_app/service/InteractLive?functionName=liveLogin&userId=%s&liveId=%s&username=%s&userThumbImg=%s&terminalType=android&IMEI=%s&level=%s";
	public static String Url_Live_send = Base_Url
			+ "/bvradio_app/service/InteractLive?functionName=sendMessage&liveId=%s&userId=%s&content=%s&IMEI=%s";
	/**
	 * Free-text newsTitle goes into the query, with relatedNum fixed at 10.
	 */
	public static String getXiangguan = Base_Url
			+ "/bvradio_app/service/sitenodeNewsservice?functionName=getNewsRelated&newsTitle=%s&relatedNum=10";
	/**
	 * Uses a jspx path on Base_Url rather than the service path most Base_Url templates use.
	 */
	public static String Url_Live_histroy = Base_Url
			+ "/bvRadioILive/phoneGetMessage.jspx?liveId=%s&startId=%s&liveMsgType=%s&size=%s";
	public static String Url__paike = Base_Url
			+ "/bvradio_app/service/cms?functionName=getNodeInfo&parentID=1511";

	/**
	 * The first of these three takes modeId and keyword on Base_Url; the other two, on Base_Url1,
	 * take the same four paging arguments.
	 */
	public static String Url_DingRecomm_latest = Base_Url
			+ "/bvradio_app/service/cms?functionName=getRecommendGroupByIds&modeId=%s&keyword=%s";
	public static String Url_DingRecomm_latest1 = Base_Url1
			+ "/bvRadioBBS/myFocusResource.jspx?dataId=%s&userId=%s&pageNo=%s&pageSize=%s";
	public static String Url_DingRecomm_latest2 = Base_Url1
			+ "/bvRadioBBS/myFocusResourcePage.jspx?dataId=%s&userId=%s&pageNo=%s&pageSize=%s";

	public static String Version_manager = Base_Url
			+ "/bvradio_app/service/system?functionName=getAppUpdate&terminalType=android";
	public static String Url_WebViewUrl = Base_Url
			+ "/bvradio_app/service/sitenodeNewsservice?functionName=getserverAgreementH5&id=%s";
	/**
	 * This passes a password and Url_codelogins passes a vPassword; both take phoneNum second.
	 */
	public static String Url_logins = Base_Url
			+ "/bvradio_app/service/BBS?functionName=login&password=%s&phoneNum=%s";
	public static String Url_codelogins = Base_Url
			+ "/bvradio_app/service/BBS?functionName=login&vPassword=%s&phoneNum=%s";

	public static String sendZhiboPingLun = Base_Url
			+ "/bvradio_app/service/BBS?functionName=sendMessage&userID=%s&id=%s&type=%s&msgType=%s&content=%s";
	public static String getZhiboPingLun = Base_Url
			+ "/bvradio_app/service/BBS?functionName=getMyNewsBBSChat&userID=%s&size=%s&type=%s";
	public static String Url_JIfenGuize = Base_Url
			+ "/bvradio_app/service/BBS?functionName=getCreditRule&userID=";
	/**
	 * Four placeholders after the fixed terminalType: name, password, vPassword, phoneNum.
	 */
	public static String Url_register = Base_Url
			+ "/bvradio_app/service/BBS?functionName=regUser&terminalType=android&name=%s&password=%s&vPassword=%s&phoneNum=%s";

	/**
	 * The two like templates differ only in the last key, userId or IMEI; isAdd is the third
	 * argument in both.
	 */
	public static String url_dianzanDetail = Base_Url
			+ "/bvradio_app/service/sitenodeNewsservice?functionName=updateNewsLikeNum&newsId=%s&nodeId=%s&isAdd=%s&userId=%s";// 新闻发送点赞请求
	public static String url_dianzanDetail1 = Base_Url
			+ "/bvradio_app/service/sitenodeNewsservice?functionName=updateNewsLikeNum&newsId=%s&nodeId=%s&isAdd=%s&IMEI=%s";// 新闻发送点赞请求
	public static String url_xinwenDetail = Base_Url
			+ "/bvradio_app/service/sitenodeNewsservice?functionName=getCurrentNews&newsId=%s&nodeId=%s";// 新闻文章详情

	public static String url_getzixunredian = Base_Url
			+ "/bvradio_app/service/cms?functionName=getRecommendGroup&id=1063";
	public static String url_xinwenDetail1 = Base_Url
			+ "/bvradio_app/service/sitenodeNewsservice?functionName=getCurrentNews&newsId=%s&nodeId=%s&userId=%s";// 新闻文章详情

	/**
	 * This, url_getZhuanti and getFindColumUrl end in '=' and take an ID appended, e.g.
	 * url_getZhuanti + 1511 ends in parentID=1511.
	 */
	public static String url_getcolumnZhuanti = Base_Url
			+ "/bvradio_app/service/cms?functionName=getNodeSpecialById&id=";
	public static String url_dianboliebiao = Base_Url
			+ "/bvradio_app/service/cms?functionName=getVod&nodeID=%s&order=0&page=%s&size=%s";// 点播列表
	public static String url_getZhuanti = Base_Url
			+ "/bvradio_app/service/cms?functionName=getNodeInfo&parentID=";

	public static String Url_is_name_exist = Base_Url
			+ "/bvradio_app/service/BBS?functionName=checkUserName&name=";

	public static String Url_bind = Base_Url
			+ "/bvradio_app/service/BBS?functionName=bindingPhone&userID=%s&phoneNum=%s&vPassword=%s";
	/**
	 * Every Url_SAVE_ template calls editUserName with its own parameter set and order:
	 * String.format(Url_SAVE_USER_AGE, "30", "42") gives age=30&userID=42, while this template
	 * expects the user ID first.
	 */
	public static String Url_SAVE_USER_NAME = Base_Url
			+ "/bvradio_app/service/BBS?functionName=editUserName&userID=%s&name=%s";
	public static String Url_SAVE_LICENCE_PLATE = Base_Url
			+ "/bvradio_app/service/BBS?functionName=editUserName&userID=%s&licensePlateNum1=%s&licensePlateNum2=%s&licensePlateNum3=%s";
	public static String Url_SAVE_USER_AGE = Base_Url
			+ "/bvradio_app/service/BBS?functionName=editUserName&age=%s&userID=%s";
	public static String Url_SAVE_USER_HOBBY = Base_Url
			+ "/bvradio_app/service/BBS?functionName=editUserName&hobby=%s&userID=%s";
	/**
	 * Twelve placeholders in order: name, userID, address, comefrom, birthday, gender, age,
	 * incomeLevel, hobby, zodiac, education, profession.
	 */
	public static String Url_SAVE_USER_DATA = Base_Url
			+ "/bvradio_app/service/BBS?functionName=editUserName&name=%s&userID=%s&address=%s&comefrom=%s&birthday=%s&gender=%s&age=%s&incomeLevel=%s&hobby=%s&zodiac=%s&education=%s&profession=%s";

	/**
	 * Arguments go phoneNum, vPassword, then the new password.
	 */
	public static String Url_MODIFY_PWD = Base_Url
			+ "/bvradio_app/service/BBS?functionName=findUserPass&phoneNum=%s&vPassword=%s&password=%s";

	public static String url_xinwenDetailurl = Base_Url
			+ "/bvradio_app/service/sitenodeNewsservice?functionName=getCurrentNews&newsId=%s";

	/**
	 * The title value is fixed in the literal through Unicode escapes; only content and
	 * phonenumber are placeholders.
	 */
	public static String Url_my_feedback = Base_Url
			+ "/bvradio_app/service/cms?functionName=feedback&title=\u610f\u89c1\u53cd\u9988&content=%s&phonenumber=%s";

	public static String Hot_word_query = Base_Url + "/bvradio_app/service/Searcher?functionName=getKeyword";
	/**
	 * Order is keyword, pageSize, curPage, so the page size comes before the page number here.
	 */
	public static String Search_word_query = Base_Url
			+ "/bvradio_app/service/sitenodeNewsservice?functionName=getNewsSearched&keyword=%s&pageSize=%s&curPage=%s";

	public static String newNumberUsers = Base_Url
			+ "/bvradio_app/service/BBS?functionName=getInviteNum&userID=%s";
	public static String newCode = Base_Url
			+ "/bvradio_app/service/BBS?functionName=sendInviteCode&userID=%s&inviteCode=%s";
	public static String GetCreditsList = Base_Url
			+ "/bvradio_app/service/BBS?functionName=getCreditRule&userID=%s";
	/**
	 * size is fixed at 10 and only userID is a placeholder.
	 */
	public static String GetCreditsdetailt = Base_Url
			+ "/bvradio_app/service/BBS?functionName=getCreditRuleDetail&userID=%s&size=10";
	public static String GetH5 = Base_Url
			+ "/bvradio_app/service/sitenodeNewsservice?functionName=getH5Page&type=%s";
	/**
	 * These share pages all take nodeId then newsId.
	 */
	public static String URL_getXinWenYinShiPinFenXiang = Base_Url
			+ "/bvradio_app/newwap/content.html?nodeId=%s&newsId=%s";
	public static String URL_getTuJiFenXiang = Base_Url + "/bvradio_app/newwap/pic.html?nodeId=%s&newsId=%s";
	public static String URL_getShiPinFenXiang = Base_Url
			+ "/bvradio_app/wap/dhwap/bofangshiping.html?nodeId=%s&newsId=%s";
	/**
	 * type is fixed to 1; placeholders are userID then ID.
	 */
	public static String FocusCollectionAdd = Base_Url
			+ "/bvradio_app/service/BBS?functionName=addFav&userID=%s&ID=%s&type=1";
	public static boolean showbaoliao;
	/**
	 * Uses the same storage call as getStorage but evaluates it separately; ends in '/' so a file
	 * name can be appended directly.
	 */
	public static String DownLoadPath = Environment.getExternalStorageDirectory()
			+ "/jwzt/audio/";
	public static String RecommendGroup_url = Base_Url
			+ "/bvradio_app/service/cms?functionName=getRecommendGroup&id=1074";
	public static String BaoliaoMY_url = Base_Url
			+ "/bvradio_app/service/sitenodeNewsservice?functionName=getBlByUserId&userId=%s";
	public static String BaoliaoLanMu_url = Base_Url
			+ "/bvradio_app/service/cms?functionName=getNodeInfo&parentID=1461";
	public static String getFindColumUrl = Base_Url
			+ "/bvradio_app/service/cms?functionName=getNodeInfo&parentID=";// 发现模块栏目获取接口地址

	/**
	 * city, country and province start as empty strings rather than null, so concatenation or
	 * equals calls on them work before any assignment.
	 */
	public static String city = "";
	public static String country = "";
	public static String province = "";
	public static String HuoDongUrl = Base_Url
			+ "/bvradio_app/service/BBS?functionName=getActive&size=20&page=%s";// 活动列表
	/**
	 * channelID and type are sent empty, and page 0 and size 100 are fixed; five placeholders in
	 * order: bbsID, userId, time, IMEI, version.
	 */
	public static String Url_HuoDongActiviy = Base_Url
			+ "/bvradio_app/service/BBS?bbsID=%s&userId=%s&functionName=getActive&time=%s&IMEI=%s&channelID=&size=100&terminalType=android&version=%s&type=&page=0";// 活动--报名

	/**
	 * No placeholders; this and to_set_KeyAsh are complete request addresses as built.
	 */
	public static String IsOpenOneKeyAsh = Base_Url + "/bvradio_app/service/BBS?functionName=isOpenOneKeyAsh";// 是否开启一键置灰
	public static String to_set_KeyAsh = Base_Url
			+ "/bvradio_app/service/sitenodeNewsservice?functionName=getAppTheme";// 获取换肤模式
}
