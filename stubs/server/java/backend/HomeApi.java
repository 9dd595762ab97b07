// Backend stand-in (not the app's code): the home tab (data/home.json): its column groups, the
// news of each column node, a news item's details, and the recommend and follow pages.
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

final class HomeApi {
    private static final String CMS = "/bvradio_app/service/cms";
    private static final String NEWS = "/bvradio_app/service/sitenodeNewsservice";

    static void register(Routes routes) {
        routes.add(CMS, "getAppIndex", HomeApi::columns);
        routes.add(CMS, "getAppIndexGroup", HomeApi::columnGroups);
        routes.add(CMS, "getRecommendGroupByIds", HomeApi::recommend);
        routes.add("/bvRadioBBS/myFocusResource.jspx", HomeApi::follow);
        routes.add("/bvRadioBBS/myFocusResourcePage.jspx", HomeApi::follow);
        routes.add(NEWS, "getCurrentNodeNews", HomeApi::nodeNews);
        routes.add(NEWS, "getCurrentNodeChildNews", HomeApi::childNodeNews);
        routes.add(NEWS, "getCurrentNews", HomeApi::newsDetail);
    }

    /** getColumUrl: every column as a HomeTitleBean; those of the first group have defaultShow 1. */
    static Reply columns(Routes.Request request) {
        JSONArray groups = request.store.getJSONArray("columnGroups");
        JSONArray columns = new JSONArray();
        for (int i = 0; i < groups.size(); i++) {
            for (Object item : groups.getJSONObject(i).getJSONArray("list")) {
                JSONObject column = (JSONObject) ((JSONObject) item).clone();
                column.put("defaultShow", i == 0 ? 1 : 0);
                columns.add(column);
            }
        }
        return Reply.json(columns);
    }

    /** getColumUrl1: the HomeGropBean groups (group 0 shown); header content_md5 = MD5 of the body. */
    static Reply columnGroups(Routes.Request request) {
        Reply reply = Reply.json(request.store.getJSONArray("columnGroups"));
        return reply.header("content_md5", md5(reply.body));
    }

    /**
     * Url_DingRecomm_latest: the DataBean blocks of recommend page modeId; within each block the
     * items whose title or news keywords hold one of the (comma-separated) keywords come first.
     * [] for an unknown modeId.
     */
    static Reply recommend(Routes.Request request) {
        JSONArray blocks = request.store.getJSONObject("recommend").getJSONArray(request.param("modeId"));
        List<String> keywords = new ArrayList<>();
        for (String keyword : request.param("keyword").split(",")) {
            if (!keyword.trim().isEmpty()) {
                keywords.add(keyword.trim());
            }
        }
        JSONArray answer = new JSONArray();
        if (blocks != null) {
            for (Object item : blocks) {
                JSONObject block = expand(request, (JSONObject) item);
                block.getJSONArray("manualList").sort(Comparator.comparingInt(
                        entry -> matches((JSONObject) entry, keywords) ? 0 : 1));
                answer.add(block);
            }
        }
        return Reply.json(answer);
    }

    /**
     * Url_DingRecomm_latest1/2: the blocks of the media the user follows ("follows"), page pageNo
     * of pageSize blocks; [] for no user or none followed.
     */
    static Reply follow(Routes.Request request) {
        String userId = request.param("userId");
        List<String> followed = new ArrayList<>();
        for (Object item : request.store.getJSONArray("follows")) {
            if (userId.equals(((JSONObject) item).getString("userId"))) {
                followed.add(((JSONObject) item).getString("mediaId"));
            }
        }
        List<JSONObject> blocks = new ArrayList<>();
        for (Object item : request.store.getJSONArray("followBlocks")) {
            if (followed.contains(((JSONObject) item).getString("mediaId"))) {
                blocks.add(expand(request, (JSONObject) item));
            }
        }
        return Reply.json(Reply.page(blocks, request.intParam("pageNo", 1), request.intParam("pageSize", 10)));
    }

    /** getNewsList / getNewsShufflingList: the news of node nodeId, newest first, paged. */
    static Reply nodeNews(Routes.Request request) {
        List<String> nodes = new ArrayList<>();
        nodes.add(request.param("nodeId"));
        return newsPage(request, nodes);
    }

