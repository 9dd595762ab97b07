// Backend stand-in (not the app's code): the community screens (data/community.json): an activity's
// page, its message board (also an article's) and private letters. Reads and sends go through the
// BBS routes getBBSChat and sendMessage, which ArticleApi registers and hands on to here for what is
// the community's: a reply (getBBSChat with replyId), the letters (type 3), the board's state, and
// the pictures or voice note of a post sent as a "file" part (a zip). Posts and letters are kept in
// ArticleApi's "comments".
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

final class CommunityApi {
    private static final String HOST = "http://data.station.example:7071";
    private static final String VOICE = "/bvradio_app/upload/voice";

    static void register(Routes routes) {
        routes.add("/bvradio_app/newwap/huodong.html", CommunityApi::activityPage);
        routes.add(VOICE, CommunityApi::voice);
    }

    /**
     * The state of board id for user userID: silenced "true" for a silenced user, and the board's
     * closeCommunity and needCheck ("boardSettings"; "0" and "0" for a board not listed there).
     */
    static void boardState(Routes.Request request, JSONObject answer) {
        JSONObject user = Reply.find(CoreApi.users(request), "userID", request.param("userID"));
        JSONObject board = request.store.getJSONObject("boardSettings").getJSONObject(request.param("id"));
        answer.put("silenced", user != null && "1".equals(user.getString("silenced")) ? "true" : "false");
        answer.put("closeCommunity", board == null ? "0" : board.getString("closeCommunity"));
        answer.put("needCheck", board == null ? "0" : board.getString("needCheck"));
    }

