// Backend stand-in (not the app's code): self-media authors, their posts, activities and works
// (data/selfmedia.json): the author lists and pages, a post's details, its likes, favourites and
// shares, comment likes, and an activity's sign-up page. Following is HomeApi's (pointerMedia,
// "follows"); comments are ArticleApi's (sendMessage, getBBSChat, "comments"); users are CoreApi's.
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

final class SelfMediaApi {
    private static final String BBS = "/bvradio_app/service/BBS";
    private static final String CMS = "/bvradio_app/service/cms";
    private static final String[] POST_FIELDS = {"draftId", "title", "description", "fileType", "filePath",
            "screenshot", "create_time", "pics"};
    private static final String[] ACTIVITY_FIELDS = {"URL", "activeID", "pic", "lifetime", "pubtime", "title", "type"};

    static void register(Routes routes) {
        routes.add("/bvCaster_user/phone/phoneWebUser.jspx", SelfMediaApi::authors);
        routes.add("/bvCaster_user/phone/myFocus.jspx", SelfMediaApi::followedAuthors);
        routes.add("/bvCaster_user/phone/getZMTUserById.jspx", SelfMediaApi::author);
        routes.add("/bvRadioILive/myWorks.jspx", SelfMediaApi::works);
        routes.add(BBS, "getBBSDraft", SelfMediaApi::posts);
        routes.add(BBS, "getDraftActivity", SelfMediaApi::activities);
        routes.add(BBS, "getBBSparticulars", SelfMediaApi::post);
        routes.add(BBS, "comment_click", SelfMediaApi::likeComment);
        routes.add(CMS, "whetherPraise", SelfMediaApi::liked);
        routes.add(CMS, "praise", SelfMediaApi::like);
        routes.add(CMS, "like_sum", SelfMediaApi::likes);
        routes.add(CMS, "shareing", SelfMediaApi::shareLog);
        routes.add("/bvRadioBBS/phoneCollect.jspx", SelfMediaApi::favourite);
        routes.add("/bvRadioBBS/phoneCannelCollect.jspx", SelfMediaApi::unfavourite);
        routes.add("/bvRadioBBS/phoneDrafttranspond.jspx", SelfMediaApi::forward);
        routes.add("/bvRadioBBS/activity/v_fill.jspx", SelfMediaApi::activityPage);
        routes.add("/bvRadioBBS/activity/o_fill.jspx", SelfMediaApi::signUp);
    }

    /** zimeitidareNewUrl: page page of size authors, as [{data}], each telling whether userId follows it. */
    static Reply authors(Routes.Request request) {
        List<JSONObject> authors = new ArrayList<>();
        for (Object item : request.store.getJSONArray("zmtAuthors")) {
            authors.add(author(request, (JSONObject) item, request.param("userId")));
        }
        return Reply.json(data(Reply.page(authors, request.intParam("page", 1), request.intParam("size", 20))));
    }

    /** myzimeitidareNewUrl: page pageNo of pageSize of the authors userId follows, as [{data}]. */
    static Reply followedAuthors(Routes.Request request) {
        List<JSONObject> authors = new ArrayList<>();
        for (Object item : request.store.getJSONArray("follows")) {
            JSONObject follow = (JSONObject) item;
            JSONObject author = Reply.find(request.store.getJSONArray("zmtAuthors"), "userId", follow.getString("mediaId"));
            if (author != null && request.param("userId").equals(follow.getString("userId"))) {
                authors.add(author(request, author, request.param("userId")));
            }
        }
        return Reply.json(data(Reply.page(authors, request.intParam("pageNo", 1), request.intParam("pageSize", 20))));
    }

    /**
     * zimeitiNewUrl: {status, data} of author userId. The URL names no reader, so isCollection is
     * "0"; an unknown author has status "0" and empty data.
     */
    static Reply author(Routes.Request request) {
        JSONObject author = Reply.find(request.store.getJSONArray("zmtAuthors"), "userId", request.param("userId"));
        JSONObject answer = new JSONObject(true);
        answer.put("status", author != null ? "1" : "0");
        answer.put("data", author != null ? author(request, author, "") : new JSONObject());
        return Reply.json(answer);
    }

    /** zimeitiZPNewUrl: {status "1", data: the works} of author userId; status "0" and a message if unknown. */
    static Reply works(Routes.Request request) {
        JSONObject author = Reply.find(request.store.getJSONArray("zmtAuthors"), "userId", request.param("userId"));
        JSONObject answer = new JSONObject(true);
        if (author == null) {
            answer.put("status", "0");
            answer.put("message", "暂无该用户的作品");
        } else {
            answer.put("status", "1");
            answer.put("data", author.getJSONArray("works"));
        }
        return Reply.json(answer);
    }

