/*
 * Runnable posted to the UI thread that tells the loader's activity adapter to redraw its rows.
 */
package jp.velvitia.hamoooooon;

class AdapterRefresher implements Runnable {
    AdapterRefresher(AncestorLoader owner) {
        this.owner = owner;
    }


    @Override
    public void run() {
        owner.activity.adapter.notifyDataSetChanged();
    }

    final AncestorLoader owner;
}
