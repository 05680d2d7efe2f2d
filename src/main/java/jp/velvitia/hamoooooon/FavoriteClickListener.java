/*
 * Star button for a stored direct message: it toggles the filter value in the database, shows the
 * matching star and stores the new value on the in-memory message.
 */
package jp.velvitia.hamoooooon;

import android.view.View;
import android.widget.ImageView;

class FavoriteClickListener implements View.OnClickListener {
    final StoreDirectMessageActivity activity;
    final ImageView imageView;
    FavoriteClickListener(StoreDirectMessageActivity activity, ImageView imageView) {
        this.activity = activity;
        this.imageView = imageView;
    }
    @Override
    public void onClick(View v) {
        DirectMessageDbHelper dbHelper = DirectMessageDbHelper.open(activity);
        long returnValue = dbHelper.toggleFilter(activity.directMessage.getAccountId());
        // Only bit 0 matters here; for example, 3 shows the star on and 2 shows it off.
        if ((returnValue & 1) > 0) {
            ImageLoader.showResourceImage(
                    this.imageView,
                    R.drawable.btn_star_big_on);
        } else {
            ImageLoader.showResourceImage(
                    this.imageView,
                    R.drawable.btn_star_big_off);
        }
        activity.directMessage.setCreatedTime(returnValue);
        dbHelper.close();
    }
}
