/*
 * Dialog button handler that does nothing, so the dialog closes without saving anything.
 */
package jp.velvitia.hamoooooon;

import android.content.DialogInterface;

final class FolderConditionCancelListener implements DialogInterface.OnClickListener {

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }

}
