package jp.velvitia.hamoooooon;

class RemoveUserCallback implements ActionCallback {
	final RemoveUserDialogClickListener parent;
	final UserActionTask task;
	RemoveUserCallback(RemoveUserDialogClickListener parent, UserActionTask task){
		this.parent = parent;
		this.task = task;
	}
	@Override
	public void onActionResult(String paramString, long paramLong) {
		try {
			// The screen shows the unfollowed user again only when the code is zero and the task
			// has a non-null result. Any other outcome is ignored.
			if (paramLong == 0 && task.getResult() != null){
				parent.controller.activity.onStatusSelected(task.getResult());
			}
		}catch(Exception e) {
			e.printStackTrace();
		}
	}
}
