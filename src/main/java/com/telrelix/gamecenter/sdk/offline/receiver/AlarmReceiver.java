/*
 * Handles two broadcast actions. com.sdk.notify is passed on as a service start limited to this
 * app's package. com.sdk.show_notice posts a status-bar notification built from the intent's id,
 * title, content, type and data extras. An id that PrefsStore already reports as done is skipped,
 * and a new id is marked done before it is posted. Tapping the notification opens
 * NotificationActivity with action login_game and the same type, data and id.
 */
package com.telrelix.gamecenter.sdk.offline.receiver;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.telrelix.gamecenter.sdk.offline.helper.PrefsStore;
import com.telrelix.gamecenter.sdk.offline.ui.NotificationActivity;

public class AlarmReceiver extends BroadcastReceiver {
    private void showNotification(Context context, Intent intent) {
        Log.d("debug", "show");
        // A missing id defaults to -1, and that value is then used for the done check, the
        // PendingIntent request code and the notification id.
        int id = intent.getIntExtra("id", -1);
        Log.d("debug", "show1");
        if (PrefsStore.isIdDone(context, id)) {
            Log.d("debug", "show2");
        } else {
            Log.d("debug", "show3");
            String title = intent.getStringExtra("title");
            Log.d("debug", "show4");
            String content = intent.getStringExtra("content");
            Log.d("debug", "show5");
            int type = intent.getIntExtra("type", -1);
            Log.d("debug", "show6");
            String data = intent.getStringExtra("data");
            Log.d("debug", "show7");
            // The id is marked done before the notification is built, so a failure further down
            // still leaves it marked and it is not retried.
            PrefsStore.markIdDone(context, id);
            Log.d("debug", "show8");
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            Log.d("debug", "show9");
            Notification notification = new Notification(android.R.drawable.stat_notify_more, content, System.currentTimeMillis());
            Log.d("debug", "show10");
            notification.flags |= Notification.FLAG_SHOW_LIGHTS;
            Log.d("debug", "show11");
            notification.tickerText = content;
            Log.d("debug", "show12");
            Intent activityIntent = new Intent(context, NotificationActivity.class);
            Log.d("debug", "show12");
            activityIntent.putExtra("action", "login_game");
            Log.d("debug", "show13");
            activityIntent.putExtra("type", type);
            Log.d("debug", "show14");
            activityIntent.putExtra("data", data);
            Log.d("debug", "show15");
            activityIntent.putExtra("id", id);
            Log.d("debug", "show16");
            // Using id as the request code gives each id its own PendingIntent;
            // FLAG_UPDATE_CURRENT makes a reused id carry the newest extras.
            PendingIntent pendingIntent = PendingIntent.getActivity(context, id, activityIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            Log.d("debug", "show17");
            notification.setLatestEventInfo(context, title, content, pendingIntent);
            Log.d("debug", "show18");
            // Posting with an id already on screen replaces that notification instead of adding a
            // second one.
            notificationManager.notify(id, notification);
            Log.d("debug", "show19");
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        Log.d("debug", "alarm receiver : " + action);
        // Broadcasts with no action, or with any other action, are ignored.
        if (action != null) {
            if (action.equals("com.sdk.notify")) {
                Intent serviceIntent = new Intent("com.sdk.notify");
                // setPackage limits the implicit intent to services in this app's own package.
                serviceIntent.setPackage(context.getPackageName());
                context.startService(serviceIntent);
            } else if (action.equals("com.sdk.show_notice")) {
                showNotification(context, intent);
            }
        }
    }
}