    /** zimeitiWZNewUrl: page page of size of the posts of userId with fileType, newest first, as [{data}]. */
    static Reply posts(Routes.Request request) {
        List<JSONObject> posts = new ArrayList<>();
        for (Object item : request.store.getJSONArray("zmtDrafts")) {
            JSONObject draft = (JSONObject) item;
            if (request.param("userId").equals(draft.getString("owner"))
                    && request.param("fileType").equals(draft.getString("fileType"))) {
                posts.add(copy(draft, POST_FIELDS));
            }
        }
        posts.sort(Comparator.comparing((JSONObject post) -> post.getString("create_time")).reversed());
        return Reply.json(data(Reply.page(posts, request.intParam("page", 1), request.intParam("size", 20))));
    }

    /** zimeitiHDNewUrl: page page of size of the activities of userId, latest first, as [{data}]. */
    static Reply activities(Routes.Request request) {
        List<JSONObject> activities = new ArrayList<>();
        for (Object item : request.store.getJSONArray("zmtActivities")) {
            if (request.param("userId").equals(((JSONObject) item).getString("owner"))) {
                activities.add(copy((JSONObject) item, ACTIVITY_FIELDS));
            }
        }
        activities.sort(Comparator.comparing((JSONObject activity) -> activity.getString("pubtime")).reversed());
        return Reply.json(data(Reply.page(activities, request.intParam("page", 1), request.intParam("size", 10))));
    }

    /**
     * zimeitiWZDetialNewUrl(2): [{status, message, data}] of post draftId with its author (ownerId,
     * name, picture), counts, pictures and whether userId follows the author; each read counts. []
     * for an unknown post.
     */
    static Reply post(Routes.Request request) {
        JSONObject draft = draft(request, request.param("draftId"));
        JSONArray answer = new JSONArray();
        if (draft == null) {
            return Reply.json(answer);
        }
        draft.put("readNum", draft.getIntValue("readNum") + 1);
        JSONObject author = Reply.find(request.store.getJSONArray("zmtAuthors"), "userId", draft.getString("owner"));
        JSONObject data = (JSONObject) draft.clone();
        data.remove("owner");
        data.remove("likedBy");
        data.put("ownerId", author.getIntValue("userId"));
        data.put("author", author.getString("niceName"));
        data.put("ownerImg", author.getString("userImg"));
        data.put("fans", fans(request, author));
        data.put("isCollection", follows(request, request.param("userId"), author) ? "1" : "0");
        int commentNum = 0;
        for (Object item : request.store.getJSONArray("comments")) {
            commentNum += draft.getString("activityId").equals(((JSONObject) item).getString("id")) ? 1 : 0;
        }
        data.put("commentNum", commentNum);
        JSONObject entry = new JSONObject(true);
        entry.put("status", 1);
        entry.put("message", "成功");
        entry.put("data", data);
        answer.add(entry);
        return Reply.json(answer);
    }

    /**
     * URL_PingLun_Dianzan: userId likes comment commentId (once; it goes to the comment's
     * "clickedBy", which getBBSChat reads). "用户已点过赞" the second time.
     */
    static Reply likeComment(Routes.Request request) {
        JSONObject comment = Reply.find(request.store.getJSONArray("comments"), "commentId", request.param("commentId"));
        JSONObject user = Reply.find(CoreApi.users(request), "userID", request.param("userId"));
        JSONObject answer = new JSONObject(true);
        answer.put("status", "0");
        if (comment == null || user == null) {
            answer.put("message", "点赞失败");
            return Reply.json(answer);
        }
        JSONArray clickedBy = comment.getJSONArray("clickedBy");
        if (clickedBy == null) {
            clickedBy = new JSONArray();
            comment.put("clickedBy", clickedBy);
        }
        if (clickedBy.contains(user.getString("userID"))) {
            answer.put("message", "用户已点过赞");
        } else {
            clickedBy.add(user.getString("userID"));
            answer.put("status", "1");
            answer.put("message", "点赞成功");
        }
        return Reply.json(answer);
    }

    /** URL_IFORDianzan: status "0" if uid (or, for a guest uid 0, the device) likes post news_id, "1" if not, "-1" if unknown. */
    static Reply liked(Routes.Request request) {
        JSONObject draft = draft(request, request.param("news_id"));
        String liker = liker(request);
        JSONObject answer = new JSONObject(true);
        answer.put("status", draft == null || liker == null ? "-1" : draft.getJSONArray("likedBy").contains(liker) ? "0" : "1");
        return Reply.json(answer);
    }

