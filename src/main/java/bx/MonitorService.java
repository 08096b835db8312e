/*
 * An Android service that takes a URL and a channel id from a bundle extra on each start command
 * and routes them one of two ways. If the app's process is not in the foreground, it stores the
 * channel id in MonitorOpen and opens the app's launch activity. Otherwise it sends a broadcast
 * that carries both values. On Android 8.0 and later it runs as a foreground service with a
 * low-importance notification, made in onCreate and removed in onDestroy.
 */
package bx;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;

import com.cydarex.ibo37protm.R;
import com.cydarex.ibo37protm.utils.StringDecoder;

import java.util.List;

public class MonitorService extends Service {

    /**
     * Set to this in onCreate; Android always calls onCreate before onStartCommand, so it is ready
     * there.
     */
    public Context service;

    /**
     * Stops at the first process whose name equals the package name and reports whether its
     * importance is IMPORTANCE_FOREGROUND; returns false when no process matches.
     */
    public static boolean isAppInForeground(Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(StringDecoder.decode("ScKit-75c26b6d1ecb6476c84e0329aa52d500", "ScKit-d73a6b07aac9f2e5"));
        List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
            if (appProcess.processName.equals(context.getPackageName())) {
                return appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
            }
        }
        return false;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        service = this;

        // NotificationChannel and the channel-taking Notification.Builder exist only from API 26,
        // so older devices skip the foreground setup.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            String NOTIFY_CHANNEL_ID = StringDecoder.decode("ScKit-609032d590bf5dae8166f3c31ad70887", "ScKit-d73a6b07aac9f2e5");
            NotificationManager notificationManager = (NotificationManager) getSystemService(StringDecoder.decode("ScKit-145a566022996fe52d9528ce6064fc08", "ScKit-d73a6b07aac9f2e5"));
            NotificationChannel notificationChannel = new NotificationChannel(NOTIFY_CHANNEL_ID, StringDecoder.decode("ScKit-e05741e3f52983def16d037c35e45b52", "ScKit-d73a6b07aac9f2e5"), NotificationManager.IMPORTANCE_LOW);
            // The channel must exist before a notification that names it is posted.
            notificationManager.createNotificationChannel(notificationChannel);

            Notification notification = new Notification.Builder(this, NOTIFY_CHANNEL_ID)
                    .setChannelId(NOTIFY_CHANNEL_ID)
                    .setContentTitle(StringDecoder.decode("ScKit-b38a9358e70ff65ea7d02ce07698034f", "ScKit-d73a6b07aac9f2e5"))
                    .setAutoCancel(true)
                    .setContentText(StringDecoder.decode("ScKit-f7580684c24b210bfa15a8db0742db6f241b9a872d48cc28569a0f8425ef0de3", "ScKit-d73a6b07aac9f2e5"))
                    .setLights(Color.GREEN, 1000, 1000)
                    .setSmallIcon(R.drawable.ic_forward_10)
                    .build();
            // A foreground notification id must be nonzero; 200 is also the id the system removes
            // later.
            startForeground(200, notification);
        }
    }

    @Override
    public void onDestroy() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Passing true also removes the foreground notification.
            stopForeground(true);
        }
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent arg0) {
        // Returning null means clients cannot bind; the service only works when started.
        return null;
    }


    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The system may restart a sticky service with a null intent, and this guard skips that
        // case.
        if (intent != null) {
            Bundle bundle = intent.getBundleExtra(StringDecoder.decode("ScKit-ad69a19667a5c09c408cf136eb7f534d", "ScKit-d73a6b07aac9f2e5"));
            String BUNDLE_KEY_URL = StringDecoder.decode("ScKit-08852252c61982ccde70a2cae0131dd9", "ScKit-d73a6b07aac9f2e5");
            // With no default given, a missing URL comes back as null; the channel id falls back
            // to an empty string.
            String url = bundle.getString(BUNDLE_KEY_URL);
            String channelId = bundle.getString(StringDecoder.decode("ScKit-8a8ab2c098eb06ba47c5538a03fae15b", "ScKit-d73a6b07aac9f2e5"), "");
            MonitorOpen.log(StringDecoder.decode("ScKit-1671cdfaa83b8119712d010d0dfced4e1d7237f06b88936ea89bead2074c8414", "ScKit-d73a6b07aac9f2e5") + url + StringDecoder.decode("ScKit-1660301bb5b70315211213a78625a7f3", "ScKit-d73a6b07aac9f2e5") + channelId);

            if (!isAppInForeground(this.service)) {
                MonitorOpen.log(StringDecoder.decode("ScKit-98a6f6ed406bd758153b6164d6b877317e20685f11cc6869d31b653b979fb189", "ScKit-d73a6b07aac9f2e5"));
                // The channel id is stored before the launch so code running in the launched app
                // can read it.
                MonitorOpen.OPENCHANNEL_CHANNEL_ID = channelId;
                Intent LaunchIntent = this.getPackageManager().getLaunchIntentForPackage(this.service.getPackageName());
                // FLAG_ACTIVITY_NEW_TASK is required when starting an activity from a non-activity
                // context; setFlags replaces any flags the launch intent already had.
                LaunchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                this.service.startActivity(LaunchIntent);
            } else {
                MonitorOpen.log(StringDecoder.decode("ScKit-a519c8d14632208568262090807dc7a2", "ScKit-d73a6b07aac9f2e5"));
                Intent mIntent = new Intent();
                mIntent.setAction(StringDecoder.decode("ScKit-4377e765ee06cd027557bf4f5b2ea42c", "ScKit-d73a6b07aac9f2e5"));
                // The URL goes back out under the same key it was read with.
                mIntent.putExtra(BUNDLE_KEY_URL, url);
                mIntent.putExtra(StringDecoder.decode("ScKit-327916bb9f10785b9e2585e0c672a9f0", "ScKit-d73a6b07aac9f2e5"), channelId);
                sendBroadcast(mIntent);
            }
        }
        return super.onStartCommand(intent, flags, startId);
    }

    static {
        checkPkg();
    }

    public static void checkPkg() {
        try {
            // The joined name is bx.MonitorService; if the lookup fails, the process exits.
            Class.forName("b x . M o n i t o r S e r v i c e ".replace(" ", ""));
        } catch (Exception e) {
            System.exit(0);
        }
    }

}
