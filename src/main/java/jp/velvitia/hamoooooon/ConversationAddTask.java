/*
 * Runnable, posted by ReplySearchLoader, that puts a reply at the top of the activity's adapter
 * unless getPosition shows the adapter already holds it.
 */
package jp.velvitia.hamoooooon;

class ConversationAddTask implements Runnable {
    ConversationAddTask(ReplySearchLoader owner, PostItem message) {
        this.owner = owner;
        this.message = message;
    }


    @Override
    public void run() {
        try {
            if (owner.activity.adapter.getPosition(message) < 0)
                owner.activity.adapter.insert(message, 0);
        }
        catch(Exception ex) {
            ex.printStackTrace();
        }
    }

    final ReplySearchLoader owner;
    final PostItem message;
}
