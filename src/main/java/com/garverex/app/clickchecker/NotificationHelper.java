package com.garverex.app.clickchecker;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import java.util.Calendar;

public class NotificationHelper {

    /**
     * Does nothing below API 26; there a notification is shown without a channel.
     */
    private static void createNotificationChannel(Context contex) {
        // Create the NotificationChannel, but only on API 26+ because
        // the NotificationChannel class is new and not in the support library
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // On API 26+, notifications must name this same id to be shown.
            String channelId = "test_tips";
            NotificationChannel channel = new NotificationChannel(channelId,
                    "Ixmeno Test Notifications", NotificationManager.IMPORTANCE_DEFAULT);
            String description = "Channel used for sending Test notifications";
            channel.setDescription(description);

            // Register the channel with the system; you can't change the importance
            // or other notification behaviors after this
            NotificationManager notificationManager = contex.getSystemService(NotificationManager.class);
            notificationManager.createNotificationChannel(channel);
        }
    }

    /**
     * Empty body, so callers may pass any message and nothing is posted.
     */
    static public void postLocalNotificationDebug(String message, Context context) {
    }

    /**
     * Returns " | HH:mm:ss" in 24-hour local time, each field padded to two digits; 9:05:07 gives
     * " | 09:05:07".
     */
    private static String getTimeFormatted() {
        Calendar calendarCurrent = Calendar.getInstance();
        calendarCurrent.setTimeInMillis(System.currentTimeMillis());

        int h = calendarCurrent.get(Calendar.HOUR_OF_DAY);
        int m = calendarCurrent.get(Calendar.MINUTE);
        int s = calendarCurrent.get(Calendar.SECOND);

        String time = "";
        if (h < 10) {
            time += "0";
        }
        time += h + ":";

        if (m < 10) {
            time += "0";
        }
        time += m + ":";

        if (s < 10) {
            time += "0";
        }
        time += s;

        return " | " + time;
    }
}
