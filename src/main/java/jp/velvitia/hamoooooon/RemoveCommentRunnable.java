/*
 * Searches the activity's adapter for a given comment id. A post whose Facebook fallback id equals
 * that id is removed, or else the matching comment inside a post's comment list is removed. The
 * adapter is notified after each removal, and any exception ends the search and is only logged.
 */
package jp.velvitia.hamoooooon;

import java.util.List;

import jp.velvitia.hamoooooon.gsonmodel.FqlComment;

class RemoveCommentRunnable implements Runnable {
    private final MessageWrapperListActivity activity;
    private final String commentId;

    RemoveCommentRunnable(MessageWrapperListActivity mwal, String commentId) {
        this.activity = mwal;
        this.commentId = commentId;
    }

    @Override
    public void run() {
        try {
            if (activity.adapter != null) {
                int count = activity.adapter.getCount();
                for (int
                     i = 0; i < count; i++) {
                    PostItem item = activity.adapter.getItem(i);
                    String fallback = item.getFacebookFallbackId();
                    // Removing a post ends the whole scan, since the index and count no longer
                    // match the list after removal.
                    if (fallback != null && fallback.equals(commentId)) {
                        activity.adapter.remove(item);
                        activity.adapter.notifyDataSetChanged();
                        break;
                    }
                    List<FqlComment> comments = item.getComments();
                    if (comments != null) {
                        for (FqlComment comment : comments) {
                            // Only the first matching comment in a post is removed, and the break
                            // stops iterating that list right after it is modified. The outer loop
                            // still checks later posts. A comment with a null id throws and ends
                            // the scan through the catch.
                            if (comment.getId().equals(commentId)) {
                                comments.remove(comment);
                                activity.adapter.notifyDataSetChanged();
                                break;
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
