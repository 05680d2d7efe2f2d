/*
 * Shows the user that UserInfoLoader stored, on the UI thread: the large profile image goes into
 * iconView and a label such as "Name(@name)" into nameText; failures are only logged.
 */
package jp.velvitia.hamoooooon;

import jp.velvitia.hamoooooon.support.StringUtils;

class UserInfoUiUpdater implements Runnable {
    final UserInfoLoader parent;

    UserInfoUiUpdater(UserInfoLoader parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        try {
            ImageLoader.displayImage(parent.activity, StringUtils.toLargeImageUrl(parent.activity.user.getProfileImageURL()), parent.activity.iconView);
            String info = parent.activity.user.getName() + "(@" + parent.activity.user.getScreenName() + ")";
            parent.activity.nameText.setText(info);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
