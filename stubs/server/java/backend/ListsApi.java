// Backend stand-in (not the app's code): the column and list screens (data/lists.json): the
// recommend groups of the older recommend page, a column's special tabs, the activities list and
// the convenience services and their pages.
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

final class ListsApi {
    private static final String CMS = "/bvradio_app/service/cms";

    static void register(Routes routes) {
        routes.add(CMS, "getRecommendGroup", ListsApi::recommendGroup);
        routes.add(CMS, "getNodeSpecialById", ListsApi::columnSpecial);
        routes.add("/bvradio_app/service/BBS", "getActive", ListsApi::activities);
        routes.add("/bvradio_app/service/sitenodeNewsservice", "getmenu", ListsApi::services);
        routes.add("/bvradio_app/fuwu/", ListsApi::servicePage);
    }

    /**
     * Url_DingRecomm (1061), Url_Home_Scroll_img (1062), url_getzixunredian (1063),
     * RecommendGroup_url (1074), Url_home_hunpai_middle (1076): {"manualList": [...]} of group id,
     * page currpage of pageSize entries when the URL asks for a page; an unknown id has none.
     */
    static Reply recommendGroup(Routes.Request request) {
        JSONArray group = request.store.getJSONObject("recommendGroups").getJSONArray(request.param("id"));
        List<Object> entries = group == null ? new ArrayList<>() : group;
        JSONObject answer = new JSONObject(true);
        answer.put("manualList", request.param("currpage").isEmpty() ? new JSONArray(entries)
                : Reply.page(entries, request.intParam("currpage", 1), request.intParam("pageSize", 10)));
        return Reply.json(answer);
    }

    /** url_getcolumnZhuanti: {"dateList": [{id, name, url}]}, the tabs of column id; none for another id. */
    static Reply columnSpecial(Routes.Request request) {
        JSONArray tabs = request.store.getJSONObject("columnSpecials").getJSONArray(request.param("id"));
        JSONObject answer = new JSONObject(true);
        answer.put("dateList", tabs == null ? new JSONArray() : tabs);
        return Reply.json(answer);
    }

    /**
     * HuoDongUrl / Url_HuoDongActiviy: the activities (of community bbsID when given), latest start
     * first, page "page" (0 and 1 are both the first) of "size"; lifetime tells, from now, whether
     * one has not started (0), is on (1) or is over (2).
     */
    static Reply activities(Routes.Request request) {
        String now = Reply.now();
        String bbsID = request.param("bbsID");
        List<JSONObject> items = new ArrayList<>();
        for (Object item : request.store.getJSONArray("activities")) {
            JSONObject activity = (JSONObject) ((JSONObject) item).clone();
            if (!bbsID.isEmpty() && !bbsID.equals(activity.getString("bbsID"))) {
                continue;
            }
            activity.put("lifetime", now.compareTo(activity.getString("startTime")) < 0 ? 0
                    : now.compareTo(activity.getString("endTime")) <= 0 ? 1 : 2);
            items.add(activity);
        }
        items.sort(Comparator.comparing((JSONObject activity) -> activity.getString("startTime")).reversed());
        return Reply.json(Reply.page(items, Math.max(1, request.intParam("page", 1)), request.intParam("size", 20)));
    }

    /** getFuwuManager: the FuwuBean service categories in menuTypeSort order. */
    static Reply services(Routes.Request request) {
        List<JSONObject> categories = new ArrayList<>();
        for (Object item : request.store.getJSONArray("serviceMenus")) {
            categories.add((JSONObject) item);
        }
        categories.sort(Comparator.comparingInt((JSONObject category) -> category.getIntValue("menuTypeSort")));
        return Reply.json(categories);
    }

    /** The page a service's menuUrl names: the service's name; 404 for a page no service names. */
    static Reply servicePage(Routes.Request request) {
        for (Object category : request.store.getJSONArray("serviceMenus")) {
            for (Object item : ((JSONObject) category).getJSONArray("menus")) {
                JSONObject menu = (JSONObject) item;
                if (menu.getString("menuUrl").endsWith(request.path)) {
                    return Reply.html("<html><head><meta charset=\"utf-8\"><title>" + menu.getString("name")
                            + "</title></head><body><h3>" + menu.getString("name") + "</h3></body></html>");
                }
            }
        }
        return Reply.notFound();
    }
}
