/*
 * Bridges a WebView page and Java with JSON text messages: the page posts through the injected
 * interface object, and Java answers by evaluating a call to _handleMessageFromJava in the page.
 * Messages Java sends before the bridge script is in the page wait in startupMessageQueue.
 * onPageFinished injects the script and flushes that queue, and onPageStarted starts a new queue
 * for the next page. Java's pending callbacks wait by id in responseCallbacks until the page's
 * answer removes them, and requests from the page are routed by handlerName through
 * messageHandlers.
 */
package com.garvavia.network.myworkheze.JsBright;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * WebView ⇄ JavaScript bridge (the WebViewJavascriptBridge protocol). When a page has loaded, the
 * client injects window.WebViewJavascriptBridge (send, registerHandler, callHandler). A message from
 * the page ({handlerName, data, callbackId}) goes to the handler registered under its name, or to
 * the default handler; the handler's answer goes back to the page's callback. callHandler sends a
 * message the other way and hands the page's answer to the given callback.
 */
public class WVJBWebViewClient extends WebViewClient {

    private static final String TAG = "WVJB";
    /** The object the page posts its messages to. */
    private static final String INTERFACE = "_WebViewJavascriptBridge";

    public interface WVJBResponseCallback {
        void callback(Object data);
    }

    public interface WVJBHandler {
        void request(Object data, WVJBResponseCallback callback);
    }

    protected WebView webView;
    private WVJBHandler messageHandler;
    /**
     * Handlers for named requests from the page; a later registerHandler with the same name
     * replaces the earlier one.
     */
    private final Map<String, WVJBHandler> messageHandlers = new HashMap<String, WVJBHandler>();
    /**
     * Callbacks waiting for the page's answer, keyed by the callbackId sent with the request; an
     * entry is removed when its answer arrives, and one whose answer never comes stays in the map.
     */
    private final Map<String, WVJBResponseCallback> responseCallbacks = new HashMap<String, WVJBResponseCallback>();
    /** Messages for the page, held until the bridge script is in the page. */
    private List<JSONObject> startupMessageQueue = new ArrayList<JSONObject>();
    /**
     * Source of Java callback ids: the first request with a callback gets java_cb_1 and the next
     * gets java_cb_2, so they never clash with the page's js_cb_ ids.
     */
    private long uniqueId = 0;
    private boolean logging = false;
    /**
     * Messages from the page are posted through this handler, so handleMessage and the two maps
     * are used on the main thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public WVJBWebViewClient(WebView webView) {
        this(webView, null);
    }

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    public WVJBWebViewClient(WebView webView, WVJBHandler messageHandler) {
        this.webView = webView;
        this.messageHandler = messageHandler;
        // Both the injected bridge script and the page's calls to the interface object need
        // JavaScript turned on.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.addJavascriptInterface(new MessageInterface(), INTERFACE);
    }

    public void enableLogging() {
        logging = true;
    }

    public void registerHandler(String handlerName, WVJBHandler handler) {
        // A null name or a null handler is ignored, and any earlier registration stays in place.
        if (handlerName != null && handler != null) {
            messageHandlers.put(handlerName, handler);
        }
    }

    /** Calls the page's handler; its answer goes to responseCallback (may be null). */
    public void callHandler(String handlerName, Object data, WVJBResponseCallback responseCallback) {
        JSONObject message = new JSONObject();
        try {
            if (data != null) {
                message.put("data", data);
            }
            if (responseCallback != null) {
                // Only a request with a callback gets an id; without one, the page's handler gets
                // a reply function that does nothing.
                String callbackId = "java_cb_" + (++uniqueId);
                responseCallbacks.put(callbackId, responseCallback);
                message.put("callbackId", callbackId);
            }
            if (handlerName != null) {
                message.put("handlerName", handlerName);
            }
        } catch (JSONException e) {
            // If a put fails, the message is still queued with whatever keys were set before the
            // failure.
            e.printStackTrace();
        }
        queueMessage(message);
    }

    private void queueMessage(JSONObject message) {
        // A non-null queue means the bridge script is not yet in the current page.
        if (startupMessageQueue != null) {
            startupMessageQueue.add(message);
        } else {
            dispatchMessage(message);
        }
    }

    private void dispatchMessage(JSONObject message) {
        log("SEND", message);
        // JSONObject.quote turns the message text into a quoted JavaScript string literal, so
        // quotes in the data can't end the string early; the page parses it back with JSON.parse.
        String script = "WebViewJavascriptBridge._handleMessageFromJava(" + JSONObject.quote(message.toString()) + ");";
        webView.evaluateJavascript(script, null);
    }

