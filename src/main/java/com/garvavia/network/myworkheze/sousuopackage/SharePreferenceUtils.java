/*
 * Reads and writes values in private SharedPreferences files, opening the file named by each
 * call's first argument and using the given key inside it. Puts write with commit, so they block
 * until the file is written.
 */
package com.garvavia.network.myworkheze.sousuopackage;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences 存取: every call names the preference file, then the key.
 */
public class SharePreferenceUtils {

    private Context context;

    public SharePreferenceUtils(Context context) {
        // Keeps the application context rather than the one passed in, so the helper does not hold
        // on to an Activity.
        this.context = context.getApplicationContext();
    }

    /**
     * Each call looks the file up again; nothing is cached here.
     */
    private SharedPreferences get(String name) {
        return context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public String getString(String name, String key, String defValue) {
        return get(name).getString(key, defValue);
    }

    public void putString(String name, String key, String value) {
        get(name).edit().putString(key, value).commit();
    }

    public int getInt(String name, String key, int defValue) {
        return get(name).getInt(key, defValue);
    }

    public boolean getBoolean(String name, String key, boolean defValue) {
        return get(name).getBoolean(key, defValue);
    }

    public void putBoolean(String name, String key, boolean value) {
        get(name).edit().putBoolean(key, value).commit();
    }

    /** Removes every key of the file. */
    public void clearSharePreference(String name) {
        get(name).edit().clear().commit();
    }
}
