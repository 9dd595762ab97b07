// Backend stand-in (not the app's code): what the "me" tab and its screens call (data/me.json):
// the points mall switch and page, the share page, the user's fields, avatar and password, the
// favourites and comments of a user, invitations, feedback and the points rules and records.
// Users are CoreApi's ("users"); favourites and comments are the article screens' ("favourites",
// "comments", data/article.json) and read here only.
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

final class MeApi {
    private static final String BBS = "/bvradio_app/service/BBS";
    private static final String CMS = "/bvradio_app/service/cms";
    private static final String NEWS = "/bvradio_app/service/sitenodeNewsservice";
    /** Fields of a user that editUserName may change (licence plate: licensePlateNum1..3). */
    private static final String[] USER_FIELDS = {"name", "age", "hobby", "address", "comefrom", "birthday",
            "gender", "incomeLevel", "zodiac", "education", "profession"};

    static void register(Routes routes) {
        routes.add(BBS, "creditStoreState", MeApi::creditStoreState);
        routes.add(NEWS, "getH5Page", MeApi::h5Page);
        routes.add(BBS, "editUserName", MeApi::editUser);
        routes.add(BBS, "editUserPic", MeApi::editUserPic);
        routes.add("/bvRadioBBS/phoneSendAuthCode.jspx", MeApi::sendAuthCode);
        routes.add(BBS, "findUserPass", MeApi::changePassword);
        routes.add(NEWS, "userCollectListRedis", MeApi::favourites);
        routes.add(BBS, "getMyNewsBBSChat", MeApi::myComments);
        routes.add(BBS, "getInviteNum", MeApi::inviteNum);
        routes.add(BBS, "sendInviteCode", MeApi::sendInviteCode);
        routes.add(CMS, "feedback", MeApi::feedback);
        routes.add(BBS, "getCreditRule", MeApi::creditRules);
        routes.add(BBS, "getCreditRuleDetail", MeApi::creditRecords);
        routes.add("/bvRadioBBS/creditStore/v_list.jspx", MeApi::mallPage);
    }

    /** IsIntegral: {"openstate"}; "1" shows the points mall entry. */
    static Reply creditStoreState(Routes.Request request) {
        JSONObject answer = new JSONObject(true);
        answer.put("openstate", request.store.getJSONObject("creditStore").getString("openstate"));
        return Reply.json(answer);
    }

    /** GetH5: the share page of type, {status 1, url, pic, describe}; status 0 with a message if none. */
    static Reply h5Page(Routes.Request request) {
        JSONObject page = Reply.find(request.store.getJSONArray("h5Pages"), "type", request.param("type"));
        JSONObject answer = new JSONObject(true);
        if (page == null) {
            answer.put("status", "0");
            answer.put("message", "暂无分享内容");
        } else {
            answer.put("status", "1");
            answer.putAll(page);
        }
        return Reply.json(answer);
    }

    /**
     * Url_SAVE_USER_NAME / _AGE / _HOBBY / _DATA / Url_SAVE_LICENCE_PLATE: sets the fields the request
     * carries on user userID; answers like the sign-in, a list of the whole user. A name given
     * empty or taken by another user is refused.
     */
    static Reply editUser(Routes.Request request) {
        JSONObject user = user(request);
        if (user == null) {
            return failure("用户不存在");
        }
        if (request.params.containsKey("name")) {
            String name = request.param("name");
            JSONObject other = Reply.find(CoreApi.users(request), "username", name);
            if (name.isEmpty()) {
                return failure("昵称不能为空");
            }
            if (other != null && other != user) {
                return failure("该昵称已被使用");
            }
        }
        for (String field : USER_FIELDS) {
            if (request.params.containsKey(field)) {
                user.put(field.equals("name") ? "username" : field, request.param(field));
            }
        }
        if (request.params.containsKey("licensePlateNum1")) {
            user.put("licensePlateNum", request.param("licensePlateNum1") + request.param("licensePlateNum2")
                    + request.param("licensePlateNum3"));
        }
        return userReply(user, "修改成功");
    }

    /** Url_Upload_picture: a multipart POST with a "file" part; the user gets a new photo URL. */
    static Reply editUserPic(Routes.Request request) {
        JSONObject user = user(request);
        String body = new String(request.body, StandardCharsets.ISO_8859_1);
        if (user == null || request.contentType == null || !request.contentType.startsWith("multipart/")
                || !body.contains("name=\"file\"")) {
            return failure("上传失败");
        }
        int count = request.store.getJSONObject("uploads").getIntValue(user.getString("userID")) + 1;
        request.store.getJSONObject("uploads").put(user.getString("userID"), count);
        user.put("photo", "http://data.station.example:7071/img/user_" + user.getString("userID") + "_" + count + ".png");
        return userReply(user, "上传成功");
    }

