/*
 * Sets up the title bar and WebView once in onCreate, then loads the url extra. Both the back
 * arrow and the system back key go through onBackPressed, which steps back through the WebView's
 * history before it closes the screen. The BaseActivity data callbacks are left empty because this
 * screen sends no requests of its own.
 */
package com.garvavia.network.myworkheze.fuwu;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.garvavia.network.myworkheze.R;
import com.garvavia.network.myworkheze.application.MyNetWorkApplication;
import com.garvavia.network.myworkheze.uibase.BaseActivity;

/**
 * One convenience service's page: its "name" in the title bar, its "url" in a WebView; back goes
 * back in the page before it closes the screen.
 */
public class FuwuDetailActivity extends BaseActivity {
    private WebView wv_fuwu;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fuwu_detail);
        // Colours the title bar with the app-wide back colour helper.
        MyNetWorkApplication.setBackColor(findViewById(R.id.rl_title));
        ((TextView) findViewById(R.id.tv_name)).setText(getIntent().getStringExtra("name"));
        // Made invisible, not gone, so the title bar keeps its layout.
        findViewById(R.id.tv_edit).setVisibility(View.INVISIBLE);
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Routed through onBackPressed, so the arrow also steps back inside the page
                // first.
                onBackPressed();
            }
        });
        wv_fuwu = (WebView) findViewById(R.id.wv_fuwu);
        // JavaScript and DOM storage are switched on so that script-driven pages and pages using
        // local storage work.
        wv_fuwu.getSettings().setJavaScriptEnabled(true);
        wv_fuwu.getSettings().setDomStorageEnabled(true);
        // Links open inside the page, not in a browser.
        wv_fuwu.setWebViewClient(new WebViewClient());
        wv_fuwu.loadUrl(getIntent().getStringExtra("url"));
    }

    @Override
    public void onBackPressed() {
        if (wv_fuwu.canGoBack()) {
            wv_fuwu.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void initDataOnSuccess(String json, int code) {
    }

    @Override
    protected void initDataOnFailure(String json, int code) {
    }

    @Override
    protected void initDataOnStart(String json, int code) {
    }
}
