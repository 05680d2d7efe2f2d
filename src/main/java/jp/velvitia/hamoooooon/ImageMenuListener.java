/*
 * Handles a choice in an image menu dialog by running the activity's trim action on the stored
 * image URI when the chosen entry is "TRIMIMAGE".
 */
package jp.velvitia.hamoooooon;

import android.content.DialogInterface;
import android.net.Uri;
import android.widget.Toast;

import java.util.ArrayList;

final class ImageMenuListener implements DialogInterface.OnClickListener {
    final BaseActivity activity;
    final ArrayList items;
    final Uri uri;
    ImageMenuListener(BaseActivity baseActivity, ArrayList itemList, Uri imageUri) { activity = baseActivity; items = itemList; uri = imageUri; }
    public void onClick(DialogInterface dialog, int item) {
        try {
            // item indexes the parallel items list; an out-of-range index or a non-String entry
            // throws and lands in the catch below, which shows "fail".
            if (((String)items.get(item)).equals("TRIMIMAGE")) {
                activity.onImageTrimmed(uri);
            }
        } catch (Exception e) {
            e.printStackTrace();
            AppHelper.showNotification(activity.getActivity(), "fail", Toast.LENGTH_LONG);
        }
    }
}
