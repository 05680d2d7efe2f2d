/*
 * Runnable that adds a new post to the activity's adapter when the post's kind suits the current
 * list, and drops it otherwise.
 */
package jp.velvitia.hamoooooon;

class MessageInserter implements Runnable {
    MessageInserter(MessageWrapperListActivity activity, PostItem message) {
        this.activity = activity;
        this.message = message;
    }


    @Override
    public void run() {
        try {
            // Facebook posts go to the top only in the fb_me_home list, Facebook comments are
            // appended at the end only in the FacebookComment list, Evernote items go to the top
            // only when media preview is allowed, and anything else goes to the top of any list.
            if (message.isFacebookPost()) {
                if (activity.listType.equals("fb_me_home")) {
                    if (activity.adapter != null)
                        activity.adapter.insert(message, 0);
                }
            } else if (message.isFacebookComment()) {
                if (activity.listType.equals("FacebookComment")) {
                    if (activity.adapter != null)
                        activity.adapter.add(message);
                }
            } else if (message.isEvernote()) {
                if (activity.allowsMediaPreview()) {
                    if (activity.adapter != null)
                        activity.adapter.insert(message, 0);
                }
            } else {
                if (activity.adapter != null)
                    activity.adapter.insert(message, 0);
            }
        } catch(Exception ex) {
            ex.printStackTrace();
        }
    }

    final MessageWrapperListActivity activity;
    final PostItem message;
}
