/*
 * Turns package-added and package-removed broadcasts into Handler messages. The package name is
 * cut from the intent data and sent with what 12001 for added or 12002 for removed to each Handler
 * registered through addHandler. The handler list is static, so every receiver instance notifies
 * the same handlers, and this class has no way to remove one.
 */
package com.telrelix.gamecenter.sdk.offline.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.util.ArrayList;
import java.util.Iterator;

public class PackageStatusReceiver extends BroadcastReceiver {
    private static ArrayList<Handler> handlers = new ArrayList<Handler>();

    private void notifyHandlers(String packageName, int what) {
        Iterator<Handler> iterator = handlers.iterator();
        while (true) {
            if (!iterator.hasNext())
                return;
            Handler handler = iterator.next();
            // A new Message is made for each handler because one Message object can sit in only
            // one queue at a time.
            Message message = new Message();
            message.what = what;
            message.obj = packageName;
            handler.sendMessage(message);
        }
    }

    public static void addHandler(Handler handler) {
        // Registering the same Handler again is ignored, so it gets one message per broadcast.
        if (!handlers.contains(handler))
            handlers.add(handler);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.i("debug", "PackageStatusReceiver");
        String action = intent.getAction();
        String dataString = intent.getDataString();
        if (dataString != null) {
            // Example: data "package:p.q" becomes "p.q"; data without the prefix is used as it is.
            if (dataString.contains("package:")) {
                int index = dataString.indexOf("package:");
                dataString = dataString.substring(index + "package:".length());
            }
            if ((dataString != null) && (!"".equals(dataString))) {
                if (action.equals("android.intent.action.PACKAGE_ADDED")) {
                    notifyHandlers(dataString, 12001);
                } else if (action.equals("android.intent.action.PACKAGE_REMOVED")) {
                    notifyHandlers(dataString, 12002);
                }
            }
        }
    }
}
