/*
 * Saves profile edits from the edit activity to App.net. It reads the name and description fields
 * and builds an AppNetUser that carries over the activity user's timezone and locale. The update
 * goes through an AppNetClient created with the activity's access token. Success shows a
 * notification and finishes the activity; a caught exception prints the trace and shows a failure
 * notice. Dialog 701 is removed on every exit path, including any Throwable, which is rethrown.
 */
package jp.velvitia.hamoooooon;

import android.text.SpannableStringBuilder;

import jp.velvitia.hamoooooon.appnet.AppNetClient;
import jp.velvitia.hamoooooon.gsonmodel.AppNetUser;
import jp.velvitia.hamoooooon.gsonmodel.AppNetUserDescription;

class AppNetProfileSaver implements Runnable {
    final AppNetProfileEditActivity activity;

    AppNetProfileSaver(AppNetProfileEditActivity editActivity) {
        this.activity = editActivity;
    }

    @Override
    public void run() {
        try {
            try {
                // The cast expects getText to return a SpannableStringBuilder; any other Editable
                // throws ClassCastException, which the catch below reports as a failed edit.
                String name = ((SpannableStringBuilder) this.activity.nameEdit.getText()).toString();
                String descriptionText = ((SpannableStringBuilder) this.activity.descriptionEdit.getText()).toString();
                // An empty name sends nothing and shows no notification; only the dialog is
                // dismissed.
                if (name.length() <= 0) {
                    try {
                        this.activity.removeDialog(701);
                        return;
                    } catch (Exception unused) {
                        return;
                    }
                }
                // Timezone and locale are copied from the already loaded user, so the request
                // sends them back unchanged next to the new name.
                String timezone = this.activity.user.timezone;
                String locale = this.activity.user.locale;
                AppNetUser user = new AppNetUser();
                user.timezone = timezone;
                user.locale = locale;
                user.name = name;
                AppNetUserDescription userDescription = new AppNetUserDescription();
                userDescription.text = descriptionText;
                user.description = userDescription;
                AppNetClient appNetClient = new AppNetClient(this.activity.accessToken);
                appNetClient.updateUser(user);
                AppHelper.showNotification(this.activity, this.activity.getString(R.string.success_edit_profile), 0);
                this.activity.finish();
                try {
                    this.activity.removeDialog(701);
                } catch (Exception unused2) {
                }
            } catch (Exception e) {
                e.printStackTrace();
                AppHelper.showNotification(this.activity, "Fail Edit Profile", 0);
                try {
                    this.activity.removeDialog(701);
                } catch (Exception unused4) {
                }
            }
        } catch (Throwable th) {
            try {
                this.activity.removeDialog(701);
            } catch (Exception unused3) {
            }
            // The dialog is removed before rethrowing, so an Error still clears it and then
            // propagates.
            throw th;
        }
    }
}
