package jp.velvitia.hamoooooon;

class ReloadUserListRunnable implements Runnable{

    final UserListBaseActivity activity;

    ReloadUserListRunnable(UserListBaseActivity activity){
        this.activity = activity;
    }

    /**
     * This only calls refreshList; the thread it runs on depends on where it is posted.
     */
    public void run() {
		this.activity.refreshList();
    }
}
