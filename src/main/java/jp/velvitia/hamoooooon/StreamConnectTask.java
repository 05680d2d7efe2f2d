/*
 * Restarts or stops the user stream off the UI thread. It first shuts down the existing stream
 * synchronously. If streamingEnabled is set, it then opens a new stream, shows a notice and points
 * the stream listener at handler2. Otherwise it only shows the shutdown notice.
 */
package jp.velvitia.hamoooooon;

/**
 * Background task that shuts down the current streaming connection,
 * optionally reconnects it, and shows the appropriate notification.
 */
class StreamConnectTask implements Runnable {

    final HelloSample sample;

    StreamConnectTask(HelloSample sample) {
        this.sample = sample;
    }

    @Override
    public void run() {
        try {
            // The old stream is shut down and waited for before getTwitterStream is called.
            AppHelper.getInstance2()
                    .shutDownTwitterStreamSync();
            if (sample.streamingEnabled) {
                AppHelper.getInstance2().getTwitterStream(
                    sample);
                AppHelper.showNotification(sample,
                        sample.getString(R.string.connect_stream), 0);
                AppHelper.getInstance2()
                        .getStreamListener()
                        .setHandler(sample.handler2);
            } else {
                AppHelper.showNotification(sample,
                        sample.getString(R.string.shutdown_stream), 0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
