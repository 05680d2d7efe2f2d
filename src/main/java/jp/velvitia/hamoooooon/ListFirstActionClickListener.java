/*
 * Click handler that empties the activity's adapter through clearAdapter; the clicked view is
 * ignored.
 */
package jp.velvitia.hamoooooon;

import android.view.View;

class ListFirstActionClickListener implements View.OnClickListener{

    final UserListBaseActivity activity;

    ListFirstActionClickListener(UserListBaseActivity activity){
        this.activity = activity;
    }

    public void onClick(View v) {
        this.activity.clearAdapter();
    }
}
