/*
 * Click handler that asks the activity for the next page of items, passing false, and prints any
 * exception instead of letting it reach the view.
 */
package jp.velvitia.hamoooooon;

import android.view.View;

class ClickLoadListener implements View.OnClickListener {
    ClickLoadListener(MessageWrapperListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        try {
            activity.loadNextPage(false);
        } catch(Exception ex) {
            ex.printStackTrace();
        }
    }

    final MessageWrapperListActivity activity;
}
