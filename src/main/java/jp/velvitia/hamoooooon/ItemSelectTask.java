package jp.velvitia.hamoooooon;

/**
 * Background task to select an item index in the settings.
 */
class ItemSelectTask implements Runnable {

    final HelloSample sample;
    final int index;

    ItemSelectTask(HelloSample sample, int index) {
        this.sample = sample;
        this.index = index;
    }

    @Override
    public void run() {
        try {
            // Only delegates to settings; failures are logged, not rethrown.
            sample.settings.selectItem(index);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
