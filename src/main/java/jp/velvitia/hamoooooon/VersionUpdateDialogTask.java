package jp.velvitia.hamoooooon;

/**
 * Shows the version update dialog on the UI thread.
 */
class VersionUpdateDialogTask implements Runnable {

    final VersionCheckTask parent;

    VersionUpdateDialogTask(VersionCheckTask parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        try {
            // Dialog id 702 must match the id the activity's dialog creation handles.
            parent.sample.showDialog(702);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