    /** URL_DianzanUrl: the like of uid (or the device) on post news_id: "1" liked now, "0" already, "-1" failed. */
    static Reply like(Routes.Request request) {
        JSONObject draft = draft(request, request.param("news_id"));
        String liker = liker(request);
        JSONObject answer = new JSONObject(true);
        if (draft == null || liker == null) {
            answer.put("status", "-1");
            answer.put("Result", "点赞失败");
        } else if (draft.getJSONArray("likedBy").contains(liker)) {
            answer.put("status", "0");
            answer.put("Result", "已点赞");
        } else {
            draft.getJSONArray("likedBy").add(liker);
            answer.put("status", "1");
            answer.put("Result", "点赞成功");
        }
        return Reply.json(answer);
    }

    /** URL_Dianzan: {like_sum} of post news_id ("" if unknown). */
    static Reply likes(Routes.Request request) {
        JSONObject draft = draft(request, request.param("news_id"));
        JSONObject answer = new JSONObject(true);
        answer.put("like_sum", draft == null ? "" : String.valueOf(draft.getJSONArray("likedBy").size()));
        return Reply.json(answer);
    }

    /** getURL_ShareTheLogUrl: one share of resourceId by userId on platform goes to "shareLogs". */
    static Reply shareLog(Routes.Request request) {
        JSONObject log = new JSONObject(true);
        for (String key : new String[]{"userName", "userId", "resourceId", "title", "resourceType", "platform", "system"}) {
            log.put(key, request.param(key));
        }
        log.put("time", Reply.now());
        request.store.getJSONArray("shareLogs").add(log);
        JSONObject answer = new JSONObject(true);
        answer.put("status", "1");
        return Reply.json(answer);
    }

    /** zimeitiZPColltect / URL_getShoucang: userID favourites ID (of kind type) in "favourites", once. */
    static Reply favourite(Routes.Request request) {
        JSONObject user = Reply.find(CoreApi.users(request), "userID", request.param("userID"));
        JSONObject answer = new JSONObject(true);
        answer.put("status", "0");
        if (user == null || request.param("ID").isEmpty()) {
            answer.put("message", "收藏失败");
        } else if (favouriteIndex(request) >= 0) {
            answer.put("message", "已收藏");
        } else {
            JSONObject favourite = new JSONObject(true);
            favourite.put("userID", user.getString("userID"));
            favourite.put("ID", request.param("ID"));
            favourite.put("type", request.param("type"));
            favourite.put("createTime", Reply.now());
            request.store.getJSONArray("favourites").add(favourite);
            answer.put("status", "1");
            answer.put("message", "收藏成功");
        }
        return Reply.json(answer);
    }

    /** zimeitiZPdealColltect: userID's favourite of ID goes; status "0" if there was none. */
    static Reply unfavourite(Routes.Request request) {
        int index = favouriteIndex(request);
        if (index >= 0) {
            request.store.getJSONArray("favourites").remove(index);
        }
        JSONObject answer = new JSONObject(true);
        answer.put("status", index >= 0 ? "1" : "0");
        answer.put("message", index >= 0 ? "取消收藏成功" : "未收藏");
        return Reply.json(answer);
    }

    /** URL_getFenxiang: one more forward of post forwarding_id. */
    static Reply forward(Routes.Request request) {
        JSONObject draft = draft(request, request.param("forwarding_id"));
        if (draft != null) {
            draft.put("forwardNum", draft.getIntValue("forwardNum") + 1);
        }
        JSONObject answer = new JSONObject(true);
        answer.put("status", draft != null ? "1" : "0");
        return Reply.json(answer);
    }

    /**
     * An activity's URL (and URL_FX_ZMTHuoDong): its sign-up page. The form posts to o_fill.jspx and
     * hands the answer to the client's bridge (ToastMessage; login when signed out). An unknown
     * activity is a "找不到网页" page.
     */
    static Reply activityPage(Routes.Request request) {
        JSONObject activity = Reply.find(request.store.getJSONArray("zmtActivities"), "activeID", request.param("activityId"));
        if (activity == null) {
            return Reply.html("<html><head><meta charset=\"utf-8\"><title>找不到网页</title></head><body>活动不存在</body></html>");
        }
        return Reply.html("<html><head><meta charset=\"utf-8\"><title>" + activity.getString("title") + "</title></head><body>"
                + "<h3>" + activity.getString("title") + "</h3><img src=\"" + activity.getString("pic") + "\" width=\"100%\"/>"
                + "<p>截止：" + activity.getString("lifetime") + "</p>"
                + "<input id=\"name\" placeholder=\"姓名\"/><input id=\"phone\" placeholder=\"电话\"/>"
                + "<button onclick=\"join()\">我要报名</button>"
                + "<script>"
                + "function bridge(name,data){if(window.WebViewJavascriptBridge){WebViewJavascriptBridge.callHandler(name,data);}}"
                + "function join(){var x=new XMLHttpRequest();x.open('POST','o_fill.jspx');"
                + "x.setRequestHeader('Content-Type','application/x-www-form-urlencoded');"
                + "x.onload=function(){var r=JSON.parse(x.responseText);"
                + "if(r.status=='1'){bridge('joinSuccess','" + activity.getString("activeID") + "');}"
                + "bridge('ToastMessage',encodeURIComponent(JSON.stringify({msg:r.message,action:r.action||''})));};"
                + "x.send('activityId=" + activity.getString("activeID") + "&userId=" + request.param("userId")
                + "&name='+encodeURIComponent(document.getElementById('name').value)"
                + "+'&phone='+encodeURIComponent(document.getElementById('phone').value));}"
                + "</script></body></html>");
    }

