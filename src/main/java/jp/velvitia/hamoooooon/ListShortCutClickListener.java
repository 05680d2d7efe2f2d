/*
 * When an entry in the list-picker dialog is tapped, builds a home-screen shortcut for that
 * UserList and returns it as the activity's result. An inner intent opens TweetListActivity for
 * the list. It is wrapped in an outer intent that carries the inner intent, the shortcut name and
 * the icon. The activity then finishes. The dialog is dismissed even when building the shortcut
 * fails.
 */
package jp.velvitia.hamoooooon;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import java.util.List;

import twitter4j.UserList;

/**
 * Item click listener used for the list shortcut dialog.
 */
class ListShortCutClickListener implements AdapterView.OnItemClickListener {

    final HamtterUserSelectSingleActivity activity;
    final List lists;
    final Account settings;
    final AlertDialog dialog;

    ListShortCutClickListener(HamtterUserSelectSingleActivity activity,
                              List lists,
                              Account settings,
                              AlertDialog dialog) {
        this.activity = activity;
        this.lists = lists;
        this.settings = settings;
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        try {
            // position indexes lists directly, so the dialog must show the lists in this same
            // order.
            UserList item = (UserList) lists.get(position);
            Intent intent = new Intent(
                    "jp.velvitia.hamoooooon.ShortCut.UserList");
            intent.setClassName("jp.velvitia.hamoooooon",
                    "jp.velvitia.hamoooooon.TweetListActivity");
            // NEW_TASK lets the shortcut start the activity from outside any existing task of the
            // app.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("UserNum", settings.getId());
            intent.putExtra("Type", "list");
            intent.putExtra("ListId", item.getId());
            intent.putExtra("ListOwnerId", settings.getName());
            intent.putExtra("ListFullName", item.getFullName());
            Intent shortcutIntent = new Intent();
            shortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_INTENT,
                    intent);
            // Label example: a list named friends gives "List:friends".
            shortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_NAME,
                    "List:" + item.getName());
            // Shortcut icon
            Intent.ShortcutIconResource sir = Intent.ShortcutIconResource
                    .fromContext(activity,
                            R.drawable.icon_ham);
            shortcutIntent.putExtra(
                    Intent.EXTRA_SHORTCUT_ICON_RESOURCE, sir);
            // The caller that asked for a shortcut reads it from this RESULT_OK intent once finish
            // returns control.
            activity.setResult(Activity.RESULT_OK, shortcutIntent);
            activity.finish();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Placed in finally so the dialog closes even if the cast or intent building throws.
            dialog.dismiss();
        }
    }
}
