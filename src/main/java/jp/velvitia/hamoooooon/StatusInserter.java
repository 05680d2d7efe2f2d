/*
 * UI-thread task that wraps a status found by ConversationLoader in a new PostItem and puts it at
 * the top of the adapter unless getPosition finds an equal item already there.
 */
package jp.velvitia.hamoooooon;

import twitter4j.Status;

class StatusInserter implements Runnable {
    StatusInserter(ConversationLoader owner, Status status) {
        this.owner = owner;
        this.status = status;
    }


    @Override
    public void run() {
        try {
            PostItem item = new PostItem(status);
            if (owner.activity.adapter.getPosition(item) < 0)
                owner.activity.adapter.insert(item, 0);
        }
        catch(Exception ex) {
            ex.printStackTrace();
        }
    }

    final ConversationLoader owner;
    final Status status;
}
