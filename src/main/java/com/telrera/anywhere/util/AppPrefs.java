/*
 * Preferences kept per route key ("<userId>-<package>"): entries named by the key, or by the key
 * and a suffix after "_". clearData drops all of one key's entries.
 */
package com.telrera.anywhere.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.telrera.anywhere.App;

public class AppPrefs {
    private final SharedPreferences prefs = App.getInstance().getSharedPreferences("app_prefs", Context.MODE_PRIVATE);

    public void clearData(String key) {
        SharedPreferences.Editor editor = prefs.edit();
        for (String name : prefs.getAll().keySet()) {
            if (name.equals(key) || name.startsWith(key + "_")) {
                editor.remove(name);
            }
        }
        editor.apply();
    }
}
