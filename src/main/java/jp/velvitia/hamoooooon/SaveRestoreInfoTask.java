/*
 * Writes the builder's text as restore info for the current account number; the builder is read
 * only when run executes, so appends made before then are included.
 */
package jp.velvitia.hamoooooon;

/**
 * Background task that saves restore info to preferences.
 */
class SaveRestoreInfoTask implements Runnable {

    final HelloSample sample;
    final StringBuilder builder;

    SaveRestoreInfoTask(HelloSample sample, StringBuilder builder) {
        this.sample = sample;
        this.builder = builder;
    }

    @Override
    public void run() {
        try {
            PreferenceKey.HELLOSAMPLE_RESTORE_INFO.setString(AppHelper
                .getCurrentNumber(sample), builder.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
