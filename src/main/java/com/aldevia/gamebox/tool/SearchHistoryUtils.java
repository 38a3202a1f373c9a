/*
 * Stores the search keywords as one JSON array string under a single preference key. Every save
 * reads, edits and rewrites the whole array.
 */
package com.aldevia.gamebox.tool;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * Saved search keywords, newest first, in the app's preferences.
 */
public class SearchHistoryUtils {
    private static final String PREFS = "search_history";
    private static final String KEY = "keywords";

    private static SharedPreferences prefs() {
        return MyApplication.context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static List<String> getSearchHistory() {
        String json = prefs().getString(KEY, null);
        // With nothing saved yet, or after deleteSearchHistory, the history reads as a new empty
        // list.
        if (json == null) {
            return new ArrayList<>();
        }
        return new Gson().fromJson(json, new TypeToken<List<String>>() {
        }.getType());
    }

    /**
     * Puts the keyword first; an earlier entry of the same keyword is dropped.
     */
    public static void saveSearchHistory(String keyword) {
        List<String> history = getSearchHistory();
        // Removing before inserting keeps each keyword once: saving "b" onto ["a","b"] gives
        // ["b","a"].
        history.remove(keyword);
        history.add(0, keyword);
        // apply writes to disk in the background, but the in-memory preferences already hold the
        // new value for the next read.
        prefs().edit().putString(KEY, new Gson().toJson(history)).apply();
    }

    public static void deleteSearchHistory() {
        prefs().edit().remove(KEY).apply();
    }
}
