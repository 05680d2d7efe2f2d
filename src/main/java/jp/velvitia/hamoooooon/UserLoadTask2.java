package jp.velvitia.hamoooooon;

import jp.velvitia.hamoooooon.gsonmodel.AppNetUser;

/**
 * Hands the loaded AppNetUser to the activity. A failure in that callback is printed, not
 * rethrown.
 */
class UserLoadTask2 implements Runnable {
    final LoadAppNetUserRunnable owner;
    final AppNetUser             user;

    UserLoadTask2(LoadAppNetUserRunnable loadAppNetUserRunnable, AppNetUser user) {
        this.owner = loadAppNetUserRunnable;
        this.user = user;
    }

    @Override
    public void run() {
        try {
            owner.activity.onAppNetUserLoaded(user);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
