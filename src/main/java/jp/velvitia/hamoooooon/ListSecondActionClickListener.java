/*
 * Click handler that calls the activity's resetAdapter, ignoring which view was clicked.
 */
package jp.velvitia.hamoooooon;

import android.view.View;

class ListSecondActionClickListener implements View.OnClickListener{

    final UserListBaseActivity activity;

    ListSecondActionClickListener(UserListBaseActivity activity){
        this.activity = activity;
    }


    public void onClick(View v) {
        this.activity.resetAdapter();
    }
}
