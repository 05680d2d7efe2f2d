/*
 * Saves the Facebook object named by the activity's "UserId" intent extra as a favorite list item,
 * then reports the result with a notification. It looks up the object's detail through
 * FacebookUtil and builds the item from the id, its picture URL and its name. The item is stored
 * with FavoriteManager. Dialog 701 is removed in the finally block on every path.
 */
package jp.velvitia.hamoooooon;

import java.util.ArrayList;
import java.util.List;

import jp.velvitia.hamoooooon.facebook.FacebookUtil;
import jp.velvitia.hamoooooon.support.StringUtils;

class BookmarkFacebookRunnable implements Runnable {
    private final MessageWrapperListActivity activity;

    BookmarkFacebookRunnable(MessageWrapperListActivity mwal) {
        this.activity = mwal;
    }

    @Override
    public void run() {
        try {
            String user_id = activity.getIntent().getStringExtra("UserId");
            FbPageInfo u = FacebookUtil.getObjectDetail(HamoooooonApplication.getInstance(), user_id);
            // A null detail saves nothing and shows no notification, but the dialog is still
            // removed.
            if (u != null) {
                List<String> params = new ArrayList<String>();
                params.add(user_id);
                String display = StringUtils.getFacebookPictureUrl(user_id);
                String name = u.getName();
                // The item's parameter list holds only the user id, and the picture URL is derived
                // from that id rather than taken from the detail.
                FavoriteMWListItem item = FavoriteMWListItem.create(
                        activity.listType, params, name, display, AppHelper.getCurrentNumber(activity.getActivity()), null);
                FavoriteManager.saveItem(item, activity.getActivity());
                AppHelper.showNotification(activity.getActivity(), activity.getString(R.string.toast_do_bookmark), 0);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure in the lookup, creation or save is logged and reported with a plain
            // "Fail" notification.
            AppHelper.showNotification(activity.getActivity(), "Fail", 0);
        } finally {
            try {
                // Any exception from removing the dialog is ignored, so the finally block itself
                // never throws.
                activity.removeDialog(701);
            } catch (Exception e) {
            }
        }
    }
}