    /**
     * The pictures or voice note in the zip of a multipart "file" part, kept under new addresses:
     * {commentContent: the addresses, comma-separated, thumbImages: the same for pictures}; null
     * when the request has no such part or the zip holds nothing.
     */
    static JSONObject upload(Routes.Request request) {
        byte[] zip = filePart(request);
        if (zip == null) {
            return null;
        }
        JSONObject files = request.store.getJSONObject("boardUploads");
        List<String> addresses = new ArrayList<>();
        boolean pictures = false;
        try (ZipInputStream in = new ZipInputStream(new ByteArrayInputStream(zip))) {
            for (ZipEntry entry; (entry = in.getNextEntry()) != null; ) {
                ByteArrayOutputStream data = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    data.write(buffer, 0, n);
                }
                String name = "board_" + (files.size() + 1);
                pictures = entry.getName().matches("(?i).*\\.(jpg|jpeg|png|gif|webp)");
                addresses.add(pictures ? HOST + "/img/" + name + ".png" : HOST + VOICE + "?name=" + name);
                files.put(name, data.toByteArray());
            }
        } catch (IOException e) {
            return null;
        }
        if (addresses.isEmpty()) {
            return null;
        }
        JSONObject upload = new JSONObject(true);
        upload.put("commentContent", String.join(",", addresses));
        upload.put("thumbImages", pictures ? String.join(",", addresses) : "");
        return upload;
    }

    /**
     * Url_ActivityReplyWord: user userID replies (msgType, content or a "file" part) to post replyId
     * of board id; the reply is kept on the post. "发送失败" for an unknown user or post, or nothing sent.
     */
    static Reply reply(Routes.Request request) {
        JSONObject user = Reply.find(CoreApi.users(request), "userID", request.param("userID"));
        JSONObject post = null;
        for (Object item : request.store.getJSONArray("comments")) {
            JSONObject comment = (JSONObject) item;
            if (request.param("id").equals(comment.getString("id")) && request.param("replyId").equals(comment.getString("commentId"))) {
                post = comment;
            }
        }
        JSONObject upload = upload(request);
        String content = upload != null ? upload.getString("commentContent") : request.param("content");
        JSONObject answer = new JSONObject(true);
        answer.put("message", "发送失败");
        if (user != null && post != null && !content.isEmpty()) {
            post.put("replyCommentType", request.param("msgType"));
            post.put("replyCommentContent", content);
            post.put("replyCommentUserNickname", user.getString("username"));
            post.put("replyCommentUserPhoneNum", user.getString("phoneNum"));
            answer.put("message", "发送成功");
        }
        JSONArray list = new JSONArray();
        list.add(answer);
        return Reply.json(list);
    }

    /**
     * Url_SiXinList: the letters of user userID with id (those it sent there and those sent to it
     * there, "toUserId"), newest first, page currentPage of pageSize, as SiXinBean (the sender a
     * user or a self-media author), with the board's state and msgTotalNum.
     */
    static Reply letters(Routes.Request request) {
        String userID = request.param("userID");
        List<JSONObject> found = new ArrayList<>();
        for (Object item : request.store.getJSONArray("comments")) {
            JSONObject letter = (JSONObject) item;
            if ("3".equals(letter.getString("type")) && request.param("id").equals(letter.getString("id"))
                    && (userID.equals(letter.getString("commentUserId")) || userID.equals(letter.getString("toUserId")))) {
                found.add(0, letter);
            }
        }
        JSONArray msgList = new JSONArray();
        for (Object item : Reply.page(found, request.intParam("currentPage", 1), request.intParam("pageSize", 20))) {
            JSONObject letter = (JSONObject) item;
            JSONObject sender = Reply.find(CoreApi.users(request), "userID", letter.getString("commentUserId"));
            JSONObject author = Reply.find(request.store.getJSONArray("zmtAuthors"), "userId", letter.getString("commentUserId"));
            JSONObject entry = new JSONObject(true);
            entry.put("messageId", letter.getString("commentId"));
            entry.put("msgType", letter.getString("commentType"));
            entry.put("msgContent", letter.getString("commentContent"));
            entry.put("thumbImages", letter.getString("thumbImages"));
            entry.put("duration", letter.getString("duration"));
            entry.put("isSelf", userID.equals(letter.getString("commentUserId")) ? "1" : "0");
            entry.put("senderName", sender != null ? sender.getString("username") : author != null ? author.getString("niceName") : "");
            entry.put("senderImg", sender != null ? sender.getString("photo") : author != null ? author.getString("userImg") : "");
            entry.put("sendTime", letter.getString("createTime"));
            msgList.add(entry);
        }
        JSONObject answer = new JSONObject(true);
        answer.put("msgTotalNum", String.valueOf(found.size()));
        boardState(request, answer);
        answer.put("msgList", msgList);
        return Reply.json(answer);
    }

    /** A voice note sent to the board or in a letter (VOICE?name=...); 404 for an unknown one. */
    static Reply voice(Routes.Request request) {
        Object data = request.store.getJSONObject("boardUploads").get(request.param("name"));
        return data instanceof byte[] ? new Reply(200, "audio/mp4", (byte[]) data) : Reply.notFound();
    }

    /**
     * An activity's page (an "activities" entry's URL, ?id=): the activity, and buttons that ask the
     * app through the WebViewJavascriptBridge for its message board (sendMessage) and to play
     * (toPlay); "找不到网页" for an unknown id.
     */
    static Reply activityPage(Routes.Request request) {
        JSONObject activity = Reply.find(request.store.getJSONArray("activities"), "activeID", request.param("id"));
        if (activity == null) {
            return Reply.html("<html><head><meta charset=\"utf-8\"><title>找不到网页</title></head><body>活动不存在</body></html>");
        }
        return Reply.html("<html><head><meta charset=\"utf-8\"><title>" + activity.getString("title") + "</title></head><body>"
                + "<h3>" + activity.getString("title") + "</h3><img src=\"" + activity.getString("pic") + "\" width=\"100%\"/>"
                + "<p>" + activity.getString("desc") + "</p><p>" + activity.getString("startTime") + " 至 "
                + activity.getString("endTime") + "，" + activity.getString("address") + "</p>"
                + "<button onclick=\"bridge('sendMessage','" + activity.getString("activeID") + "')\">我要留言</button>"
                + "<button onclick=\"bridge('toPlay','{&quot;playtion&quot;:&quot;1&quot;}')\">收听直播</button>"
                + "<script>function bridge(name,data){if(window.WebViewJavascriptBridge){"
                + "WebViewJavascriptBridge.callHandler(name,data);}}</script></body></html>");
    }

    /** The bytes of the multipart "file" part, or null. */
    private static byte[] filePart(Routes.Request request) {
        if (request.contentType == null || !request.contentType.startsWith("multipart/")) {
            return null;
        }
        String boundary = "--" + request.contentType.replaceAll(".*boundary=\"?([^\";]+)\"?.*", "$1");
        String body = new String(request.body, StandardCharsets.ISO_8859_1);
        for (String part : body.split(boundary)) {
            int head = part.indexOf("\r\n\r\n");
            if (head > 0 && part.substring(0, head).contains("name=\"file\"")) {
                return part.substring(head + 4, part.length() - 2).getBytes(StandardCharsets.ISO_8859_1);
            }
        }
        return null;
    }
}
