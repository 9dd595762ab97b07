// Backend stand-in (not the app's code): what the start asks for (data/start.json): the app's
// versions, the privacy policy page, the splash ads, pushed items and the skin (换肤).
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Comparator;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

final class StartApi {
    static void register(Routes routes) {
        routes.add("/bvradio_app/service/system", "getAppUpdate", StartApi::appUpdate);
        routes.add("/bvradio_app/service/sitenodeNewsservice", "getserverAgreementH5", StartApi::agreement);
        routes.add("/h5/agreement.html", StartApi::agreementPage);
        routes.add("/bvradio_app/service/cms", "getAD", StartApi::ads);
        routes.add("/bvradio_app/service/cms", "getJPushRecommend", StartApi::push);
        routes.add("/bvradio_app/service/sitenodeNewsservice", "getAppTheme", StartApi::theme);
        routes.add("/theme/android.zip", StartApi::themeZip);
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

    /** to_set_KeyAsh: {"url": the skin zip, "themecolor": "#RRGGBB"}. */
    static Reply theme(Routes.Request request) {
        JSONObject theme = request.store.getJSONObject("theme");
        JSONObject answer = new JSONObject(true);
        answer.put("url", theme.getString("url"));
        answer.put("themecolor", theme.getString("themecolor"));
        return Reply.json(answer);
    }

    /** The skin zip: android/<tab>_pressed_new.png in the theme colour, _unpressed_new.png in grey. */
    static Reply themeZip(Routes.Request request) {
        JSONObject theme = request.store.getJSONObject("theme");
        int pressed = Integer.parseInt(theme.getString("themecolor").substring(1), 16);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            for (Object tab : theme.getJSONArray("tabs")) {
                zip.putNextEntry(new ZipEntry("android/" + tab + "_pressed_new.png"));
                zip.write(StationServer.png(pressed));
                zip.putNextEntry(new ZipEntry("android/" + tab + "_unpressed_new.png"));
                zip.write(StationServer.png(0x9E9E9E));
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return new Reply(200, "application/zip", bytes.toByteArray());
    }
}
