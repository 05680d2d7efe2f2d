package jp.velvitia.hamoooooon;

import android.app.PendingIntent;

/** One button of a notice built by DirectMessageNotification: icon, title and the intent it sends. */
public class NotificationAction {
    final int icon;
    final CharSequence title;
    final PendingIntent intent;

    public NotificationAction(int icon, CharSequence title, PendingIntent intent) {
        this.icon = icon;
        this.title = title;
        this.intent = intent;
    }

    public int getIcon() {
        return icon;
    }

    public CharSequence getTitle() {
        return title;
    }

    public PendingIntent getIntent() {
        return intent;
    }
}
