/*
 * Sets the list screen's title from activity.type, leaving it unchanged for types other than
 * MeLikes and LikesPostUser.
 */
package jp.velvitia.hamoooooon;

class FbUserListTitleUpdater implements Runnable {
    final FbUserListActivity activity;

    FbUserListTitleUpdater(FbUserListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            if (activity.type.equals("MeLikes")) {
                activity.setTitle(activity.getString(R.string.options_menu_fb_me_likes));
            } else if (activity.type.equals("LikesPostUser")) {
                // FbUserListLoader sets lastId to the total count; for example 12 gives
                // "Likes(count=12)", and while it is still null the title is just "Likes".
                if (activity.lastId != null) {
                    activity.setTitle("Likes(count=" + activity.lastId + ")");
                } else {
                    activity.setTitle("Likes");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
