package jp.velvitia.hamoooooon;

import com.e.a.e.d;
import com.e.a.e.h;

import java.util.List;

/**
 * Passes the query as a one-element array for each post in the listener's list, then refetches and
 * reports that post.
 */
class ListSearchTask implements Runnable {
    final String query;
    final ListSearchDialogListener listener;

    ListSearchTask(ListSearchDialogListener listener, String query) {
        super();
        this.listener = listener;
        this.query = query;
    }

    @Override
    public void run() {
        try {
            com.e.a.a_2 client = HamoooooonApplication.getInstance().getTumblrClient();
            if (client != null) {
                h client2 = client.e();
                String[] array = new String[]{query};
                for (PostItem item : (List<PostItem>) listener.list) {
                    client2.a(item.getUniqueId(), array);
                    d oldPost = client2.a(item.getUniqueId(), (String) null);
                    PostItem newStatus = new PostItem(oldPost);
                    if (newStatus != null) {
                        listener.activity.onStatusChanged2(newStatus);
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            listener.activity.hideProgress();
        }
    }
}
