/*
 * Runnable that finds the first adapter item whose Facebook fallback id equals the target id,
 * increments that item's reply count and calls onAccountChanged on the activity; later matches and
 * a null adapter are left alone.
 */
package jp.velvitia.hamoooooon;

class MessageSelector implements Runnable {
    MessageSelector(MessageWrapperListActivity activity, String targetId) {
        this.activity = activity;
        this.targetId = targetId;
    }


    @Override
    public void run() {
        try {
            if (activity.adapter != null) {
                int count = activity.adapter.getCount();
                for (int i = 0; i < count; ++i) {
                    final PostItem message = activity.adapter.getItem(i);
                    // Items without a fallback id fail the null check and are skipped.
                    String id = message.getFacebookFallbackId();
                    if (id != null && id.equals(targetId)) {
                        message.incrementReplyCount();
                        activity.onAccountChanged();
                        return;
                    }
                }
            }
        } catch(Exception ex) {
            ex.printStackTrace();
        }
    }

    final MessageWrapperListActivity activity;
    final String targetId;
}
