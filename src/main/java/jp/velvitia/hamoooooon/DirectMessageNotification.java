/*
 * Gathers notification settings through chained setters and turns them into a Notification with
 * the support-library builder in build. Optional fields left null are skipped, so the builder
 * keeps its own values for them. The large icon is applied only on Honeycomb and later, scaled to
 * 128 by 128. Extra flags are OR-ed into the finished notification last, and StringUtils applies
 * the sub text and ongoing state.
 */
package jp.velvitia.hamoooooon;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.widget.RemoteViews;

import java.util.ArrayList;
import java.util.List;

import jp.velvitia.hamoooooon.support.StringUtils;

public class DirectMessageNotification {
    Context context;

    public DirectMessageNotification(Context context) {
        this.context = context;
    }

    PendingIntent contentIntent;
    Integer smallIcon = null;
    /**
     * When non-null it takes precedence over largeIcon in build.
     */
    Integer largeIconResId = null;
    Bitmap largeIcon = null;
    /**
     * Each is added to the builder as an action, in list order.
     */
    List<NotificationAction> actions = new ArrayList<NotificationAction>();
    /**
     * Lights are applied only when this is non-null, with ledOnMs and ledOffMs passed along.
     */
    Integer ledArgb = null;
    Integer ledOnMs = null;
    Integer ledOffMs = null;
    String subText = null;
    String groupKey = null;
    Boolean ongoing = null;
    /**
     * When true, build adds DEFAULT_LIGHTS to the defaults.
     */
    boolean vibrate = false;
    /**
     * Accumulated by addFlags and OR-ed into the built notification's flags, adding to those the
     * builder set.
     */
    int flags = 0;
    String ticker = null;
    String contentTitle = null;
    String contentText = null;
    RemoteViews contentView = null;

    public DirectMessageNotification setLargeIcon(Bitmap icon) {
        this.largeIcon = icon;
        return this;
    }

    public DirectMessageNotification setSubText(String s) {
        this.subText = s;
        return this;
    }

    public DirectMessageNotification setOngoing(Boolean b) {
        this.ongoing = b;
        return this;
    }

    public DirectMessageNotification setContentIntent(PendingIntent pi) {
        this.contentIntent = pi;
        return this;
    }

    public DirectMessageNotification setSmallIcon(int resId) {
        this.smallIcon = resId;
        return this;
    }

    /**
     * Adds bits rather than replacing them: addFlags(2) then addFlags(16) leaves 18.
     */
    public DirectMessageNotification addFlags(int f) {
        flags = flags | f;
        return this;
    }

    public DirectMessageNotification setTicker(String s) {
        this.ticker = s;
        return this;
    }

    public DirectMessageNotification setContentTitle(String s) {
        this.contentTitle = s;
        return this;
    }

    public DirectMessageNotification setContentText(String s) {
        this.contentText = s;
        return this;
    }

    public DirectMessageNotification setContentView(RemoteViews s) {
        this.contentView = s;
        return this;
    }

    /**
     * Each call makes a fresh builder, so the object can build repeatedly, and the timestamp is
     * the moment of building.
     */
    public Notification build() {
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context);

        builder.setContentIntent(contentIntent);
        builder.setTicker(ticker);
        builder.setContentTitle(contentTitle);
        builder.setContentText(contentText);

        if (subText != null) {
            StringUtils.setSubText(builder, subText);
        }
        if (ongoing != null) {
            StringUtils.setOngoing(builder, ongoing);
        }
        if (groupKey != null) {
        }
        for (NotificationAction action : actions) {
            builder.addAction(action.getIcon(), action.getTitle(), action.getIntent());
        }

        if (smallIcon != null) {
            builder.setSmallIcon(smallIcon);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            Bitmap bitmap = null;
            if (largeIconResId != null) {
                bitmap = BitmapFactory.decodeResource(context.getResources(), largeIconResId);
            } else if (largeIcon != null) {
                bitmap = largeIcon;
            }
            if (bitmap != null) {
                // Scaled without filtering to a fixed 128 by 128, whatever the source aspect
                // ratio.
                bitmap = Bitmap.createScaledBitmap(bitmap, 128, 128, false);
                builder.setLargeIcon(bitmap);
            }
        }
        builder.setWhen(System.currentTimeMillis());

        // Starts from no defaults, so DEFAULT_LIGHTS is the only default that can be set, and only
        // when vibrate is true.
        int defaults = 0;

        if (vibrate) {
            defaults = defaults | Notification.DEFAULT_LIGHTS;
        }

        builder.setDefaults(defaults);
        if (ledArgb != null) {
            builder.setLights(ledArgb, ledOnMs, ledOffMs);
        }
        if (contentView != null) {
            // A custom RemoteViews layout replaces the standard content area.
            builder.setContent(contentView);
        }
        Notification notification = builder.build();
        notification.flags |= flags;
        return notification;
    }
}
