/*
 * Records a user's click on a promotion and later reports whether a fixed target package got
 * installed, using Firebase Analytics events and one private preferences file, "trfegfr45".
 * registerClick logs the click and, only while the target package is absent, stores the current
 * time under LAST_VALID_CLICK_TS_KEY so a later check can measure elapsed time against
 * MAX_CHECK_TS. Once an install is seen, invalidateClick zeroes that timestamp and
 * sendInstallEvent logs the install events. The unique install event is guarded by a boolean flag
 * in the same file.
 */
package com.garverex.app.clickchecker;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

public class SofaClickChecker {
    static public final String LAST_VALID_CLICK_TS_KEY = "clickqdwqeflast12f3";
    static public final String LAST_SCHEDULE_TS_KEY = "EV_Cl_last_eschedule145";
    static public final String INSTALL_EVENT_KEY = "ev_install14526";

    static public final long HOURS_1 = 60 * 60 * 1000;
    /**
     * One hour in milliseconds: 1 * 60 * 60 * 1000 = 3,600,000.
     */
    static public final long MAX_CHECK_TS = 1 * HOURS_1;
    static public final int MIN_CHECKS = 5;

    static public void sendInstallEvent(Context context) {
        SharedPreferences appPrefs = context.getSharedPreferences("trfegfr45", Context.MODE_PRIVATE);

        // check if need to unique install
        boolean alreadySent = appPrefs.getBoolean(INSTALL_EVENT_KEY, false);

        // Both branches log EVENT_Install_all, but only the first call on a device logs
        // EVENT_Install and sets the flag, so repeated calls add to the overall count only.
        if (alreadySent) {
            sendInstall(context);
        } else {
            sendInstall(context);
            sendInstallUnique(context);
            appPrefs.edit().putBoolean(INSTALL_EVENT_KEY, true).apply();
        }
    }

    static public void sendClick(Context context) {
        String isIstalled = "NO";
        // The click event carries "YES" or "NO" depending on whether the target package is present
        // at click time.
        if (isPackageInstalled("com.sofascore.results", context)) {
            isIstalled = "YES";
        }
        Bundle bundle = new Bundle();
        bundle.putString("already_installed", isIstalled);
        FirebaseAnalytics.getInstance(context).logEvent("EVENT_Click", bundle);
    }

    static public void sendInstallUnique(Context context) {
        Bundle bundle = new Bundle();
        FirebaseAnalytics.getInstance(context).logEvent("EVENT_Install", bundle);
    }

    static public void sendInstall(Context context) {
        Bundle bundle = new Bundle();
        FirebaseAnalytics.getInstance(context).logEvent("EVENT_Install_all", bundle);
    }

    static public boolean registerClick(Context context) {
        sendClick(context);

        boolean isInstalled = isSofaIstalled(context);

        // Returns true only when a timestamp was stored. Clicks made while the package is already
        // installed are logged but leave the stored time unchanged.
        if (!isInstalled) {
            setValidClickTimeNow(context);
            return true;
        }

        return false;
    }

    static public void invalidateClick(Context context) {
        SharedPreferences appPrefs = context.getSharedPreferences("trfegfr45", Context.MODE_PRIVATE);
        // Writing 0 makes now minus the stored time far larger than one hour, so any later check
        // treats the click as expired.
        appPrefs.edit().putLong(LAST_VALID_CLICK_TS_KEY, 0).apply();
    }

    static private void setValidClickTimeNow(Context context) {
        SharedPreferences appPrefs = context.getSharedPreferences("trfegfr45", Context.MODE_PRIVATE);
        appPrefs.edit().putLong(LAST_VALID_CLICK_TS_KEY, System.currentTimeMillis()).apply();
    }

    private static boolean isPackageInstalled(String packagename, Context context) {
        PackageManager pm = context.getPackageManager();
        try {
            // Flags 0 ask for no extra info. The call only serves to test existence, since a
            // missing package throws NameNotFoundException.
            pm.getPackageInfo(packagename, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    static public boolean isSofaIstalled(Context context) {
        return isPackageInstalled("com.sofascore.results", context);
    }
}
