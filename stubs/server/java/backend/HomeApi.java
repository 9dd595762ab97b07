// Backend stand-in (not the app's code): the home tab (data/home.json): its column groups, the
// news of each column node, a news item's details and its page, the recommend and follow pages,
// following self-media authors, topics (child nodes) and search.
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
        routes.add("/bvRadioBBS/myFocusResourcePage.jspx", HomeApi::followMore);
        routes.add("/bvradio_app/service/BBS", "pointerMedia", HomeApi::pointerMedia);
        routes.add("/bvRadioBBS/batchQueryAttention.jspx", HomeApi::isFollowed);
        // getNodeInfo (a node's child columns, by parentID) is TipoffApi.nodes, which filters on any node field.
        routes.add("/bvradio_app/service/Searcher", "getKeyword", HomeApi::hotWords);
        routes.add(NEWS, "getNewsSearched", HomeApi::search);
        routes.add(NEWS, "getCurrentNodeNews", HomeApi::nodeNews);
        routes.add(NEWS, "getCurrentNodeChildNews", HomeApi::childNodeNews);
        routes.add(NEWS, "getCurrentNews", HomeApi::newsDetail);
        routes.add("/bvradio_app/newwap/content.html", HomeApi::page);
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
     * Url_DingRecomm_latest1 (page 1): for a user, a block of every self-media author (type 17, if
     * there are any) and, if the user follows any, a block (type 4) with the first pageSize posts
     * of the followed authors ("followBlocks" of the "follows"); [] without a user.
     */
    static Reply follow(Routes.Request request) {
        JSONArray answer = new JSONArray();
        if (request.param("userId").isEmpty()) {
            return Reply.json(answer);
        }
        JSONObject authors = new JSONObject(true);
        authors.put("type", 17);
        JSONArray list = new JSONArray();
        for (Object item : request.store.getJSONArray("authors")) {
            JSONObject entry = new JSONObject(true);
            entry.put("media", ((JSONObject) item).getString("mediaId"));
            list.add(entry);
        }
        authors.put("manualList", list);
        if (!list.isEmpty()) {
            answer.add(expand(request, authors));
        }
        JSONArray posts = Reply.page(followedPosts(request), 1, request.intParam("pageSize", 10));
        if (!posts.isEmpty()) {
            JSONObject block = new JSONObject(true);
            block.put("type", 4);
            block.put("manualList", posts);
            answer.add(block);
        }
        return Reply.json(answer);
    }

    /** Url_DingRecomm_latest2 (page 2 on): page pageNo of the followed authors' posts, flat. */
    static Reply followMore(Routes.Request request) {
        return Reply.json(Reply.page(followedPosts(request), request.intParam("pageNo", 1),
                request.intParam("pageSize", 10)));
    }

    private static List<JSONObject> followedPosts(Routes.Request request) {
        List<String> followed = followedMedia(request.store, request.param("userId"));
        List<JSONObject> posts = new ArrayList<>();
        for (Object item : request.store.getJSONArray("followBlocks")) {
            if (followed.contains(((JSONObject) item).getString("mediaId"))) {
                for (Object entry : expand(request, (JSONObject) item).getJSONArray("manualList")) {
                    posts.add((JSONObject) entry);
                }
            }
        }
        return posts;
    }

    private static List<String> followedMedia(JSONObject store, String userId) {
        List<String> followed = new ArrayList<>();
        for (Object item : store.getJSONArray("follows")) {
            if (userId.equals(((JSONObject) item).getString("userId"))) {
                followed.add(((JSONObject) item).getString("mediaId"));
            }
        }
        return followed;
    }

    /**
     * zimeitiGZNewUrl: userID follows (type 1) or stops following (type 0) the author mediaID;
     * status 0 for a user or an author the store doesn't know (a signed-out app sends "0").
     */
    static Reply pointerMedia(Routes.Request request) {
        String userId = request.param("userID");
        String mediaId = request.param("mediaID");
        JSONObject answer = new JSONObject(true);
        if (Reply.find(CoreApi.users(request), "userID", userId) == null
                || Reply.find(request.store.getJSONArray("authors"), "mediaId", mediaId) == null) {
            answer.put("status", 0);
            answer.put("message", "关注失败");
            return Reply.json(answer);
        }
        JSONArray follows = request.store.getJSONArray("follows");
        boolean follow = "1".equals(request.param("type"));
        for (int i = follows.size() - 1; i >= 0; i--) {
            JSONObject item = follows.getJSONObject(i);
            if (userId.equals(item.getString("userId")) && mediaId.equals(item.getString("mediaId"))) {
                follows.remove(i);
            }
        }
        if (follow) {
            JSONObject item = new JSONObject(true);
            item.put("userId", userId);
            item.put("mediaId", mediaId);
            follows.add(item);
        }
        answer.put("status", 1);
        answer.put("message", follow ? "关注成功" : "取消关注成功");
        return Reply.json(answer);
    }

    /** iszimeitiGZNewUrl: for each id of mediaIdArr ("a,b,"), in order, whether userId follows it. */
    static Reply isFollowed(Routes.Request request) {
        List<String> followed = followedMedia(request.store, request.param("userId"));
        JSONArray data = new JSONArray();
        for (String mediaId : request.param("mediaIdArr").split(",")) {
            if (!mediaId.trim().isEmpty()) {
                JSONObject item = new JSONObject(true);
                item.put("mediaId", mediaId.trim());
                item.put("isCollection", followed.contains(mediaId.trim()) ? "1" : "0");
                data.add(item);
            }
        }
        JSONObject answer = new JSONObject(true);
        answer.put("status", 1);
        answer.put("data", data);
        return Reply.json(answer);
    }

    /** Hot_word_query: the ten words searched most, as a JSON array of strings. */
    static Reply hotWords(Routes.Request request) {
        List<JSONObject> words = new ArrayList<>();
        for (Object item : request.store.getJSONArray("hotWords")) {
            words.add((JSONObject) item);
        }
        words.sort(Comparator.comparingInt((JSONObject word) -> word.getIntValue("count")).reversed());
        JSONArray answer = new JSONArray();
        for (int i = 0; i < words.size() && i < 10; i++) {
            answer.add(words.get(i).getString("word"));
        }
        return Reply.json(answer);
    }

    /**
     * Search_word_query: the news whose title or keywords hold keyword, newest first, page curPage
     * of pageSize; [] for an empty keyword. A search that finds news counts for its word.
     */
    static Reply search(Routes.Request request) {
        String keyword = request.param("keyword");
        List<JSONObject> found = new ArrayList<>();
        if (!keyword.isEmpty()) {
            for (Object item : request.store.getJSONArray("news")) {
                JSONObject news = (JSONObject) item;
                String keywords = news.getString("keyword");
                if (news.getString("name").contains(keyword) || (keywords != null && keywords.contains(keyword))) {
                    JSONObject entry = (JSONObject) news.clone();
                    entry.remove("cotent");
                    entry.remove("likedBy");
                    found.add(entry);
                }
            }
        }
        if (!found.isEmpty()) {
            JSONArray hotWords = request.store.getJSONArray("hotWords");
            JSONObject word = Reply.find(hotWords, "word", keyword);
            if (word == null) {
                word = new JSONObject(true);
                word.put("word", keyword);
                hotWords.add(word);
            }
            word.put("count", word.getIntValue("count") + 1);
        }
        found.sort(Comparator.comparing((JSONObject news) -> news.getString("pubtime")).reversed());
        return Reply.json(Reply.page(found, request.intParam("curPage", 1), request.intParam("pageSize", 20)));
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

    /** A news item's page (its newsurl, a replay's jumpUrl): its title, its first video and its content. */
    static Reply page(Routes.Request request) {
        JSONObject news = Reply.find(request.store.getJSONArray("news"), "id", request.param("newsId"));
        if (news == null) {
            return Reply.notFound();
        }
        JSONArray vods = news.getJSONArray("vodList");
        return Reply.html("<html><head><meta charset=\"utf-8\"><title>" + news.getString("name") + "</title></head><body>"
                + "<h3>" + news.getString("name") + "</h3>" + (vods == null || vods.isEmpty() ? ""
                : "<video src=\"" + vods.getJSONObject(0).getString("url") + "\" controls width=\"100%\"></video>")
                + news.getString("cotent") + "</body></html>");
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
     * item (id "nodeid,newsid", title, pic, newsAttr..., its first video's url) and entries
     * {"media": id} from that author (id, title, pic, type 82); the entry's other keys are kept.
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
                JSONArray vods = news.getJSONArray("vodList");
                if (vods != null && !vods.isEmpty()) {
                    entry.put("url", vods.getJSONObject(0).getString("url"));
                }
            }
            JSONObject author = Reply.find(request.store.getJSONArray("authors"), "mediaId", ((JSONObject) item).getString("media"));
            if (author != null) {
                entry.put("id", author.getString("mediaId"));
                entry.put("title", author.getString("name"));
                entry.put("name", author.getString("name"));
                entry.put("pic", author.getString("pic"));
                entry.put("type", "82");
            }
            entry.putAll((JSONObject) item);
            entry.remove("news");
            entry.remove("media");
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