    /** Url_send_identify_code_forget: a new 6-digit code for the phone number (kept in "authCodes"). */
    static Reply sendAuthCode(Routes.Request request) {
        String phone = request.param("encryptionPhoneNum");
        JSONObject answer = new JSONObject(true);
        if (Reply.find(CoreApi.users(request), "phoneNum", phone) == null) {
            answer.put("status", "0");
            answer.put("message", "该手机号未注册");
            return Reply.json(answer);
        }
        String code = String.valueOf(100000 + new Random().nextInt(900000));
        request.store.getJSONObject("authCodes").put(phone, code);
        answer.put("status", "1");
        answer.put("message", "验证码已发送");
        return Reply.json(answer);
    }

    /** Url_MODIFY_PWD: phoneNum + the code sent to it (vPassword) sets password; the code is used up. */
    static Reply changePassword(Routes.Request request) {
        String phone = request.param("phoneNum");
        JSONObject user = Reply.find(CoreApi.users(request), "phoneNum", phone);
        String code = request.store.getJSONObject("authCodes").getString(phone);
        if (user == null || code == null || !code.equals(request.param("vPassword"))) {
            return failure("验证码错误");
        }
        if (request.param("password").length() < 6) {
            return failure("密码至少6位");
        }
        request.store.getJSONObject("authCodes").remove(phone);
        user.put("password", request.param("password"));
        JSONObject answer = new JSONObject(true);
        answer.put("status", "1");
        answer.put("message", "密码修改成功");
        return Reply.json(list(answer));
    }

    /** Url_MY_Collection: the news userId favoured, newest first, paged; [] when none. */
    static Reply favourites(Routes.Request request) {
        List<JSONObject> found = new ArrayList<>();
        JSONArray favourites = request.store.getJSONArray("favourites");
        for (int i = 0; favourites != null && i < favourites.size(); i++) {
            JSONObject favourite = favourites.getJSONObject(i);
            JSONObject news = Reply.find(request.store.getJSONArray("news"), "id", favourite.getString("ID"));
            if (news != null && request.param("userId").equals(favourite.getString("userID"))) {
                JSONObject item = new JSONObject(true);
                for (String key : new String[]{"id", "nodeid", "name", "newsAttr", "newsPic", "pubtime", "newsurl"}) {
                    item.put(key, news.get(key));
                }
                item.put("collectTime", favourite.getString("createTime"));
                found.add(0, item);
            }
        }
        return Reply.json(Reply.page(found, request.intParam("currpage", 1), request.intParam("pageSize", 20)));
    }

    /** getZhiboPingLun: the comments userID wrote (of kind type; if none, all kinds but letters, 3), newest first. */
    static Reply myComments(Routes.Request request) {
        JSONArray msgList = new JSONArray();
        JSONArray comments = request.store.getJSONArray("comments");
        String type = request.param("type");
        int total = 0;
        for (int i = comments == null ? -1 : comments.size() - 1; i >= 0; i--) {
            JSONObject comment = comments.getJSONObject(i);
            if (request.param("userID").equals(comment.getString("commentUserId"))
                    && (type.isEmpty() ? !"3".equals(comment.getString("type")) : type.equals(comment.getString("type")))) {
                total++;
                if (msgList.size() < request.intParam("size", 20)) {
                    msgList.add(comment);
                }
            }
        }
        JSONObject answer = new JSONObject(true);
        answer.put("msgTotalNum", String.valueOf(total));
        answer.put("msgList", msgList);
        return Reply.json(answer);
    }

    /** newNumberUsers: the user's own invitation code and how many users entered it. */
    static Reply inviteNum(Routes.Request request) {
        JSONObject user = user(request);
        JSONObject answer = new JSONObject(true);
        if (user == null) {
            answer.put("status", "0");
            return Reply.json(answer);
        }
        String code = inviteCode(user);
        int num = 0;
        for (Object item : request.store.getJSONArray("invitations")) {
            num += code.equals(((JSONObject) item).getString("inviteCode")) ? 1 : 0;
        }
        answer.put("status", "1");
        answer.put("inviteCode", code);
        answer.put("num", String.valueOf(num));
        return Reply.json(answer);
    }

