// Backend stand-in (not the app's code): users and sign-in (data/core.json "users"), and the
// one-key grey switch (data/core.json "oneKeyAsh").
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

final class CoreApi {
    private static final String BBS = "/bvradio_app/service/BBS";

    static void register(Routes routes) {
        routes.add(BBS, "login", CoreApi::login);
        routes.add(BBS, "loginOther", CoreApi::loginOther);
        routes.add(BBS, "isOpenOneKeyAsh", CoreApi::isOpenOneKeyAsh);
    }

    /** Url_logins: phoneNum + password; a list of one LoginResultBean, status "0" on failure. */
    static Reply login(Routes.Request request) {
        JSONObject user = Reply.find(users(request), "phoneNum", request.param("phoneNum"));
        if (user == null || request.param("phoneNum").isEmpty()) {
            return failure("该手机号未注册");
        }
        if (!request.param("password").equals(user.getString("password"))) {
            return failure("密码错误");
        }
        return success(user);
    }

    /** Login_third: openID + type (1-3); the first sign-in of an openID registers its user. */
    static Reply loginOther(Routes.Request request) {
        String openID = request.param("openID");
        String type = request.param("type");
        if (openID.isEmpty() || type.isEmpty()) {
            return failure("登录失败");
        }
        JSONArray users = users(request);
        for (int i = 0; i < users.size(); i++) {
            JSONObject user = users.getJSONObject(i);
            if (openID.equals(user.getString("openID")) && type.equals(user.getString("openType"))) {
                return success(user);
            }
        }
        JSONObject user = new JSONObject(true);
        user.put("userID", String.valueOf(nextUserId(users)));
        user.put("username", request.param("nickname"));
        user.put("photo", request.param("userImg"));
        user.put("gender", request.param("sex"));
        user.put("openID", openID);
        user.put("openType", type);
        user.put("level", "1");
        user.put("exp", "0");
        user.put("point", "0");
        user.put("firstLogin", "1");
        users.add(user);
        return success(user);
    }

    /** Configs.IsOpenOneKeyAsh: {"isOpen": true|false}, whether every screen shows in grey. */
    static Reply isOpenOneKeyAsh(Routes.Request request) {
        JSONObject answer = new JSONObject(true);
        answer.put("isOpen", request.store.getBooleanValue("oneKeyAsh"));
        return Reply.json(answer);
    }

    static JSONArray users(Routes.Request request) {
        return request.store.getJSONArray("users");
    }

    private static int nextUserId(JSONArray users) {
        int max = 1000;
        for (int i = 0; i < users.size(); i++) {
            max = Math.max(max, users.getJSONObject(i).getIntValue("userID"));
        }
        return max + 1;
    }

    /** The user without its password, status "1"; firstLogin is "1" only on the first sign-in. */
    private static Reply success(JSONObject user) {
        JSONObject answer = new JSONObject(true);
        answer.putAll(user);
        answer.remove("password");
        answer.remove("openID");
        answer.remove("openType");
        answer.put("status", "1");
        answer.put("message", "登录成功");
        user.put("firstLogin", "0");
        user.put("lastLogin", Reply.now());
        JSONArray list = new JSONArray();
        list.add(answer);
        return Reply.json(list);
    }

    private static Reply failure(String message) {
        JSONObject answer = new JSONObject(true);
        answer.put("status", "0");
        answer.put("message", message);
        JSONArray list = new JSONArray();
        list.add(answer);
        return Reply.json(list);
    }
}
