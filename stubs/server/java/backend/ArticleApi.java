// Backend stand-in (not the app's code): what the article, photo-set, video and audio screens call
// beside the news detail (HomeApi): related news, likes, favourites, comments, share credits and
// the video pre-roll ads (data/article.json).
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

final class ArticleApi {
    private static final String NEWS = "/bvradio_app/service/sitenodeNewsservice";
    private static final String BBS = "/bvradio_app/service/BBS";
    private static final String CHANNEL = "/bvradio_app/service/channelservice";

    static void register(Routes routes) {
        routes.add(NEWS, "getNewsRelated", ArticleApi::related);
        routes.add(NEWS, "updateNewsLikeNum", ArticleApi::like);
        routes.add(BBS, "addFav", ArticleApi::addFavourite);
        routes.add(BBS, "sendMessage", ArticleApi::sendComment);
        routes.add(BBS, "getBBSChat", ArticleApi::comments);
        routes.add(BBS, "doCreditRule", ArticleApi::creditRule);
        routes.add(CHANNEL, "getAds", ArticleApi::ads);
    }

    /**
     * getXiangguan: up to relatedNum other news sharing a keyword with the news titled newsTitle
     * (without their content); [] for an unknown title.
     */
    static Reply related(Routes.Request request) {
        JSONArray news = request.store.getJSONArray("news");
        JSONObject item = Reply.find(news, "name", request.param("newsTitle"));
        JSONArray answer = new JSONArray();
        if (item == null) {
            return Reply.json(answer);
        }
        List<String> keywords = keywords(item);
        for (int i = 0; i < news.size() && answer.size() < request.intParam("relatedNum", 10); i++) {
            JSONObject other = news.getJSONObject(i);
            if (other != item && shares(keywords(other), keywords)) {
                JSONObject entry = (JSONObject) other.clone();
                entry.remove("cotent");
                entry.remove("likedBy");
                answer.add(entry);
            }
        }
        return Reply.json(answer);
    }

    /**
     * url_dianzanDetail: isAdd 1 likes news newsId for userId (a user id or a device id), 0 takes
     * the like back; likeNum follows. status "0" for an unknown news item or no change.
     */
    static Reply like(Routes.Request request) {
        JSONObject news = Reply.find(request.store.getJSONArray("news"), "id", request.param("newsId"));
        String userId = request.param("userId");
        JSONObject answer = new JSONObject(true);
        answer.put("status", "0");
        if (news != null && !userId.isEmpty()) {
            JSONArray likedBy = news.getJSONArray("likedBy");
            if (likedBy == null) {
                likedBy = new JSONArray();
                news.put("likedBy", likedBy);
            }
            boolean add = "1".equals(request.param("isAdd"));
            if (add != likedBy.contains(userId)) {
                if (add) {
                    likedBy.add(userId);
                } else {
                    likedBy.remove(userId);
                }
                news.put("likeNum", String.valueOf(news.getIntValue("likeNum") + (add ? 1 : -1)));
                answer.put("status", "1");
            }
            answer.put("likeNum", news.getString("likeNum"));
        }
        return Reply.json(answer);
    }

    /**
     * FocusCollectionAdd: user userID favourites item ID (one entry per user and item, in
     * "favourites"); the first time earns the "addFav" credit. A list of one {status, creditPoint}.
     */
    static Reply addFavourite(Routes.Request request) {
        JSONObject user = Reply.find(CoreApi.users(request), "userID", request.param("userID"));
        String id = request.param("ID");
        JSONArray favourites = request.store.getJSONArray("favourites");
        JSONObject answer = new JSONObject(true);
        answer.put("status", "0");
        answer.put("creditPoint", 0);
        if (user != null && !id.isEmpty()) {
            boolean known = false;
            for (int i = 0; i < favourites.size(); i++) {
                JSONObject favourite = favourites.getJSONObject(i);
                known |= user.getString("userID").equals(favourite.getString("userID")) && id.equals(favourite.getString("ID"));
            }
            if (!known) {
                JSONObject favourite = new JSONObject(true);
                favourite.put("userID", user.getString("userID"));
                favourite.put("ID", id);
                favourite.put("type", request.param("type"));
                favourite.put("createTime", Reply.now());
                favourites.add(favourite);
                answer.put("status", "1");
                answer.put("creditPoint", credit(request, user, "addFav"));
            }
        }
        return Reply.json(list(answer));
    }

    /**
     * Url_paike_comment_send: user userID comments item id (of kind type), in text or (message
     * board, letters) a "file" part; the comment goes to "comments" and earns the "sendMessage"
     * credit. Status "0" and "发送失败" for an unknown user or no text.
     */
    static Reply sendComment(Routes.Request request) {
        JSONObject user = Reply.find(CoreApi.users(request), "userID", request.param("userID"));
        JSONObject upload = CommunityApi.upload(request); // the message board's pictures or voice note
        String content = upload != null ? upload.getString("commentContent") : request.param("content");
        JSONObject answer = new JSONObject(true);
        if (user == null || content.isEmpty() || request.param("id").isEmpty()) {
            answer.put("status", "0");
            answer.put("message", "发送失败");
            answer.put("creditPoint", 0);
            return Reply.json(list(answer));
        }
        JSONArray comments = request.store.getJSONArray("comments");
        int commentId = 0;
        for (int i = 0; i < comments.size(); i++) {
            commentId = Math.max(commentId, comments.getJSONObject(i).getIntValue("commentId"));
        }
        JSONObject comment = new JSONObject(true);
        comment.put("commentId", String.valueOf(commentId + 1));
        comment.put("id", request.param("id"));
        comment.put("type", request.param("type"));
        comment.put("commentType", request.param("msgType"));
        comment.put("commentUserId", user.getString("userID"));
        comment.put("commentContent", content);
        if (upload != null) {
            comment.put("thumbImages", upload.getString("thumbImages"));
        }
        comment.put("flagName", request.param("flagName"));
        comment.put("createTime", Reply.now());
        comments.add(comment);
        answer.put("status", "1");
        answer.put("message", "发送成功");
        answer.put("creditPoint", credit(request, user, "sendMessage"));
        return Reply.json(list(answer));
    }

