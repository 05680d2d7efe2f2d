/*
 * Choice result handler that adds the chosen tags to the selection under the stored name, but only
 * when the user confirms. A cancel does nothing, and errors are only logged.
 */
package jp.velvitia.hamoooooon;

import java.util.List;

class EvernoteTagSetCallback implements ChoiceResultListener {
	final String name;

	@Override
	public void onResult(Boolean isOk, List<String> extra) {
		try{
			if(isOk){
				activity.addTagsToSelected(name, extra);
			}			
		}catch(Exception e){
			e.printStackTrace();
		}

	}

    final TwitterPostBaseActivity activity;

    EvernoteTagSetCallback(TwitterPostBaseActivity activity, String name) {
        this.activity = activity;
        this.name = name;
    }
}
