/*
 * Starts and stops a repeating alarm that delivers an Intent to a given service class; both
 * methods build the same Intent so stop can match and cancel what start set up.
 */
package com.galdemex.boss.utils;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

public class HeartBeatUtil {

    public static void startPollingService(Context context, int seconds,
                                           java.lang.Class<?> cls, String action) {
        AlarmManager manager = (AlarmManager) context
                .getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent(context, cls);
        intent.setAction(action);
        // Action, type, target class and request code 0 must be identical in both methods, or
        // cancel will not find the pending alarm.
        intent.setType("heartbeat");
        PendingIntent pendingIntent = PendingIntent.getService(context, 0,
                intent, PendingIntent.FLAG_UPDATE_CURRENT);
        // 开始时间
        long triggerAtTime = SystemClock.elapsedRealtime();
        // 每seconds秒响应一次
        int intervalMillis = 1000 * seconds;
        // The first delivery is immediate, then one follows every seconds times 1000 ms, so 30
        // gives 30000. ELAPSED_REALTIME does not wake a sleeping device.
        manager.setRepeating(AlarmManager.ELAPSED_REALTIME,
                triggerAtTime, intervalMillis, pendingIntent);
    }

    public static void stopPollingService(Context context,
                                          java.lang.Class<?> cls, String action) {
        AlarmManager manager = (AlarmManager) context
                .getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent(context, cls);
        intent.setAction(action);
        intent.setType("heartbeat");
        PendingIntent pendingIntent = PendingIntent.getService(context, 0,
                intent, PendingIntent.FLAG_UPDATE_CURRENT);
        manager.cancel(pendingIntent);
    }

}
