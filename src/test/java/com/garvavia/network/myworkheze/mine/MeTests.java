package com.garvavia.network.myworkheze.mine;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.garvavia.network.myworkheze.application.MyNetWorkApplication;

import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.concurrent.Callable;

/** What the tests of the "me" screens share: a signed-in user, and waiting for a request's answer. */
public final class MeTests {
    private MeTests() {
    }

    /** Signs in through the sign-in URL (Configs.Url_logins) and hands the user to the application. */
    public static LoginResultBean signIn(String phone, String password) throws Exception {
        String url = "http://data.station.example:7071/bvradio_app/service/BBS?functionName=login&password="
                + password + "&phoneNum=" + phone;
        InputStream in = new URL(url).openStream();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        in.close();
        LoginResultBean user = JSON.parseArray(out.toString("UTF-8"), LoginResultBean.class).get(0);
        application().setLoginResultBean(user);
        return user;
    }

    public static MyNetWorkApplication application() {
        return (MyNetWorkApplication) RuntimeEnvironment.getApplication();
    }

    /** Idles the main looper until condition holds (requests answer on it), for at most 30 s. */
    public static void idleUntil(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 30000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            Thread.sleep(20);
        }
    }
}
