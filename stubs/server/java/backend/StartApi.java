// Backend stand-in (not the app's code): what the start asks for (data/start.json): the app's
// versions, the privacy policy page, the splash ads and pushed items.
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.Comparator;

final class StartApi {
    static void register(Routes routes) {
        routes.add("/bvradio_app/service/system", "getAppUpdate", StartApi::appUpdate);
        routes.add("/bvradio_app/service/sitenodeNewsservice", "getserverAgreementH5", StartApi::agreement);
        routes.add("/h5/agreement.html", StartApi::agreementPage);
        routes.add("/bvradio_app/service/cms", "getAD", StartApi::ads);
        routes.add("/bvradio_app/service/cms", "getJPushRecommend", StartApi::push);
    }

    /** Version_manager: the versions for terminalType, newest (highest verCode) first. */
    static Reply appUpdate(Routes.Request request) {
        JSONArray versions = new JSONArray();
        for (Object item : request.store.getJSONArray("versions")) {
            if (request.param("terminalType").equals(((JSONObject) item).getString("terminalType"))) {
                versions.add(item);
            }
        }
        versions.sort(Comparator.comparingInt(item -> -((JSONObject) item).getIntValue("verCode")));
        return Reply.json(versions);
    }

    /** Url_WebViewUrl: {"url": ...} of the H5 page with that id; "" for an unknown id. */
    static Reply agreement(Routes.Request request) {
        JSONObject page = Reply.find(request.store.getJSONArray("agreements"), "id", request.param("id"));
        if (page == null) {
            return Reply.text("");
        }
        JSONObject answer = new JSONObject(true);
        answer.put("id", page.getString("id"));
        answer.put("title", page.getString("title"));
        answer.put("url", page.getString("url"));
        return Reply.json(answer);
    }

    /** The page an agreement's url names (web.station.example). */
    static Reply agreementPage(Routes.Request request) {
        JSONObject page = Reply.find(request.store.getJSONArray("agreements"), "id", request.param("id"));
        if (page == null) {
            return Reply.notFound();
        }
        return Reply.html("<html><head><meta charset=\"utf-8\"><title>" + page.getString("title")
                + "</title></head><body><h3>" + page.getString("title") + "</h3>" + page.getString("text")
                + "</body></html>");
    }

    /** Url_Advers: the ads that are on (status 1); "" when none is, which the start checks for. */
    static Reply ads(Routes.Request request) {
        JSONArray ads = new JSONArray();
        for (Object item : request.store.getJSONArray("ads")) {
            if (((JSONObject) item).getIntValue("status") == 1) {
                ads.add(item);
            }
        }
        return ads.isEmpty() ? Reply.text("") : Reply.json(ads);
    }

    /** Base_TuiSong_jpush + id: the pushed item(s) with that JWZTID; [] for an unknown id. */
    static Reply push(Routes.Request request) {
        JSONArray items = new JSONArray();
        for (Object item : request.store.getJSONArray("pushes")) {
            if (request.param("JWZTID").equals(((JSONObject) item).getString("JWZTID"))) {
                items.add(item);
            }
        }
        return Reply.json(items);
    }
}
