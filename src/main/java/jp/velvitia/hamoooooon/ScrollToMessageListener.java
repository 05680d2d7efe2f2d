/*
 * After count items are inserted, scans the first count adapter items to find where the remembered
 * tweet now sits. It then schedules a scroll there 150 ms later. An exact time and id match keeps
 * the saved offset. Reaching an older item first scrolls to that item with offset 0.
 */
package jp.velvitia.hamoooooon;

import twitter4j.Status;

/**
 * Scrolls to the given tweet after tweet items are inserted.
 */
class ScrollToMessageListener implements InsertCountCallback {

    final HelloSample sample;
    final Status message;
    final int position;

    ScrollToMessageListener(HelloSample sample, Status message, int position) {
        this.sample = sample;
        this.message = message;
        this.position = position;
    }

    @Override
    public void onInserted(int count) {
        if (message != null) {
            final long target = message.getCreatedAt()
                    .getTime();
            final long targetId = message.getId();

            int firstpos = -1;
            int pos = position;
            // Example: items created at 30, 20 and 10 with the message at 20 and a matching id
            // give firstpos 1 and keep position; a message at 25 stops at the item at 20, giving
            // firstpos 1 and pos 0.
            for (int i = 0; i < count; i++) {
                Status item = sample.tweetAdapter.getItem(i);
                long createDate = item.getCreatedAt()
                        .getTime();
                if (createDate == target) {
                    if (item.getId() == targetId) {
                        firstpos = i;
                        break;
                    }
                } else if (createDate < target) {
                    firstpos = i;
                    pos = 0;
                    break;
                }
            }
            // firstpos of 0, or -1 when nothing matched, schedules no scroll.
            if (firstpos > 0) {
                sample.handler2.postDelayed(
                        new ScrollToOffsetTask(this, firstpos, pos), 150);
            }
        }
    }
}