    /**
     * Url_paike_comment_list: the comments of item id (of kind type), newest first, size of them
     * from below commentId startID (0: from the newest) or of page currentPage, with the writer's
     * name and picture and the board's state; replies and letters are CommunityApi's.
     */
    static Reply comments(Routes.Request request) {
        if (!request.param("replyId").isEmpty()) {
            return CommunityApi.reply(request); // the message board sends its replies here
        }
        if ("3".equals(request.param("type"))) {
            return CommunityApi.letters(request);
        }
        List<JSONObject> found = new ArrayList<>();
        for (Object item : request.store.getJSONArray("comments")) {
            JSONObject comment = (JSONObject) item;
            if (request.param("id").equals(comment.getString("id")) && request.param("type").equals(comment.getString("type"))) {
                found.add(0, comment);
            }
        }
        int startID = request.intParam("startID", 0);
        int skip = (request.intParam("currentPage", 1) - 1) * request.intParam("size", 20);
        JSONArray msgList = new JSONArray();
        for (JSONObject comment : found) {
            if (msgList.size() < request.intParam("size", 20) && (startID <= 0 || comment.getIntValue("commentId") < startID)
                    && skip-- <= 0) {
                JSONObject entry = (JSONObject) comment.clone();
                JSONObject user = Reply.find(CoreApi.users(request), "userID", comment.getString("commentUserId"));
                entry.put("commentUserNickname", user != null ? user.getString("username") : "");
                entry.put("commentUserImg", user != null ? user.getString("photo") : "");
                // The likes of the comment (SelfMediaApi.likeComment): whether userID is one of
                // them, and how many others gave one (the self-media list adds the reader's own).
                JSONArray clickedBy = entry.getJSONArray("clickedBy");
                boolean clicked = clickedBy != null && clickedBy.contains(request.param("userID"));
                entry.remove("clickedBy");
                entry.put("ifClick", clicked ? "1" : "0");
                entry.put("click_count", String.valueOf((clickedBy == null ? 0 : clickedBy.size()) - (clicked ? 1 : 0)));
                msgList.add(entry);
            }
        }
        JSONObject answer = new JSONObject(true);
        answer.put("msgTotalNum", String.valueOf(found.size()));
        CommunityApi.boardState(request, answer);
        answer.put("msgList", msgList);
        return Reply.json(answer);
    }

    /** SharIntegralAdd and the other doCreditRule actions: {status, creditPoint} for user userId. */
    static Reply creditRule(Routes.Request request) {
        JSONObject user = Reply.find(CoreApi.users(request), "userID", request.param("userId"));
        JSONObject answer = new JSONObject(true);
        answer.put("status", user != null ? "1" : "0");
        answer.put("creditPoint", user != null ? credit(request, user, request.param("action")) : 0);
        return Reply.json(answer);
    }

    /**
     * Url_VideoAdvers: a PlayLiveBean whose play_advert holds the ads of kind type ("videoAds")
     * meant for node nodeId or for every node.
     */
    static Reply ads(Routes.Request request) {
        JSONArray ads = request.store.getJSONObject("videoAds").getJSONArray(request.param("type"));
        JSONArray playAdvert = new JSONArray();
        if (ads != null) {
            for (Object item : ads) {
                JSONObject ad = (JSONObject) item;
                if (!ad.containsKey("nodeId") || request.param("nodeId").equals(ad.getString("nodeId"))) {
                    JSONObject entry = (JSONObject) ad.clone();
                    entry.remove("nodeId");
                    playAdvert.add(entry);
                }
            }
        }
        JSONObject answer = new JSONObject(true);
        answer.put("play_advert", playAdvert);
        return Reply.json(answer);
    }

    /**
     * Adds the points of rule action ("creditRules", 0 if none) to the user's and, if any, a record
     * of them ("creditRecords", named as in "creditRuleList"); returns them.
     */
    private static int credit(Routes.Request request, JSONObject user, String action) {
        int points = request.store.getJSONObject("creditRules").getIntValue(action);
        user.put("point", String.valueOf(user.getIntValue("point") + points));
        if (points > 0) {
            JSONObject rule = Reply.find(request.store.getJSONArray("creditRuleList"), "action", action);
            JSONObject record = new JSONObject(true);
            record.put("userID", user.getString("userID"));
            record.put("name", rule != null ? rule.getString("name") : action);
            record.put("point", "+" + points);
            record.put("createTime", Reply.now());
            request.store.getJSONArray("creditRecords").add(record);
        }
        return points;
    }

    private static List<String> keywords(JSONObject news) {
        List<String> keywords = new ArrayList<>();
        for (String keyword : news.getString("keyword") == null ? new String[0] : news.getString("keyword").split(",")) {
            if (!keyword.trim().isEmpty()) {
                keywords.add(keyword.trim());
            }
        }
        return keywords;
    }

    private static boolean shares(List<String> a, List<String> b) {
        for (String keyword : a) {
            if (b.contains(keyword)) {
                return true;
            }
        }
        return false;
    }

    private static JSONArray list(JSONObject item) {
        JSONArray list = new JSONArray();
        list.add(item);
        return list;
    }
}