    /**
     * The sign-up page's form: userId signs up for activityId with name and phone (once, in
     * "zmtSignUps"). A signed-out user is sent to sign in (action "login").
     */
    static Reply signUp(Routes.Request request) {
        JSONObject activity = Reply.find(request.store.getJSONArray("zmtActivities"), "activeID", request.param("activityId"));
        JSONObject user = Reply.find(CoreApi.users(request), "userID", request.param("userId"));
        JSONArray signUps = request.store.getJSONArray("zmtSignUps");
        JSONObject answer = new JSONObject(true);
        answer.put("status", "0");
        if (activity == null) {
            answer.put("message", "活动不存在");
        } else if (user == null) {
            answer.put("message", "请先登录");
            answer.put("action", "login");
        } else if (request.param("name").isEmpty() || request.param("phone").isEmpty()) {
            answer.put("message", "请填写姓名和电话");
        } else {
            for (Object item : signUps) {
                JSONObject signUp = (JSONObject) item;
                if (user.getString("userID").equals(signUp.getString("userId"))
                        && activity.getString("activeID").equals(signUp.getString("activityId"))) {
                    answer.put("message", "您已报名");
                    return Reply.json(answer);
                }
            }
            JSONObject signUp = new JSONObject(true);
            signUp.put("activityId", activity.getString("activeID"));
            signUp.put("userId", user.getString("userID"));
            signUp.put("name", request.param("name"));
            signUp.put("phone", request.param("phone"));
            signUp.put("createTime", Reply.now());
            signUps.add(signUp);
            answer.put("status", "1");
            answer.put("message", "报名成功");
        }
        return Reply.json(answer);
    }

    /** An author as ZiMeiTiNewBean: fans counted from "follows", isCollection for reader. */
    private static JSONObject author(Routes.Request request, JSONObject author, String reader) {
        JSONObject entry = copy(author, new String[]{"userId", "niceName", "userImg", "backgorudImg", "follow"});
        entry.put("fans", String.valueOf(fans(request, author)));
        entry.put("isCollection", follows(request, reader, author) ? "1" : "0");
        return entry;
    }

    private static int fans(Routes.Request request, JSONObject author) {
        int fans = 0;
        for (Object item : request.store.getJSONArray("follows")) {
            fans += author.getString("userId").equals(((JSONObject) item).getString("mediaId")) ? 1 : 0;
        }
        return fans;
    }

    private static boolean follows(Routes.Request request, String reader, JSONObject author) {
        for (Object item : request.store.getJSONArray("follows")) {
            JSONObject follow = (JSONObject) item;
            if (reader.equals(follow.getString("userId")) && author.getString("userId").equals(follow.getString("mediaId"))) {
                return true;
            }
        }
        return false;
    }

    private static JSONObject draft(Routes.Request request, String draftId) {
        return Reply.find(request.store.getJSONArray("zmtDrafts"), "draftId", draftId);
    }

    /** Who likes: the user uid, or for a guest (uid "0" or none) the device equipment_id; null if neither. */
    private static String liker(Routes.Request request) {
        String uid = request.param("uid");
        String device = request.param("equipment_id");
        if (!uid.isEmpty() && !"0".equals(uid)) {
            return "user:" + uid;
        }
        return device.isEmpty() || "null".equals(device) ? null : "device:" + device;
    }

    private static int favouriteIndex(Routes.Request request) {
        JSONArray favourites = request.store.getJSONArray("favourites");
        for (int i = 0; i < favourites.size(); i++) {
            JSONObject favourite = favourites.getJSONObject(i);
            if (request.param("userID").equals(favourite.getString("userID")) && request.param("ID").equals(favourite.getString("ID"))) {
                return i;
            }
        }
        return -1;
    }

    private static JSONObject copy(JSONObject item, String[] keys) {
        JSONObject copy = new JSONObject(true);
        for (String key : keys) {
            copy.put(key, item.get(key));
        }
        return copy;
    }

    /** A list page as the self-media lists read it: an array of one {"data": items}. */
    private static JSONArray data(JSONArray items) {
        JSONObject page = new JSONObject(true);
        page.put("data", items);
        JSONArray answer = new JSONArray();
        answer.add(page);
        return answer;
    }
}
