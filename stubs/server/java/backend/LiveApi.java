// Backend stand-in (not the app's code): the interactive live rooms (data/live.json "lives", their
// posts and chat "liveMessages"), the room socket that BackService keeps open
// (interact.station.example:7173), the hosts' live streams (zbx.json, "hostLives") and the H5 page
// of the live tab (web.station.example/livelist/list.html).
//
// Room socket, bound from the first liveLogin until the next server starts; one line at a time
// (UTF-8): the client's first line is the token that liveLogin gave; the server answers with the
// room's messages so far, one LiveChatBean JSON a line, then each new message of the room as it is
// sent (sendMessage). "heartbeat" is answered with "heartbeat". An unknown token closes the
// connection.
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

final class LiveApi {
    private static final String INTERACT = "/bvradio_app/service/InteractLive";
    /** BackService.PORT */
    static final int SOCKET_PORT = 7173;
    static final String HEART_BEAT = "heartbeat";
    private static final String[] LIST_KEYS = {"liveId", "liveName", "liveType", "bannerImage", "playUrl", "outLiveLink", "viewNum"};
    private static final String[] ROOM_KEYS = {"liveId", "liveName", "liveOneWord", "liveType", "liveStartTime", "liveEndTime",
            "enableCountdown", "enableLive", "enableCommunity", "reviewImage", "indexImage", "playUrl"};

    private static ServerSocket serverSocket;
    /** The store of the server that gave the latest token: the socket finds the rooms' sessions there. */
    private static volatile JSONObject store;
    private static final List<Client> clients = new ArrayList<>();

    static void register(Routes routes) {
        routes.add(INTERACT, "getLives", LiveApi::lives);
        routes.add(INTERACT, "liveLogin", LiveApi::liveLogin);
        routes.add(INTERACT, "sendMessage", LiveApi::sendMessage);
        routes.add("/zbx/zbx.json", LiveApi::hostLives);
        routes.add("/livelist/list.html", LiveApi::page);
        close();
    }

    /** getZhibotangshan: {status "1", data: the rooms (LiveInteOnes)}. */
    static Reply lives(Routes.Request request) {
        JSONArray data = new JSONArray();
        for (Object live : request.store.getJSONArray("lives")) {
            data.add(pick((JSONObject) live, LIST_KEYS));
        }
        JSONObject answer = new JSONObject(true);
        answer.put("status", "1");
        answer.put("message", "获取成功");
        answer.put("data", data);
        return Reply.json(answer);
    }

    /**
     * Url_Live_room: enters room liveId as userId (username, userThumbImg): a LiveInitBean {token, data:
     * the room}; the token opens the room socket. Each entry counts a viewer. "" for an unknown room.
     */
    static Reply liveLogin(Routes.Request request) {
        JSONObject live = Reply.find(request.store.getJSONArray("lives"), "liveId", request.param("liveId"));
        if (live == null) {
            return Reply.text("");
        }
        live.put("viewNum", live.getIntValue("viewNum") + 1);
        JSONObject session = new JSONObject(true);
        session.put("liveId", live.getString("liveId"));
        session.put("userId", request.param("userId"));
        session.put("username", request.param("username"));
        session.put("userThumbImg", request.param("userThumbImg"));
        String token = UUID.randomUUID().toString();
        sessions(request.store).put(token, session);
        store = request.store;
        listen();
        JSONObject answer = new JSONObject(true);
        answer.put("token", token);
        answer.put("data", pick(live, ROOM_KEYS));
        return Reply.json(answer);
    }

    /**
     * Url_Live_send: a chat line (liveMsgType 2) of userId, who must have entered room liveId; kept and
     * sent to every socket of the room. {status "1"} or {status "0", message}.
     */
    static Reply sendMessage(Routes.Request request) {
        String liveId = request.param("liveId");
        JSONObject session = null;
        for (Object item : sessions(request.store).values()) {
            JSONObject entry = (JSONObject) item;
            if (liveId.equals(entry.getString("liveId")) && request.param("userId").equals(entry.getString("userId"))) {
                session = entry;
            }
        }
        JSONObject answer = new JSONObject(true);
        if (session == null) {
            answer.put("status", "0");
            answer.put("message", "请先进入直播间");
            return Reply.json(answer);
        }
        if (request.param("content").isEmpty()) {
            answer.put("status", "0");
            answer.put("message", "内容不能为空");
            return Reply.json(answer);
        }
        JSONArray messages = request.store.getJSONArray("liveMessages");
        JSONObject message = new JSONObject(true);
        message.put("id", String.valueOf(9001 + messages.size()));
        message.put("liveId", liveId);
        message.put("liveMsgType", "2");
        message.put("userId", session.getString("userId"));
        message.put("username", session.getString("username"));
        message.put("userThumbImg", session.getString("userThumbImg"));
        message.put("content", request.param("content"));
        message.put("time", Reply.now());
        messages.add(message);
        String line = JSON.toJSONString(message);
        synchronized (clients) {
            for (Client client : clients) {
                if (liveId.equals(client.liveId)) {
                    client.send(line);
                }
            }
        }
        answer.put("status", "1");
        answer.put("message", "发送成功");
        return Reply.json(answer);
    }

    /** http://h5.media.example/zbx/zbx.json: the hosts' live streams (MainJsonBean: name, newsPic, userId, playUrl, pushUrl). */
    static Reply hostLives(Routes.Request request) {
        return Reply.json(request.store.getJSONArray("hostLives"));
    }

