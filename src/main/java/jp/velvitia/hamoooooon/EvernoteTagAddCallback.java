/*
 * Receives the result of a tag choice. On OK it sets the reply targets for the tag to the chosen
 * values and shows a confirmation notice; otherwise it clears them.
 */
package jp.velvitia.hamoooooon;

import android.widget.Toast;

import java.util.List;

class EvernoteTagAddCallback implements ChoiceResultListener {
	final String tag;

	@Override
	public void onResult(Boolean isOk, List<String> extra) {
		try{
			if(isOk){
				activity.setReplyTargets(tag, extra);
				AppHelper.showNotification(activity.getActivity(), activity.getString(R.string.toast_add_evernotetag), Toast.LENGTH_SHORT);
			}else{//消した時
				// The size is read before clearing so that the "Clear" notice appears only when
				// there was something to clear; an empty extraParams gives no notice.
				int orgSize=activity.extraParams.size();
				activity.clearReplyTargets(tag);
				if(orgSize>0){
					AppHelper.showNotification(activity.getActivity(), "Clear Evernote Tags", Toast.LENGTH_SHORT);
				}
			}
		}catch(Exception e){
			e.printStackTrace();
		}

	}

    final TwitterPostBaseActivity activity;

    EvernoteTagAddCallback(TwitterPostBaseActivity activity, String tag) {
        this.activity = activity;
        this.tag = tag;
    }
}
