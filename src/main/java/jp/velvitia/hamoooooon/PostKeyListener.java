/*
 * Key listener for the compose field that turns Enter into a press of the activity's send view and
 * Tab into moving focus to the next input.
 */
package jp.velvitia.hamoooooon;

import android.view.KeyEvent;
import android.view.View;

import jp.velvitia.hamoooooon.support.StringUtils;

class PostKeyListener implements View.OnKeyListener{
	final TwitterPostBaseActivity activity;

	PostKeyListener(TwitterPostBaseActivity activity){
		this.activity = activity;
	}
	public boolean onKey(View view, int keyCode, KeyEvent event) {
		// With the application's Enter-posts mode on, any Enter key-down clicks the send view;
		// otherwise only events StringUtils treats as submit keys do.
		if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_ENTER) {
			//Hamoooooon独自のEnterキー送信モード
			if( HamoooooonApplication.getInstance().isEnterPost()
					&& activity.enterKeyView != null ){
				activity.enterKeyView.performClick();
				return true;
			}else if( StringUtils.isSubmitKey(event) ){
				// With no send view the event falls through to return false, so Enter gets its
				// normal handling.
				if( activity.enterKeyView != null ){
					activity.enterKeyView.performClick();
				return true;
				}
			}
		}else if(event.getAction() == KeyEvent.ACTION_DOWN
				&& keyCode == KeyEvent.KEYCODE_TAB){
			//Tabで次の入力欄へフォーカスを移す
			View focusView = null;
			// Focus moves right first and down only when nothing lies to the right; with neither,
			// Tab is left unhandled.
			focusView = view.focusSearch(View.FOCUS_RIGHT);
			if(focusView == null)focusView = view.focusSearch(View.FOCUS_DOWN);
			if(focusView != null){
				focusView.requestFocus();
				return true;
			}
		}
		return false;
	}

};
