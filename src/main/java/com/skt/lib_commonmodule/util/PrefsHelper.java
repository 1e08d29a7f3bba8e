/*
 * Process-wide wrapper over one private SharedPreferences file, reached through getInstance.
 * Writes go through commit, so each returns only after the value is saved. When a key is absent,
 * reads return a fixed default, or the caller's default in the Or variants. put picks the typed
 * setter from the value's runtime class, while putObject stores any object as Gson JSON text.
 */
package com.skt.lib_commonmodule.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashSet;
import java.util.Set;
import com.google.gson.Gson;

/**
 * Preferences 를 관리하는 유틸리티 클래스  <br/>
 *
 *
 */
public class PrefsHelper {
    /**
     * preferences 이름
     */
    private static final String SHARED_NAME = "tjunior_shard";
    private Context appContext;

    private static PrefsHelper instance = null;

    /**
     * The context from the first call is the one kept; later arguments are ignored once the
     * instance exists.
     */
    public static PrefsHelper getInstance(Context appContext){
        if(instance == null) {
            instance = new PrefsHelper(appContext);
        }
        return instance;
    }

    private PrefsHelper(Context appContext) {
        // The application context is kept, so an Activity passed in is not held for the life of
        // the singleton.
        this.appContext = appContext.getApplicationContext();
        prefs = this.appContext.getSharedPreferences(SHARED_NAME,Context.MODE_PRIVATE);
    }

    public void put(String key, Object data) {
        // Null data is ignored and the old value stays. Use remove to clear a key.
        if (data == null) {
            return;
        }

        SharedPreferences.Editor editor = prefs.edit();
        editor = putValue(editor, key, data);
        editor.commit();
    }

    /**
     * Double is stored with putFloat and loses precision beyond float; any unlisted type is stored
     * as its toString text and can be read back only with getString.
     */
    private SharedPreferences.Editor putValue(SharedPreferences.Editor pref, String key, Object data) {

        if(data instanceof String) {
            pref.putString(key, (String)data);
        } else if(data instanceof Integer) {
            pref.putInt(key, (Integer)data);
        } else if(data instanceof Boolean) {
            pref.putBoolean(key, (Boolean)data);
        } else if(data instanceof Float) {
            pref.putFloat(key, (Float)data);
        } else if(data instanceof Long) {
            pref.putLong(key, (Long)data);
        } else if(data instanceof Double) {
            pref.putFloat(key, ((Double)data).floatValue());
        } else {
            pref.putString(key, data.toString());
        }

        return pref;
    }

    private SharedPreferences prefs;

    public boolean hasKey(String key) {
        return prefs.contains(key);
    }

    /**
     * As with every typed getter here, a key stored under another type makes SharedPreferences
     * throw ClassCastException.
     */
    public boolean getFlag(String key) {
        return prefs.getBoolean(key, false);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return prefs.getBoolean(key, defValue);
    }

    public int getInt(String key) {
        return prefs.getInt(key, 0);
    }

    public int getIntOr(String key, int defValue) {
        return prefs.getInt(key, defValue);
    }

    public long getLong(String key) {
        return prefs.getLong(key, 0);
    }

    public String getString(String key) {
        // An absent key gives an empty string; hasKey or getStringOr tells an absent key from a
        // stored empty one.
        return prefs.getString(key, "");
    }

    public String getStringOr(String key, String defValue) {
        return prefs.getString(key, defValue);
    }

    public Set<String> getStringSet(String key) {
        return prefs.getStringSet(key, new HashSet<String>());
    }

    public void putObject(String key, Object data) {
        Gson gson = new Gson();
        // The result is a JSON string, so reading it back means getString followed by
        // Gson.fromJson with the object's class.
        String strData = gson.toJson(data);
        prefs.edit().putString(key, strData).commit();
    }

    public void putBoolean(String key, boolean data) {
        prefs.edit().putBoolean(key, data).commit();
    }

    public void putInt(String key, int data) {
        prefs.edit().putInt(key, data).commit();
    }

    public void putString(String key, String data) {
        prefs.edit().putString(key, data).commit();
    }

    public void putStringSet(String key, Set<String> data) {
        prefs.edit().putStringSet(key, data).commit();
    }

    public void putLong(String key, long data) {
        prefs.edit().putLong(key, data).commit();
    }

    public void remove(String key) {
        prefs.edit().remove(key).commit();
    }

}
