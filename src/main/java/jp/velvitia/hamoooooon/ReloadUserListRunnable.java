package jp.velvitia.hamoooooon;

class ReloadUserListRunnable implements Runnable{

    final UserListBaseActivity activity;

    ReloadUserListRunnable(UserListBaseActivity activity){
        this.activity = activity;
    }

    /**
     * This only calls updateUi; the thread it runs on depends on where it is posted.
     */
    public void run() {
		this.activity.updateUi();
    }
}
