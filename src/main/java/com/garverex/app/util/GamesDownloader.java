/*
 * Fetches the tips feed as JSON with Volley and hands the parsed tip lists to a success listener,
 * with no limit on the number of tries. downloadGames makes one request queue, and download and
 * retry then pass that queue back and forth with the three listeners. A network failure goes to
 * retry, and so does an answer that yields fewer than two non-null lists. Only a good answer stops
 * the queue.
 */
package com.garverex.app.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.garverex.app.util.storage.Tip;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class GamesDownloader {

    static final String GAMES_URL = "http://apps.example/tips/games.json";
    static final int RETRY_DELAY = 3000;
    /**
     * The feed's top level is a JSON array, and each of its elements is itself an array of tips.
     */
    private static final Type GAMES_TYPE = new TypeToken<ArrayList<Tip>[]>() {}.getType();

    public interface OnGamesListener {
        void onGames(ArrayList<Tip>[] games);
    }

    public interface OnEventListener {
        void onEvent();
    }

    /**
     * games[0] holds the daily tips and games[1] the bonus tips. A failed try calls error, and
     * RETRY_DELAY later wait as the next try starts.
     */
    public static void downloadGames(Context context, OnGamesListener success, OnEventListener wait, OnEventListener error) {
        download(Volley.newRequestQueue(context), success, wait, error);
    }

    private static void download(RequestQueue queue, OnGamesListener success, OnEventListener wait, OnEventListener error) {
        queue.add(new StringRequest(Request.Method.GET, GAMES_URL, response -> {
            ArrayList<Tip>[] games = null;
            try {
                // A malformed body throws here and leaves games null, so the check below sends it
                // to retry like any other bad answer.
                games = new Gson().fromJson(response, GAMES_TYPE);
            } catch (JsonParseException e) {
            }
            if (games == null || games.length < 2 || games[0] == null || games[1] == null) {
                retry(queue, success, wait, error);
                return;
            }
            // Stopping ends the queue's dispatcher threads, so this happens only on success; a
            // failed try needs the queue to keep running for the next one.
            queue.stop();
            success.onGames(games);
        }, e -> retry(queue, success, wait, error)));
    }

    private static void retry(RequestQueue queue, OnGamesListener success, OnEventListener wait, OnEventListener error) {
        error.onEvent();
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            wait.onEvent();
            download(queue, success, wait, error);
        }, RETRY_DELAY);
    }
}
