package jp.velvitia.hamoooooon;

/**
 * If unread highlight is enabled, marks it shown and
 * triggers the highlight refresh on the UI thread.
 */
class UnreadHighlightTask implements Runnable {

    final HelloSample sample;

    UnreadHighlightTask(HelloSample sample) {
        this.sample = sample;
    }

    @Override
    public void run() {
        try {
            if (sample.settings.getPrefBool(PreferenceKey.UNREAD_HIGHLIGHT)) {
                // The highlight is marked shown here, before the refresh is posted to run on the
                // UI thread.
                sample.settings.markUnreadHighlightShown();
                sample.runOnUiThread(new UnreadHighlightRefreshTask(this));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
