// Backend stand-in (not the app's code): tip-offs (data/tipoff.json): the tip-off columns, a user's
// tip-offs, the old upload client's upload server (mob.example:8282) and the H5 page of the
// tip-off tab (h5.example).
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import org.w3c.dom.Document;
import org.w3c.dom.NodeList;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import javax.xml.parsers.DocumentBuilderFactory;

final class TipoffApi {
    private static final String[] NODE_FILTERS = {"parentID", "nodeAttr", "channelID"};

    static void register(Routes routes) {
        routes.add("/bvradio_app/service/cms", "getNodeInfo", TipoffApi::nodes);
        routes.add("/bvradio_app/service/sitenodeNewsservice", "getBlByUserId", TipoffApi::userTipoffs);
        routes.add("/mobileServer/cms/service/cms.Interface.MobileServlet", TipoffApi::upload);
        routes.add("/webgoverapp/index.html", TipoffApi::page);
    }

    /**
     * BaoliaoLanMu_url: the nodes (data "nodes" and "tipoffNodes") whose parentID, nodeAttr and
     * channelID equal those the request gives; [] when none does.
     */
    static Reply nodes(Routes.Request request) {
        JSONArray answer = new JSONArray();
        for (String key : new String[] {"nodes", "tipoffNodes"}) {
            JSONArray nodes = request.store.getJSONArray(key);
            if (nodes == null) {
                continue;
            }
            for (Object item : nodes) {
                JSONObject node = (JSONObject) item;
                boolean match = false;
                for (String filter : NODE_FILTERS) {
                    if (!request.param(filter).isEmpty()) {
                        match = request.param(filter).equals(node.getString(filter));
                        if (!match) {
                            break;
                        }
                    }
                }
                if (match) {
                    answer.add(node);
                }
            }
        }
        return Reply.json(answer);
    }

    /** BaoliaoMY_url: the tip-offs of userId (MyBaolIaoListBean), newest first; [] for none. */
    static Reply userTipoffs(Routes.Request request) {
        List<JSONObject> mine = new ArrayList<>();
        for (Object item : request.store.getJSONArray("tipoffs")) {
            if (request.param("userId").equals(((JSONObject) item).getString("userId"))) {
                mine.add((JSONObject) item);
            }
        }
        mine.sort(Comparator.comparing((JSONObject item) -> item.getString("createDate")).reversed());
        return Reply.json(mine);
    }

    /**
     * The upload server of upload.old (LSendRequestManager, LMainService), by its "function":
     * UpLoadRequest answers the breakpoint (bytes of FileID held so far), UpLoadFile appends the
     * request body to FileID, UpLoadOver unpacks FileID (a zip with the tip-off's -copy.xml and its
     * files) into a new tip-off of the xml's user, "待审核". Success 0 when FileID or its xml is missing.
     */
    static Reply upload(Routes.Request request) {
        JSONObject uploads = request.store.getJSONObject("tipoffUploads");
        String fileId = request.param("FileID");
        byte[] held = (byte[]) uploads.get(fileId);
        switch (request.param("function")) {
            case "UpLoadRequest":
                return xml("<Success>1</Success><FileID>" + fileId + "</FileID><Breakpoints>"
                        + (held == null ? 0 : held.length) + "</Breakpoints><message>true</message>");
            case "UpLoadFile":
                ByteArrayOutputStream all = new ByteArrayOutputStream();
                if (held != null) {
                    all.write(held, 0, held.length);
                }
                all.write(request.body, 0, request.body.length);
                uploads.put(fileId, all.toByteArray());
                return xml("<Success>1</Success><message>true</message>");
            case "UpLoadOver":
                JSONObject tipoff = held == null ? null : unpack(held, fileId);
                if (tipoff == null) {
                    return xml("<Success>0</Success><message>false</message>");
                }
                JSONArray tipoffs = request.store.getJSONArray("tipoffs");
                tipoff.put("id", String.valueOf(9000 + tipoffs.size()));
                tipoffs.add(tipoff);
                uploads.remove(fileId);
                return xml("<Success>1</Success><message>true</message><newsId>" + tipoff.getString("id") + "</newsId>");
            default:
                return Reply.notFound();
        }
    }

    /** The tip-off in a received zip, or null when it holds no -copy.xml. */
    private static JSONObject unpack(byte[] zip, String fileId) {
        JSONObject tipoff = new JSONObject(true);
        JSONArray files = new JSONArray();
        JSONArray atlas = new JSONArray();
        try (ZipInputStream in = new ZipInputStream(new ByteArrayInputStream(zip))) {
            for (ZipEntry entry; (entry = in.getNextEntry()) != null; ) {
                String name = entry.getName();
                ByteArrayOutputStream data = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    data.write(buffer, 0, n);
                }
                if (name.endsWith("-copy.xml")) {
                    Document xml = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                            .parse(new ByteArrayInputStream(data.toByteArray()));
                    tipoff.put("userId", text(xml, "userid"));
                    tipoff.put("nodeID", text(xml, "node"));
                    tipoff.put("preTitle", text(xml, "title"));
                    tipoff.put("content", text(xml, "content"));
                    tipoff.put("author", text(xml, "username"));
                    tipoff.put("createDate", text(xml, "datetime"));
                    tipoff.put("pubStatus", "待审核");
                } else {
                    files.add(name);
                    if (name.matches("(?i).*\\.(jpg|jpeg|png)")) {
                        atlas.add(new JSONObject().fluentPut("picPath", "http://data.station.example:7071/img/tipoff_"
                                + fileId + "_" + atlas.size() + ".png"));
                    }
                }
            }
        } catch (Exception e) {
            return null;
        }
        if (!tipoff.containsKey("userId")) {
            return null;
        }
        tipoff.put("files", files);
        tipoff.put("atlasList", atlas);
        return tipoff;
    }

    private static String text(Document xml, String tag) {
        NodeList list = xml.getElementsByTagName(tag);
        return list.getLength() > 0 ? list.item(0).getTextContent() : "";
    }

    private static Reply xml(String body) {
        return new Reply(200, "text/xml;charset=UTF-8",
                ("<?xml version=\"1.0\" encoding=\"UTF-8\"?><root>" + body + "</root>").getBytes(StandardCharsets.UTF_8));
    }

    /**
     * The tip-off tab's H5 page (BaoLiaoFragment): it asks the app through the WebViewJavascriptBridge
     * for the user (javaCallJs), to sign in (login) and for the comment box on "webgover" (sendMessage).
     */
    static Reply page(Routes.Request request) {
        return Reply.html("<html><head><meta charset=\"utf-8\"><title>在线问政</title></head><body>"
                + "<h3>在线问政</h3><p id=\"user\"></p>"
                + "<button onclick=\"bridge('login','login')\">登录</button>"
                + "<button onclick=\"bridge('sendMessage','webgover')\">我要留言</button>"
                + "<script>"
                + "function bridge(name,data,cb){if(window.WebViewJavascriptBridge){WebViewJavascriptBridge.callHandler(name,data,cb);}}"
                + "document.addEventListener('WebViewJavascriptBridgeReady',function(){"
                + "bridge('javaCallJs','',function(d){var u=JSON.parse(d);"
                + "document.getElementById('user').innerText=u.openId=='null'?'未登录':u.nickName;});});"
                + "</script></body></html>");
    }
}
