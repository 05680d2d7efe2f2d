/*
 * Runnable that passes a loaded App.net user to the owner's activity through onAppNetUserLoaded,
 * printing any exception instead of letting it escape.
 */
package jp.velvitia.hamoooooon;

import jp.velvitia.hamoooooon.gsonmodel.AppNetUser;

class UserUpdater implements Runnable {
    UserUpdater(AppNetUserLoadRunnable owner, AppNetUser user) {
        this.owner = owner;
        this.user = user;
    }

    @Override
    public void run() {
        try {
            owner.activity.onAppNetUserLoaded(user);
        } catch(Exception ex) {
            ex.printStackTrace();
        }
    }

    final AppNetUserLoadRunnable owner;
    final AppNetUser user;
}
