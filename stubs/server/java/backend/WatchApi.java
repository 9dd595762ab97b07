// Backend stand-in (not the app's code): the watch and listen tab (data/watch.json): what each
// channel plays now, a channel's programmes of a day, and the on-demand videos of a programme
// column. The channels themselves (getChannel) are AudioApi's "radioChannels", of station 489
// (radio) and 488 (TV); a channel's columns (getNodeInfo) are TipoffApi's "nodes" with its
// channelID; the live comments are ArticleApi's (sendMessage) and MeApi's (getMyNewsBBSChat).
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

final class WatchApi {
    private static final String CMS = "/bvradio_app/service/cms";
    private static final String LIVE = "/bvradio_app/service/LIVE";

    static void register(Routes routes) {
        routes.add(LIVE, "getCurrentProgram", WatchApi::nowPlaying);
        routes.add(LIVE, "getCurrentChannel", WatchApi::programmes);
        routes.add(CMS, "getVod", WatchApi::vods);
    }

    /**
     * getZhiboPinlvLanmu: for each of the comma-separated channelId, in that order, the programme it
     * plays now ({channelID, name}); name "" when nothing is on or the channel is unknown.
     */
    static Reply nowPlaying(Routes.Request request) {
        String now = new SimpleDateFormat("HH:mm").format(new Date());
        JSONArray answer = new JSONArray();
        for (String channelId : request.param("channelId").split(",")) {
            String name = "";
            for (JSONObject programme : schedule(request, channelId.trim())) {
                if (programme.getString("startTime").compareTo(now) <= 0 && now.compareTo(programme.getString("endTime")) < 0) {
                    name = programme.getString("name");
                }
            }
            JSONObject entry = new JSONObject(true);
            entry.put("channelID", channelId.trim());
            entry.put("name", name);
            answer.add(entry);
        }
        return Reply.json(answer);
    }

    /**
     * getZhiboJieMudan: channel channelId's programmes on curdate (yyyy-MM-dd), each with an id of
     * channel, day and order, type "vod" (over: playUrl is its replay), "live" (on now: the
     * channel's stream) or "unstart" (to come: no playUrl). [] for an unknown channel or date.
     */
    static Reply programmes(Routes.Request request) {
        String channelId = request.param("channelId");
        String curdate = request.param("curdate");
        JSONObject channel = Reply.find(request.store.getJSONArray("radioChannels"), "channelID", channelId);
        JSONArray answer = new JSONArray();
        SimpleDateFormat dayFormat = new SimpleDateFormat("yyyy-MM-dd");
        dayFormat.setLenient(false);
        try {
            dayFormat.parse(curdate);
        } catch (ParseException e) {
            return Reply.json(answer);
        }
        if (channel == null) {
            return Reply.json(answer);
        }
        String now = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
        List<JSONObject> schedule = schedule(request, channelId);
        for (int i = 0; i < schedule.size(); i++) {
            JSONObject programme = schedule.get(i);
            String id = channelId + curdate.replace("-", "") + String.format("%02d", i + 1);
            String type;
            String playUrl = "";
            if ((curdate + " " + programme.getString("endTime")).compareTo(now) <= 0) {
                type = "vod";
                playUrl = "http://data.station.example:7071/vod/" + id + ".mp4";
            } else if ((curdate + " " + programme.getString("startTime")).compareTo(now) <= 0) {
                type = "live";
                playUrl = channel.getString("liveUrl");
            } else {
                type = "unstart";
            }
            JSONObject entry = new JSONObject(true);
            entry.put("id", id);
            entry.put("name", programme.getString("name"));
            entry.put("startTime", programme.getString("startTime"));
            entry.put("endTime", programme.getString("endTime"));
            entry.put("type", type);
            entry.put("playUrl", playUrl);
            answer.add(entry);
        }
        return Reply.json(answer);
    }

    /** url_dianboliebiao / getDianBoAudio: the on-demand items of node nodeID, page of size. */
    static Reply vods(Routes.Request request) {
        List<Object> items = new ArrayList<>();
        for (Object item : request.store.getJSONArray("vods")) {
            if (request.param("nodeID").equals(((JSONObject) item).getString("nodeID"))) {
                items.add(item);
            }
        }
        return Reply.json(Reply.page(items, request.intParam("page", 1), request.intParam("size", 20)));
    }

    private static List<JSONObject> schedule(Routes.Request request, String channelId) {
        List<JSONObject> list = new ArrayList<>();
        JSONArray schedule = request.store.getJSONObject("schedules").getJSONArray(channelId);
        if (schedule != null) {
            for (Object item : schedule) {
                list.add((JSONObject) item);
            }
        }
        return list;
    }
}
