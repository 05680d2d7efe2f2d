package jp.velvitia.hamoooooon;

/**
 * Background task that clears the restore info from the preferences.
 */
class RestoreInfoClearTask implements Runnable {

    final HelloSample sample;

    RestoreInfoClearTask(HelloSample sample) {
        this.sample = sample;
    }

    @Override
    public void run() {
        try {
            // Clears by writing an empty string rather than removing the key.
            PreferenceKey.HELLOSAMPLE_RESTORE_INFO.setString(sample,
                "");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
