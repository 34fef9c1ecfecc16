package com.garverex.app.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;

import com.garverex.app.util.storage.Tip;

import java.util.ArrayList;
import java.util.Collections;

public class AppUtils {

    public static void rateUs(Activity activity) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName())));
    }

    public static boolean hasInternet(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static float convertDpToPixel(float dp, Context context) {
        return dp * context.getResources().getDisplayMetrics().density;
    }

    /**
     * Fills each tip's derived fields, then orders the list day by day, newest day first, and
     * within a day by trust, highest first.
     */
    public static ArrayList<Tip> sortTrust(ArrayList<Tip> tips) {
        for (Tip t : tips) {
            t.fillData();
        }
        Collections.sort(tips, (a, b) -> {
            if (a.timestamp_day != b.timestamp_day) {
                return Long.compare(b.timestamp_day, a.timestamp_day);
            }
            return Integer.compare(b.trust, a.trust);
        });
        return tips;
    }

    /**
     * True when every tip of the first (newest) day has a result: its win is a number.
     */
    public static boolean isFirstDayValidated(ArrayList<Tip> tips) {
        if (tips.isEmpty()) {
            return false;
        }
        long day = tips.get(0).timestamp_day;
        for (Tip t : tips) {
            if (t.timestamp_day != day) {
                continue;
            }
            try {
                Integer.parseInt(t.win);
            } catch (NumberFormatException e) {
                return false;
            }
        }
        return true;
    }
}
