/*
 * Completion callback that reloads the stream filters first, so that later input sees them. It
 * then calls onInputReady and shows a long confirmation notice.
 */
package jp.velvitia.hamoooooon;

import android.widget.Toast;

import jp.velvitia.hamoooooon.support.CompletionListener;

class NgTagAddedCallback implements CompletionListener {
	@Override
	public void onComplete() {
		activity.settings.reloadStreamFilters();
		activity.onInputReady();
		AppHelper.showNotification(activity.getActivity(), activity.getString(R.string.add_ngtag_in_ng_word_list), Toast.LENGTH_LONG);
				
	}

    final TwitterPostBaseActivity activity;

    NgTagAddedCallback(TwitterPostBaseActivity activity) {
        this.activity = activity;
    }
}
