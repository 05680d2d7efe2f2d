package jp.velvitia.hamoooooon;

import android.view.View;

class RefreshClickListener2 implements View.OnClickListener {
    RefreshClickListener2(MessageWrapperListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Reloads the list on any click.
        activity.refreshList();
    }

    final MessageWrapperListActivity activity;
}
