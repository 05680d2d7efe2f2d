/*
 * Runnable that hands one already-loaded AppNetUser to the owning loader's activity through
 * onAppNetUserLoaded.
 */
package jp.velvitia.hamoooooon;

import jp.velvitia.hamoooooon.gsonmodel.AppNetUser;

class AppNetUserLoadedRunnable implements Runnable {
    final LoadAppNetUserRunnable owner;
    final AppNetUser             user;

    AppNetUserLoadedRunnable(LoadAppNetUserRunnable loadAppNetUserRunnable, AppNetUser user) {
        this.owner = loadAppNetUserRunnable;
        this.user = user;
    }

    @Override
    public void run() {
        try {
            // Any exception from the activity callback is printed and dropped, so it never escapes
            // run().
            owner.activity.onAppNetUserLoaded(user);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
