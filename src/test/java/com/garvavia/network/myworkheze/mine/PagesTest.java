/*
 * Builds two screens that ask no server and checks them right after setup. AboutUsAtivity's
 * version label is one; JiFenShangChengActivity showing its title extra and loading its url extra
 * unchanged in its WebView is the other.
 */
package com.garvavia.network.myworkheze.mine;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.garvavia.network.myworkheze.JpushReceiver.ExampleUtil;
import com.garvavia.network.myworkheze.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The pages of the "me" tab that ask the server nothing: about, and an H5 page of a url. */
@RunWith(RobolectricTestRunner.class)
public class PagesTest {

    @Test
    public void aboutShowsTheVersion() {
        AboutUsAtivity activity = Robolectric.buildActivity(AboutUsAtivity.class).setup().get();

        // The expected text is built from ExampleUtil.GetVersion itself, so the test follows the
        // app's version instead of a fixed value.
        assertEquals("版本 " + ExampleUtil.GetVersion(activity), ((TextView) activity.findViewById(R.id.tv_version)).getText().toString());
    }

    @Test
    public void anH5PageShowsTheUrlUnderItsTitle() {
        String url = "http://web.station.example/h5/agreement.html?id=6";
        // url and title are the two extras the screen is expected to show.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), JiFenShangChengActivity.class)
                .putExtra("url", url).putExtra("title", "《菏泽手机台隐私政策》");
        JiFenShangChengActivity activity = Robolectric.buildActivity(JiFenShangChengActivity.class, intent).setup().get();

        assertEquals("《菏泽手机台隐私政策》", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
        // getLastLoadedUrl is Robolectric's record of the loadUrl call; nothing is fetched, so no
        // server is started.
        assertEquals(url, shadowOf((WebView) activity.findViewById(R.id.webview)).getLastLoadedUrl());
    }
}
