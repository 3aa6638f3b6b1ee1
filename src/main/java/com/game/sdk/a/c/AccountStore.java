/*
 * Keeps the saved accounts as one JSON array string under the "accounts" key of a private
 * preferences file. No list is held in memory: every read parses the whole string into
 * SavedAccount objects. Every write reads the list, edits it and writes the whole array back.
 * Saving puts an account at index 0 after dropping any entry with the same name, so names stay
 * unique and the first entry is the one saved most recently.
 */
package com.game.sdk.a.c;

import android.content.Context;
import android.content.SharedPreferences;

import com.game.sdk.b.SavedAccount;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The saved accounts, newest first, kept in shared preferences.
 */
public class AccountStore {
    private final SharedPreferences preferences;

    private AccountStore(Context context) {
        // Every instance opens the same named file, so separate instances see each other's writes.
        preferences = context.getSharedPreferences("huo_sdk_accounts", Context.MODE_PRIVATE);
    }

    public static AccountStore getInstance(Context context) {
        // Each call builds a new store, and nothing is cached between calls.
        return new AccountStore(context.getApplicationContext());
    }

    public SavedAccount getLastAccount() {
        List<SavedAccount> all = getAccounts();
        return all.isEmpty() ? null : all.get(0);
    }

    public List<SavedAccount> getAccounts() {
        List<SavedAccount> all = new ArrayList<>();
        try {
            // A missing key reads as an empty array. Missing "d" or "e" become empty strings.
            // Malformed JSON, or an entry without "a", stops parsing and returns the entries read
            // so far, possibly none.
            JSONArray array = new JSONArray(preferences.getString("accounts", "[]"));
            for (int i = 0; i < array.length(); i++) {
                JSONObject item = array.getJSONObject(i);
                all.add(new SavedAccount(item.getString("a"), item.optString("d"), item.optString("e")));
            }
        } catch (JSONException ignored) {
        }
        return all;
    }

    public void saveAccount(SavedAccount account) {
        List<SavedAccount> all = getAccounts();
        // Example: saving "bob" when "bob" is already saved drops the old entry and puts the new
        // one first, with its new token.
        remove(all, account.name);
        all.add(0, account);
        save(all);
    }

    public void deleteAccount(String name) {
        List<SavedAccount> all = getAccounts();
        remove(all, name);
        save(all);
    }

    public String getToken(String name) {
        SavedAccount account = find(name);
        return account == null ? null : account.token;
    }

    public String getPassword(String name) {
        SavedAccount account = find(name);
        return account == null ? null : account.password;
    }

    private SavedAccount find(String name) {
        for (SavedAccount account : getAccounts()) {
            if (account.name.equals(name)) {
                return account;
            }
        }
        return null;
    }

    private static void remove(List<SavedAccount> all, String name) {
        // Walks backward so that removing an element does not shift indices still to be visited.
        // Every match is removed, not only the first.
        for (int i = all.size() - 1; i >= 0; i--) {
            if (all.get(i).name.equals(name)) {
                all.remove(i);
            }
        }
    }

    private void save(List<SavedAccount> all) {
        JSONArray array = new JSONArray();
        try {
            for (SavedAccount account : all) {
                array.put(new JSONObject().put("a", account.name).put("d", account.password).put("e", account.token));
            }
        } catch (JSONException ignored) {
        }
        // apply() writes to disk asynchronously, but reads in this process right after it already
        // see the new string.
        preferences.edit().putString("accounts", array.toString()).apply();
    }
}
