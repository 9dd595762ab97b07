package com.garvavia.network.myworkheze.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Fields are public and assigned directly, with no checks. Because the class is Serializable, the
 * nested bean fields must be Serializable too, or serializing a message fails.
 */
public class MessageBean implements Serializable {
    public String deleted;//是否删除
    public String top;//是否置顶
    public String createTime;//createTime新消息时间
    public ILiveUserPlayRewards iLiveUserPlayRewards;//物品信息
    public String senderImage;//头像
    public String replyContent;//原始动态消息内容
    public String content;
    public String connectType;//是否聊天 0聊天  1公告
    public String senderId;//发送者id
    public List<String> images;//图片
    public String replyName;//原始动态发布人
    public String praiseNumber;//点赞数
    public String senderName;//发送者昵称
    public String fontColor;//字体颜色
    public String opType;//消息操作类型 ADD新增,UPDATE更新消息,DELETE删除消息
    public String extra;//点赞时候扩展字段 true 表示是点赞消息
    public String update;
    public String msgType;//1表示主播的消息
    public String checked;
    public String deleteAll;
    public String isLiveSend;//聊天是否来自于主播  0通知  1发言
    public String welcomeLanguage;
    public String msgId;
    public String senderLevel;
    public String height;//图片的高度
    public String width;//图片的宽度
    public String roomType;
    /**
     * Type codes are strings, so compare them with equals, not ==.
     */
    public String liveMsgType;//直播消息类型，1文字2图片3视频4红包5接单6点赞7连麦8关注 9隐身关注 10打赏
    public String serviceType;
    public String replyType;//被回复的消息类型   1文字2图片3视频
    public String senderType;//发送者 0 游客 1 主播 2 助手(主播的运营) 3 管理员 5已注册用户 7特殊游客
    public ILiveEventVoBean iLiveEventVo;
    public LiveUserGiftBean iLiveUserGift;
    public String documentDownload;//文档是否可下载
    public String documentManual;
    public String documentId ;
    public String documentPageNO ;
}
