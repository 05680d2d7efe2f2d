package jp.velvitia.hamoooooon;

class DmThreadListReloader implements Runnable{
	final DirectMessageStoreThreadListActivity activity;
	DmThreadListReloader( DirectMessageStoreThreadListActivity thisActivity ){
		activity=thisActivity;
	}
	@Override
	public void run() {
		try {
			// Runs the activity's postText and logs any failure.
			activity.postText();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

}
