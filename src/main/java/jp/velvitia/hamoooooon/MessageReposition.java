/*
 * Runnable that takes a post out of the activity's adapter and puts it back at the index it had; a
 * null adapter or a post not in the adapter is ignored.
 */
package jp.velvitia.hamoooooon;

class MessageReposition implements Runnable {
    MessageReposition(MessageWrapperListActivity activity, PostItem message) {
        this.activity = activity;
        this.message = message;
    }


    @Override
    public void run() {
        try {
            if (activity.adapter != null) {
                int pos = activity.adapter.getPosition(message);
                if (pos >= 0) {
                    // Example: a post at index 4 is removed and inserted again at index 4, so its
                    // place in the list is unchanged.
                    activity.adapter.remove(message);
                    activity.adapter.insert(message, pos);
                }
            }
        } catch(Exception ex) {
            ex.printStackTrace();
        }
    }

    final MessageWrapperListActivity activity;
    final PostItem message;
}