    /**
     * LiveLiseUrl: the live tab's H5 page: the rooms' names, who is signed in (asked through the
     * WebViewJavascriptBridge, javaCallJs), a sign-in button (login) and the station's live radio
     * (toPlay); it hands its head to java_obj.showSource, which reads the share description.
     */
    static Reply page(Routes.Request request) {
        JSONArray lives = request.store.getJSONArray("lives");
        StringBuilder html = new StringBuilder("<html><head><meta charset=\"utf-8\"><title>直播菏泽</title>")
                .append("<meta property=\"description\" content=\"直播菏泽：").append(lives.size()).append("场直播\"></head><body>")
                .append("<h3>直播菏泽</h3><p id=\"user\"></p>")
                .append("<button onclick=\"bridge('login','login')\">登录</button>")
                .append("<button onclick=\"bridge('toPlay',JSON.stringify({playtion:'live'}))\">收听直播</button><ul>");
        for (Object live : lives) {
            html.append("<li>").append(((JSONObject) live).getString("liveName")).append("</li>");
        }
        return Reply.html(html.append("</ul><script>")
                .append("function bridge(name,data,cb){if(window.WebViewJavascriptBridge){WebViewJavascriptBridge.callHandler(name,data,cb);}}")
                .append("if(window.java_obj){java_obj.showSource('<head>'+document.head.innerHTML+'</head>');}")
                .append("document.addEventListener('WebViewJavascriptBridgeReady',function(){")
                .append("bridge('javaCallJs','',function(d){var u=JSON.parse(d);")
                .append("document.getElementById('user').innerText=u.openId=='null'?'未登录':u.nickName;});});")
                .append("</script></body></html>").toString());
    }

    private static JSONObject sessions(JSONObject store) {
        JSONObject sessions = store.getJSONObject("liveSessions");
        if (sessions == null) {
            sessions = new JSONObject(true);
            store.put("liveSessions", sessions);
        }
        return sessions;
    }

    private static JSONObject pick(JSONObject from, String[] keys) {
        JSONObject copy = new JSONObject(true);
        for (String key : keys) {
            copy.put(key, from.get(key));
        }
        return copy;
    }

    /** Binds the room socket, if it isn't yet: a room was entered. */
    private static synchronized void listen() {
        if (serverSocket != null) {
            return;
        }
        try {
            serverSocket = new ServerSocket(SOCKET_PORT, 50, InetAddress.getByName("127.0.0.1"));
        } catch (IOException e) {
            throw new IllegalStateException("backend stand-in cannot listen on " + SOCKET_PORT + ": " + e, e);
        }
        ServerSocket listening = serverSocket;
        Thread accept = new Thread(() -> {
            while (true) {
                try {
                    Socket socket = listening.accept();
                    Thread serve = new Thread(() -> serve(socket), "live-room");
                    serve.setDaemon(true);
                    serve.start();
                } catch (IOException e) {
                    return;
                }
            }
        }, "live-room-accept");
        accept.setDaemon(true);
        accept.start();
    }

    /** A new server starts: the room socket of the one before and its connections close. */
    private static synchronized void close() {
        synchronized (clients) {
            for (Client client : new ArrayList<>(clients)) {
                client.close();
            }
        }
        if (serverSocket != null) {
            try {
                serverSocket.close();
            } catch (IOException ignored) {
                // closing anyway
            }
            serverSocket = null;
        }
        store = null;
    }

    private static void serve(Socket socket) {
        Client client = null;
        try {
            BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8));
            String token = in.readLine();
            JSONObject current = store;
            if (token == null || current == null) {
                return;
            }
            List<String> history = new ArrayList<>();
            synchronized (current) {
                JSONObject session = sessions(current).getJSONObject(token);
                if (session == null) {
                    return;
                }
                client = new Client(session.getString("liveId"), socket);
                for (Object item : current.getJSONArray("liveMessages")) {
                    if (client.liveId.equals(((JSONObject) item).getString("liveId"))) {
                        history.add(JSON.toJSONString(item));
                    }
                }
                synchronized (clients) {
                    clients.add(client);
                    // under the store's lock: a line sent meanwhile comes after the history
                    for (String line : history) {
                        client.send(line);
                    }
                }
            }
            for (String line; (line = in.readLine()) != null; ) {
                if (HEART_BEAT.equals(line)) {
                    client.send(HEART_BEAT);
                }
            }
        } catch (IOException e) {
            // the client went away
        } finally {
            if (client != null) {
                client.close();
            } else {
                try {
                    socket.close();
                } catch (IOException ignored) {
                    // closing anyway
                }
            }
        }
    }

    /** One open room socket. */
    private static final class Client {
        final String liveId;
        final Socket socket;
        final PrintWriter out;

        Client(String liveId, Socket socket) throws IOException {
            this.liveId = liveId;
            this.socket = socket;
            this.out = new PrintWriter(new OutputStreamWriter(socket.getOutputStream(), StandardCharsets.UTF_8), true);
        }

        void send(String line) {
            out.println(line);
        }

        void close() {
            synchronized (clients) {
                clients.remove(this);
            }
            try {
                socket.close();
            } catch (IOException ignored) {
                // closing anyway
            }
        }
    }
}
