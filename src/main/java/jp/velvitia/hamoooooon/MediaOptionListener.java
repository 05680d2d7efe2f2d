/*
 * Maps the clicked option string to a media action. A "CONFIRM:" prefix views the rest as an image
 * URI, four fixed names start the media picker with codes 1 to 4, and CLEAR_INPUT_STREAM clears
 * attachments and calls onPostPopdown. Any other string does nothing.
 */
package jp.velvitia.hamoooooon;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import java.util.ArrayList;

class MediaOptionListener implements DialogInterface.OnClickListener {
    /**
     * Option strings in dialog-row order; the clicked index reads them directly.
     */
    final ArrayList items;
    final TwitterPostBaseActivity activity;

    MediaOptionListener(TwitterPostBaseActivity activity,
            ArrayList items) {
        super();
        this.activity = activity;
        this.items = items;

    }

    public void onClick(DialogInterface dialog, int which) {
        try {
            String str = (String) items.get(which);
            String str2 = null;
            String OPTION_IMAGE_FROM_GALLERY = "IMAGE_FROM_GALLERY";
            String OPTION_VIDEO_FROM_GALLERY = "VIDEO_FROM_GALLERY";
            String OPTION_IMAGE_FROM_CAMERA = "IMAGE_FROM_CAMERA";
            String OPTION_IMAGE_MENU_VIDEO_CAPTURE = "IMAGE_MENU_VIDEO_CAPTURE";

            String OPTION_CLEAR_INPUT_STREAM = "CLEAR_INPUT_STREAM";
            String OPTION_CONFIRM = "CONFIRM:";


            if (str.indexOf(OPTION_CONFIRM) == 0) {
                str2 = str.substring(OPTION_CONFIRM.length());
                Uri uri = Uri.parse(str2);
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setDataAndType(uri, "image/*");
                activity.startActivity(intent);

                return;
            }
            if (str.equals(OPTION_IMAGE_FROM_GALLERY)) {
                // Picker codes follow the branches: 1 gallery image, 2 camera image, 3 gallery
                // video, 4 video capture.
                activity.startMediaPicker(1);
                return;
            }

            if (str.equals(OPTION_IMAGE_FROM_CAMERA)) {
                activity.startMediaPicker(2);
                return;
            }
            if (str.equals(OPTION_VIDEO_FROM_GALLERY)) {
                activity.startMediaPicker(3);
                return;
            }
            if (str.equals(OPTION_IMAGE_MENU_VIDEO_CAPTURE)) {


                activity.startMediaPicker(4);

                return;
            }
            if (str.equals(OPTION_CLEAR_INPUT_STREAM)) {
                activity.clearAttachments();
                activity.onPostPopdown();
                return;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
