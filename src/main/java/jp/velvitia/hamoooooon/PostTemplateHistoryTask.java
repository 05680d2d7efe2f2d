/*
 * Started on its own thread, this adds the text to the POSTTEMPLATEHISTORY string list and then
 * posts RefreshListTask to the UI thread so the activity reloads.
 */
package jp.velvitia.hamoooooon;

class PostTemplateHistoryTask implements Runnable {

	final PostTemplateSaveListener parent;
	final String searchText;
	
	PostTemplateHistoryTask(final PostTemplateSaveListener parent,final String searchText) {
		this.parent=parent;
		this.searchText=searchText;
	}
	
	public void run() {
		try {
			PreferenceKey.POSTTEMPLATEHISTORY.addToStringList(searchText);
			// The refresh is posted only after the add succeeds; a failed add is logged and the
			// refresh is skipped.
			parent.activity.runOnUiThread(new RefreshListTask(this));
		} catch (final Exception e) {
			e.printStackTrace();
		}
	}

}
