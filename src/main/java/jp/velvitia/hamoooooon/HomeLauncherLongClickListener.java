/*
 * On a long press, starts LauncherGridActivity by explicit package and class name with request
 * code 2, which comes back to HelloSample's result handling; returning false reports the long
 * click as not consumed.
 */
package jp.velvitia.hamoooooon;

import android.content.Intent;
import android.view.View;

/**
 * Long click listener that opens the launcher grid.
 */
class HomeLauncherLongClickListener implements View.OnLongClickListener {

    final HelloSample sample;

    HomeLauncherLongClickListener(HelloSample sample) {
        this.sample = sample;
    }

    @Override
    public boolean onLongClick(View v) {
        Intent intent = new Intent();
        intent.setClassName("jp.velvitia.hamoooooon",
            "jp.velvitia.hamoooooon.LauncherGridActivity");
        sample.startActivityForResult(intent, 2);
        return false;
    }
}