    /** A message from the page: an answer to one of ours, or a request for a handler. */
    private void handleMessage(String messageJson) {
        JSONObject message;
        try {
            message = new JSONObject(messageJson);
        } catch (JSONException e) {
            Log.e(TAG, "bad message from the page: " + messageJson);
            return;
        }
        log("RCVD", message);
        // A responseId marks the page's answer to one of Java's own requests, not a new request;
        // an unknown or already-answered id is dropped.
        String responseId = message.optString("responseId", null);
        if (responseId != null) {
            WVJBResponseCallback callback = responseCallbacks.remove(responseId);
            if (callback != null) {
                callback.callback(message.opt("responseData"));
            }
            return;
        }
        final String callbackId = message.optString("callbackId", null);
        WVJBResponseCallback responseCallback = new WVJBResponseCallback() {
            @Override
            public void callback(Object data) {
                // With no callbackId the page expects no answer, so whatever the handler replies
                // is dropped.
                if (callbackId == null) {
                    return;
                }
                JSONObject response = new JSONObject();
                try {
                    response.put("responseId", callbackId);
                    response.put("responseData", data);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Answers also go through queueMessage, so an answer given while a new page is
                // loading waits for that page's bridge.
                queueMessage(response);
            }
        };
        String handlerName = message.optString("handlerName", null);
        // A message without handlerName goes to the default handler given to the constructor; a
        // named message goes only to its registered handler and does not fall back to the default.
        WVJBHandler handler = handlerName != null ? messageHandlers.get(handlerName) : messageHandler;
        if (handler == null) {
            Log.e(TAG, "no handler for message from the page: " + messageJson);
            return;
        }
        handler.request(message.opt("data"), responseCallback);
    }

    private void log(String action, JSONObject message) {
        if (logging) {
            Log.i(TAG, action + ": " + message);
        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // The script is injected after every page load; it returns at once if the page already has
        // a bridge, so injecting it twice keeps the page's handlers.
        view.evaluateJavascript(BRIDGE_JS, null);
        if (startupMessageQueue != null) {
            // The field is cleared before the flush, and from here on queueMessage dispatches each
            // message at once.
            List<JSONObject> queue = startupMessageQueue;
            startupMessageQueue = null;
            for (JSONObject message : queue) {
                dispatchMessage(message);
            }
        }
    }

    @Override
    public void onPageStarted(WebView view, String url, android.graphics.Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        // a new page needs the bridge script again: hold messages until it is in
        if (startupMessageQueue == null) {
            // An existing queue is kept, so messages still waiting from an earlier load that never
            // finished are sent later.
            startupMessageQueue = new ArrayList<JSONObject>();
        }
    }

    /** Called by the page's script, on the WebView's thread: the handlers run on the main thread. */
    private class MessageInterface {
        @JavascriptInterface
        public void send(final String messageJson) {
            // Posting each call keeps messages from the page in the order the page sent them.
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    handleMessage(messageJson);
                }
            });
        }
    }

    /** window.WebViewJavascriptBridge, injected into each page. */
    private static final String BRIDGE_JS = "(function(){"
            + "if(window.WebViewJavascriptBridge){return;}"
            + "var handlers={},callbacks={},uid=0;"
            + "function post(m){window." + INTERFACE + ".send(JSON.stringify(m));}"
            + "function doSend(name,data,cb){var m={};if(data!==undefined){m.data=data;}"
            + "if(cb){var id='js_cb_'+(++uid);callbacks[id]=cb;m.callbackId=id;}"
            + "if(name){m.handlerName=name;}post(m);}"
            + "window.WebViewJavascriptBridge={"
            + "send:function(data,cb){doSend(null,data,cb);},"
            + "registerHandler:function(name,h){handlers[name]=h;},"
            + "callHandler:function(name,data,cb){if(typeof data=='function'){cb=data;data=undefined;}doSend(name,data,cb);},"
            + "_handleMessageFromJava:function(json){var m=JSON.parse(json);"
            + "if(m.responseId){var c=callbacks[m.responseId];if(c){c(m.responseData);delete callbacks[m.responseId];}return;}"
            + "var reply=function(){};if(m.callbackId){var cid=m.callbackId;"
            + "reply=function(d){post({responseId:cid,responseData:d});};}"
            + "var h=m.handlerName?handlers[m.handlerName]:window.WebViewJavascriptBridge._messageHandler;"
            + "if(h){h(m.data,reply);}},"
            + "init:function(h){window.WebViewJavascriptBridge._messageHandler=h;}};"
            + "var cbs=window.WVJBCallbacks;delete window.WVJBCallbacks;"
            + "if(cbs){for(var i=0;i<cbs.length;i++){cbs[i](window.WebViewJavascriptBridge);}}"
            + "var e=document.createEvent('Events');e.initEvent('WebViewJavascriptBridgeReady');"
            + "e.bridge=window.WebViewJavascriptBridge;document.dispatchEvent(e);"
            + "})();";
}
