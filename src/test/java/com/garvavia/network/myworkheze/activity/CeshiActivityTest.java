/*
 * Builds CeshiActivity from an intent that carries url, title, id and closeShare, and checks three
 * things: the title bar shows the title, the WebView was asked to load exactly that url, and the
 * share button is visible. No server is started, because only the last requested URL is read and
 * no page content is needed.
 */
package com.garvavia.network.myworkheze.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.garvavia.network.myworkheze.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CeshiActivityTest {

    @Test
    public void showsThePostPageWithItsShareButton() {
        String url = "http://web.station.example/h5/post.html?id=7";
        // With closeShare set to "0", the share button is expected to be visible.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CeshiActivity.class)
                .putExtra("url", url).putExtra("title", "网友发帖").putExtra("id", "7").putExtra("closeShare", "0");
        CeshiActivity activity = Robolectric.buildActivity(CeshiActivity.class, intent).setup().get();

        assertEquals("网友发帖", ((TextView) activity.findViewById(R.id.titlename)).getText().toString());
        assertEquals(url, shadowOf((WebView) activity.findViewById(R.id.webView1)).getLastLoadedUrl());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.iv_share).getVisibility());
    }
}
