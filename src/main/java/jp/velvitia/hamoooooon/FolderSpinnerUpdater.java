/*
 * Rebuilds the folder spinner on the UI thread after FolderListLoader has stored folderNames. A
 * fresh adapter is filled and attached with the activity as the selection listener. The loader's
 * requested folder is then reselected, and the activity's loader is started or restarted.
 */
package jp.velvitia.hamoooooon;

import android.util.Log;
import android.widget.ArrayAdapter;

class FolderSpinnerUpdater implements Runnable {
    final FolderListLoader loader;

    FolderSpinnerUpdater(FolderListLoader loader) {
        this.loader = loader;
    }

    @Override
    public void run() {
        try {
            this.loader.activity.folderAdapter = new ArrayAdapter<String>(
                    loader.activity, android.R.layout.simple_spinner_item);
            this.loader.activity.folderAdapter
                    .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            for (String s : this.loader.activity.folderNames) {
                // Null names are logged and left out, so adapter positions can differ from the
                // indices in folderNames.
                if (s == null) {
                    Log.v("TDI", "folder is null");
                } else {
                    this.loader.activity.folderAdapter.add(s);
                }
            }
            this.loader.activity.folderSpinner
                    .setAdapter(this.loader.activity.folderAdapter);
            this.loader.activity.folderSpinner
                    .setOnItemSelectedListener(this.loader.activity);
            if (this.loader.folderName != null) {
                int p = this.loader.activity.folderAdapter
                        .getPosition(this.loader.folderName);
                // A new adapter already shows position 0, and -1 means the name was not found, so
                // only p > 0 needs a setSelection.
                if (p > 0) {
                    this.loader.activity.folderSpinner.setSelection(p);
                }
            }
            this.loader.activity.initOrRestartLoader();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
