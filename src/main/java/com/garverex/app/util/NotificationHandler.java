/*
 * Keeps a push-topic subscription in step with a stored on/off flag, and adds a checkbox that lets
 * the user flip that flag. init has to run first because it stores the activity that every other
 * method reads. It then applies the stored flag to the topic and builds the checkbox. Toggling the
 * box saves the flag and then subscribes or unsubscribes.
 */
package com.garverex.app.util;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.TypedValue;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import com.garverex.app.R;
import com.garverex.app.util.ui.base.BaseActivity;
import com.google.firebase.messaging.FirebaseMessaging;

public class NotificationHandler {

    static final String TOPIC_NAME = "notif_tips";
    static final String SAVE_NOTIF_KEY = "tipz_124com.premiumsolutions.bettingtips";
    static BaseActivity act;

    public static void init(Activity a) {
        act = (BaseActivity) a;
        initNotifications();
        initButton();
        initActions();
    }

    private static void initButton() {

        // The box is appended to the parent of the menu_5 view, and that parent must be a
        // LinearLayout or the cast throws.
        CheckBox chk = new CheckBox(act);
        chk.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        chk.setText("Push Notifications Enabled");
        chk.setX(AppUtils.convertDpToPixel(45, act));

        chk.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        chk.setChecked(getNotificationsEnabled());
        chk.setOnCheckedChangeListener((button, enabled) -> {
            setNotificationsEnabled(enabled);
            refreshNotificationsRemote(enabled);
        });
        ((LinearLayout) act.findViewById(R.id.menu_5).getParent()).addView(chk);
    }

    private static void initNotifications() {
        refreshNotificationsRemote(getNotificationsEnabled());
    }

    private static void initActions() {}

    private static void refreshNotificationsRemote(boolean enabled) {
        if(enabled)
            FirebaseMessaging.getInstance()
                    .subscribeToTopic(TOPIC_NAME);
        else{
            FirebaseMessaging.getInstance()
                    .unsubscribeFromTopic(TOPIC_NAME);

        }
    }
    private static boolean getNotificationsEnabled() {
        SharedPreferences sp = act.getSharedPreferences(act.getPackageName() + "trfegfr45", Context.MODE_PRIVATE);
        // Defaults to true when the flag was never saved, so notifications start enabled and init
        // subscribes on the first run.
        return sp.getBoolean(SAVE_NOTIF_KEY, true);
    }

    private static boolean setNotificationsEnabled(boolean enabled) {
        SharedPreferences.Editor edit = act.getSharedPreferences(act.getPackageName() + "trfegfr45", Context.MODE_PRIVATE).edit();
        // Returns commit's success flag; the checkbox listener ignores it and updates the topic
        // either way.
        return edit.putBoolean(SAVE_NOTIF_KEY, enabled).commit();
    }
}