    /** getNewsList1: the news of the child nodes of nodeId, newest first, paged. */
    static Reply childNodeNews(Routes.Request request) {
        List<String> nodes = new ArrayList<>();
        for (Object item : request.store.getJSONArray("nodes")) {
            if (request.param("nodeId").equals(((JSONObject) item).getString("parentID"))) {
                nodes.add(((JSONObject) item).getString("nodeID"));
            }
        }
        return newsPage(request, nodes);
    }

    /**
     * url_xinwenDetail(1) / url_xinwenDetailurl: one news item (MainJsonBean) with its content;
     * isClickLike tells whether userId likes it. Each read counts a click. "" for an unknown id.
     */
    static Reply newsDetail(Routes.Request request) {
        JSONObject news = Reply.find(request.store.getJSONArray("news"), "id", request.param("newsId"));
        if (news == null) {
            return Reply.text("");
        }
        news.put("clickCount", String.valueOf(news.getIntValue("clickCount") + 1));
        JSONObject answer = (JSONObject) news.clone();
        JSONArray likedBy = answer.getJSONArray("likedBy");
        String userId = request.param("userId");
        answer.put("isClickLike", !userId.isEmpty() && likedBy != null && likedBy.contains(userId) ? "1" : "0");
        answer.remove("likedBy");
        return Reply.json(answer);
    }

    private static Reply newsPage(Routes.Request request, List<String> nodes) {
        List<JSONObject> items = new ArrayList<>();
        for (Object item : request.store.getJSONArray("news")) {
            JSONObject news = (JSONObject) item;
            if (nodes.contains(news.getString("nodeid"))) {
                JSONObject entry = (JSONObject) news.clone();
                entry.remove("cotent");
                entry.remove("likedBy");
                items.add(entry);
            }
        }
        items.sort(Comparator.comparing((JSONObject news) -> news.getString("pubtime")).reversed());
        return Reply.json(Reply.page(items, request.intParam("currpage", 1), request.intParam("pageSize", 20)));
    }

    /**
     * A copy of a DataBean block whose manualList entries {"news": id} are filled in from that news
     * item (id "nodeid,newsid", title, pic, newsAttr...); the entry's other keys are kept.
     */
    private static JSONObject expand(Routes.Request request, JSONObject block) {
        JSONObject copy = new JSONObject(true);
        copy.put("type", block.get("type"));
        JSONArray list = new JSONArray();
        for (Object item : block.getJSONArray("manualList")) {
            JSONObject entry = new JSONObject(true);
            JSONObject news = Reply.find(request.store.getJSONArray("news"), "id", ((JSONObject) item).getString("news"));
            if (news != null) {
                entry.put("id", news.getString("nodeid") + "," + news.getString("id"));
                entry.put("title", news.getString("name"));
                entry.put("name", news.getString("name"));
                entry.put("pic", news.getString("newsPic"));
                JSONArray atlas = news.getJSONArray("atlasList");
                if (atlas != null && atlas.size() > 2) {
                    entry.put("pic3", atlas.getJSONObject(1).getString("picPath"));
                    entry.put("pic4", atlas.getJSONObject(2).getString("picPath"));
                }
                entry.put("type", "0");
                entry.put("newsAttr", news.getString("newsAttr"));
                entry.put("newsArg3", news.getString("newsArgs3"));
                entry.put("newsType", news.getString("newsType"));
                entry.put("createDate", news.getString("pubtime"));
                entry.put("keyword", news.getString("keyword"));
            }
            entry.putAll((JSONObject) item);
            entry.remove("news");
            list.add(entry);
        }
        copy.put("manualList", list);
        return copy;
    }

    private static boolean matches(JSONObject entry, List<String> keywords) {
        String text = entry.getString("title") + "," + entry.getOrDefault("keyword", "");
        for (String keyword : keywords) {
            if (text.contains(keyword)) {
                return true;
            }
        }
        return false;
    }

    private static String md5(byte[] body) {
        try {
            return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(body)));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