    /** newCode: userID enters another user's invitation code, once. */
    static Reply sendInviteCode(Routes.Request request) {
        JSONObject user = user(request);
        String code = request.param("inviteCode");
        JSONObject owner = null;
        for (Object item : CoreApi.users(request)) {
            if (code.equals(inviteCode((JSONObject) item))) {
                owner = (JSONObject) item;
            }
        }
        JSONArray invitations = request.store.getJSONArray("invitations");
        if (user == null || owner == null) {
            return Reply.json(status("0", "邀请码不存在"));
        }
        if (owner == user) {
            return Reply.json(status("0", "不能填写自己的邀请码"));
        }
        if (Reply.find(invitations, "userID", user.getString("userID")) != null) {
            return Reply.json(status("0", "您已填写过邀请码"));
        }
        JSONObject invitation = new JSONObject(true);
        invitation.put("userID", user.getString("userID"));
        invitation.put("inviteCode", code);
        invitation.put("createTime", Reply.now());
        invitations.add(invitation);
        return Reply.json(status("1", "提交成功"));
    }

    /** Url_my_feedback: keeps the feedback in "feedbacks"; an empty content is refused. */
    static Reply feedback(Routes.Request request) {
        if (request.param("content").isEmpty()) {
            return Reply.json(status("0", "反馈内容不能为空"));
        }
        JSONObject feedback = new JSONObject(true);
        feedback.put("title", request.param("title"));
        feedback.put("content", request.param("content"));
        feedback.put("phonenumber", request.param("phonenumber"));
        feedback.put("createTime", Reply.now());
        request.store.getJSONArray("feedbacks").add(feedback);
        return Reply.json(status("1", "提交成功"));
    }

    /** GetCreditsList / Url_JIfenGuize: the user's points and the rules that earn points. */
    static Reply creditRules(Routes.Request request) {
        JSONObject user = user(request);
        JSONObject answer = new JSONObject(true);
        answer.put("status", "1");
        answer.put("point", user != null ? user.getString("point") : "0");
        answer.put("rules", request.store.getJSONArray("creditRuleList"));
        return Reply.json(answer);
    }

    /** GetCreditsdetailt: the user's point records, newest first, size of them. */
    static Reply creditRecords(Routes.Request request) {
        JSONArray records = new JSONArray();
        JSONArray all = request.store.getJSONArray("creditRecords");
        for (int i = all.size() - 1; i >= 0 && records.size() < request.intParam("size", 10); i--) {
            if (request.param("userID").equals(all.getJSONObject(i).getString("userID"))) {
                records.add(all.getJSONObject(i));
            }
        }
        return Reply.json(records);
    }

    /** url_jifenshangchengurl: the points mall page for userId, its goods and the user's points. */
    static Reply mallPage(Routes.Request request) {
        JSONObject user = Reply.find(CoreApi.users(request), "userID", request.param("userId"));
        StringBuilder html = new StringBuilder("<html><head><meta charset=\"utf-8\"><title>积分商城</title></head><body>");
        html.append("<h3>积分商城</h3><p>我的积分：").append(user != null ? user.getString("point") : "0").append("</p>");
        for (Object item : request.store.getJSONArray("goods")) {
            JSONObject goods = (JSONObject) item;
            html.append("<p>").append(goods.getString("name")).append(" ").append(goods.getString("point")).append("积分</p>");
        }
        return Reply.html(html.append("</body></html>").toString());
    }

    private static JSONObject user(Routes.Request request) {
        String id = request.param("userID");
        return Reply.find(CoreApi.users(request), "userID", id.isEmpty() ? request.param("userId") : id);
    }

    /** A user's invitation code: "HZ" and the user id. */
    private static String inviteCode(JSONObject user) {
        return "HZ" + user.getString("userID");
    }

    /** The user as the sign-in gives it (no password), status "1". */
    private static Reply userReply(JSONObject user, String message) {
        JSONObject answer = new JSONObject(true);
        answer.putAll(user);
        answer.remove("password");
        answer.remove("openID");
        answer.remove("openType");
        answer.put("status", "1");
        answer.put("message", message);
        return Reply.json(list(answer));
    }

    private static Reply failure(String message) {
        return Reply.json(list(status("0", message)));
    }

    private static JSONObject status(String status, String message) {
        JSONObject answer = new JSONObject(true);
        answer.put("status", status);
        answer.put("message", message);
        return answer;
    }

    private static JSONArray list(JSONObject item) {
        JSONArray list = new JSONArray();
        list.add(item);
        return list;
    }
}
