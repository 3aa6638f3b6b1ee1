package com.game.sdk.a.c;

import android.content.Context;
import android.content.SharedPreferences;

import com.game.sdk.b.f;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The saved accounts, newest first, kept in shared preferences: a() the last one, b() all,
 * a(name) deletes one, c(name) its token, d(name) its password; a(f) saves a login.
 */
public class d {
    private final SharedPreferences preferences;

    private d(Context context) {
        preferences = context.getSharedPreferences("huo_sdk_accounts", Context.MODE_PRIVATE);
    }

    public static d a(Context context) {
        return new d(context.getApplicationContext());
    }

    public f a() {
        List<f> all = b();
        return all.isEmpty() ? null : all.get(0);
    }

    public List<f> b() {
        List<f> all = new ArrayList<>();
        try {
            JSONArray array = new JSONArray(preferences.getString("accounts", "[]"));
            for (int i = 0; i < array.length(); i++) {
                JSONObject item = array.getJSONObject(i);
                all.add(new f(item.getString("a"), item.optString("d"), item.optString("e")));
            }
        } catch (JSONException ignored) {
        }
        return all;
    }

    public void a(f account) {
        List<f> all = b();
        remove(all, account.a);
        all.add(0, account);
        save(all);
    }

    public void a(String name) {
        List<f> all = b();
        remove(all, name);
        save(all);
    }

    public String c(String name) {
        f account = find(name);
        return account == null ? null : account.e;
    }

    public String d(String name) {
        f account = find(name);
        return account == null ? null : account.d;
    }

    private f find(String name) {
        for (f account : b()) {
            if (account.a.equals(name)) {
                return account;
            }
        }
        return null;
    }

    private static void remove(List<f> all, String name) {
        for (int i = all.size() - 1; i >= 0; i--) {
            if (all.get(i).a.equals(name)) {
                all.remove(i);
            }
        }
    }

    private void save(List<f> all) {
        JSONArray array = new JSONArray();
        try {
            for (f account : all) {
                array.put(new JSONObject().put("a", account.a).put("d", account.d).put("e", account.e));
            }
        } catch (JSONException ignored) {
        }
        preferences.edit().putString("accounts", array.toString()).apply();
    }
}
