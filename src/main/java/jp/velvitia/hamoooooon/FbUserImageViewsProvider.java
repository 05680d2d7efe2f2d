/*
 * Acts as the ImageViewSource for rows inflated from fb_user_item, returning a list that holds
 * just the row's pict view.
 */
package jp.velvitia.hamoooooon;

import android.view.View;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

class FbUserImageViewsProvider implements ImageViewSource {
    final FbUserListAdapter adapter;

    FbUserImageViewsProvider(FbUserListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public List<ImageView> getIconViews(View view) {
        List<ImageView> list = new ArrayList<ImageView>();
        // If the lookup or cast throws, the error is logged and the list comes back empty.
        try {
            ImageView pict = (ImageView) view.findViewById(R.id.pict);
            list.add(pict);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }
}
