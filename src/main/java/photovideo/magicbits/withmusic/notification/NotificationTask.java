/*
 * Turns one promotion message into a system notification. run() returns at once after starting a
 * new thread, which downloads and decodes the icon from iconUrl and then calls post on that same
 * thread. post builds the notification, and a tap opens appUrl. id serves as both the pending
 * intent's request code and the notification id.
 */
package photovideo.magicbits.withmusic.notification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;

import java.io.InputStream;
import java.net.URL;

import photovideo.magicbits.withmusic.R;

// Posts the promoted-app notification of a push message; the icon is loaded off the main thread.
public class NotificationTask implements Runnable {
    public static final String CHANNEL_ID = "promotions";
    public Context context;
    public String iconUrl, title, shortDesc, longDesc, feature, appUrl;
    /**
     * Posting again with the same id replaces the earlier notification instead of adding one.
     */
    public int id;

    public NotificationTask(Context context, String iconUrl, String title, String shortDesc, String longDesc,
                            String feature, String appUrl, int id) {
        this.context = context;
        this.iconUrl = iconUrl;
        this.title = title;
        this.shortDesc = shortDesc;
        this.longDesc = longDesc;
        this.feature = feature;
        this.appUrl = appUrl;
        this.id = id;
    }

    @Override
    public void run() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Bitmap icon = null;
                try {
                    // A bad URL, a network error or an undecodable image all leave icon null.
                    InputStream in = new URL(iconUrl).openStream();
                    icon = BitmapFactory.decodeStream(in);
                    in.close();
                } catch (Exception e) {
                    // posted without the icon
                    e.printStackTrace();
                }
                post(icon);
            }
        }).start();
    }

    public void post(Bitmap icon) {
        NotificationManager manager = (NotificationManager) this.context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification.Builder builder;
        // Android 8 and later require a channel; creating the same channel id again keeps the one
        // already registered.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    this.context.getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT));
            builder = new Notification.Builder(this.context, CHANNEL_ID);
        } else {
            builder = new Notification.Builder(this.context);
        }
        // ACTION_VIEW on the parsed appUrl lets the system choose the app that handles that link.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(this.appUrl));
        // FLAG_UPDATE_CURRENT refreshes a matching pending intent already held for this request
        // code, and FLAG_IMMUTABLE keeps the receiving app from changing it.
        builder.setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(this.title)
                .setContentText(this.shortDesc)
                .setSubText(this.feature)
                .setAutoCancel(true)
                .setContentIntent(PendingIntent.getActivity(this.context, this.id, intent,
                        PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
        if (icon != null) {
            builder.setLargeIcon(icon);
        }
        // Only with a long text can the notification expand to show it; otherwise shortDesc alone
        // is shown.
        if (this.longDesc != null) {
            builder.setStyle(new Notification.BigTextStyle().bigText(this.longDesc));
        }
        manager.notify(this.id, builder.build());
    }
}
