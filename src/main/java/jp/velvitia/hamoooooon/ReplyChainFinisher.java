/*
 * Posted to the UI thread by ReplyChainLoader when a chain walk keeps refresh set; it redraws the
 * visible message rows.
 */
package jp.velvitia.hamoooooon;

class ReplyChainFinisher implements Runnable {
    final ReplyChainLoader task;

    ReplyChainFinisher(ReplyChainLoader task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.activity.messageList.invalidateViews();
    }
}
