/*
 * Key-value string store over two private SharedPreferences files. It also has a forum-specific
 * update that routes a changed post either into the JSON of the user's own posts or to a built-in
 * post's int key. Reads see writes at once, because apply updates memory before it writes to disk
 * in the background.
 */
package app.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.king.jinduoduo.bean.CommItemData;
import com.king.jinduoduo.bean.CommPostData;

import java.util.List;

/**
 * Stores strings in shared preferences. Int keys and String keys live in separate files, so the
 * int key 1 (a built-in post) and the String key "1" (the user's posts) never meet.
 */
public class SpHelper {
    private static final String INT_KEYS = "sp_int_keys";
    private static final String STRING_KEYS = "sp_string_keys";
    /**
     * The key under which the user's own posts are kept as one CommPostData.
     */
    public static final String POSTS_KEY = "1";

    private SpHelper() {
    }

    private static SharedPreferences prefs(Context context, String name) {
        return context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public static String getString(Context context, int key) {
        // Int keys are stored under their decimal text, so 5 becomes "5" in the int file; a
        // missing key gives null.
        return prefs(context, INT_KEYS).getString(String.valueOf(key), null);
    }

    public static void putString(Context context, int key, String value) {
        // Under the SharedPreferences editor contract, a null value removes the key.
        prefs(context, INT_KEYS).edit().putString(String.valueOf(key), value).apply();
    }

    public static String getString(Context context, String key) {
        return prefs(context, STRING_KEYS).getString(key, null);
    }

    public static void putString(Context context, String key, String value) {
        prefs(context, STRING_KEYS).edit().putString(key, value).apply();
    }

    /**
     * Stores a changed post by its position in the forum list, where the user's own posts come
     * first and the built-in posts (int keys 0 to 17) follow.
     */
    public static void updateItem(Context context, int position, String json) {
        Gson gson = new Gson();
        // Gson returns null for a null string, so an absent posts entry yields posts == null and
        // ownCount 0.
        CommPostData posts = gson.fromJson(getString(context, POSTS_KEY), CommPostData.class);
        List<CommItemData> own = posts == null ? null : posts.getCommItemData();
        int ownCount = own == null ? 0 : own.size();
        // Example: with two own posts, position 1 replaces own[1] and rewrites the whole object
        // under "1"; position 2 goes to int key 0 and position 7 to int key 5.
        if (position < ownCount) {
            own.set(position, gson.fromJson(json, CommItemData.class));
            putString(context, POSTS_KEY, gson.toJson(posts));
        } else {
            // The json is stored exactly as given and is not parsed on this path.
            putString(context, position - ownCount, json);
        }
    }
}
