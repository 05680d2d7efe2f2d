/*
 * Runnable that selects the sample's first item, printing and swallowing any exception instead of
 * passing it on.
 */
package jp.velvitia.hamoooooon;

class DeferredRefreshRunnable implements Runnable {
    final HelloSample sample;

    DeferredRefreshRunnable(HelloSample helloSample) {
        this.sample = helloSample;
    }

    @Override
    public void run() {
        try {
            this.sample.selectFirstItem();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
