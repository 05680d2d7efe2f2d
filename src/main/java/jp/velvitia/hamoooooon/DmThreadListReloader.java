package jp.velvitia.hamoooooon;

class DmThreadListReloader implements Runnable{
	final DirectMessageStoreThreadListActivity activity;
	DmThreadListReloader( DirectMessageStoreThreadListActivity thisActivity ){
		activity=thisActivity;
	}
	@Override
	public void run() {
		try {
			// Runs the activity's assignThreadIds and logs any failure.
			activity.assignThreadIds();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

}
