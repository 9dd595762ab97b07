/*
 * Loads the web page named by the caller's "url" extra into a WebView and shows the "title" extra
 * above it. JavaScript and DOM storage are switched on for that page. A plain WebViewClient keeps
 * navigation inside the view instead of handing links to a browser. The hardware back key steps
 * through the page history first, while the back icon closes the screen at once. The network
 * callbacks are empty because the screen makes no requests of its own.
 */
package com.garvavia.network.myworkheze.mine;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.garvavia.network.myworkheze.R;
import com.garvavia.network.myworkheze.uibase.BaseActivity;

/**
 * An H5 page of the "url" extra under the "title" extra: the points mall, the privacy policy, an
 * ad's page. Links open in the same view; back goes back a page while there is one.
 */
public class JiFenShangChengActivity extends BaseActivity {
    private WebView webview;

    @Override
    @SuppressLint("SetJavaScriptEnabled")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jifen_shangcheng);
        ((TextView) findViewById(R.id.tv_title)).setText(getIntent().getStringExtra("title"));
        webview = (WebView) findViewById(R.id.webview);
        // Pages that rely on scripts or on localStorage and sessionStorage would not work without
        // these two settings.
        webview.getSettings().setJavaScriptEnabled(true);
        webview.getSettings().setDomStorageEnabled(true);
        webview.setWebViewClient(new WebViewClient());
        webview.loadUrl(getIntent().getStringExtra("url"));
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the key, so the activity stays open. Once the history is empty,
        // the key goes to the default handling, which closes the screen.
        if (keyCode == KeyEvent.KEYCODE_BACK && webview.canGoBack()) {
            webview.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void initDataOnSuccess(String json, int code) {
    }

    @Override
    protected void initDataOnFailure(String json, int code) {
    }

    @Override
    protected void initDataOnStart(String date, int code) {
    }
}
