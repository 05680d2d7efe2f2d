/*
 * Deletes one muted entry when its row's delete button is pressed. It removes the id from the
 * IconCache store that matches the adapter's mute type, then drops the item from the adapter and
 * redraws the list.
 */
package jp.velvitia.hamoooooon;

import android.view.View;

class DeleteMuteClickListener implements View.OnClickListener {

    final MuteUserAdapter adapter;
    final MuteUser item;

    DeleteMuteClickListener(MuteUserAdapter adapter, MuteUser item) {
        this.adapter = adapter;
        this.item = item;
    }

@Override
public void onClick(View v) {


	// The adapter's muteType decides which persisted list loses this id.
	if (adapter.muteType == MuteType.TweetMute) {
		IconCache.removeTweetMute(adapter.getContext(), item.getId());
	} else if (adapter.muteType == MuteType.RetweetMute) {
		IconCache.removeRetweetMute(adapter.getContext(), item.getId());
	} else if (adapter.muteType == MuteType.MentionNoticeMute) {
		IconCache.removeMentionNoticeMute(adapter.getContext(), item.getId());
	}
	// The in-memory list is changed after the stored one, and notifyDataSetChanged makes the list
	// view redraw without the row.
	adapter.remove(item);
	adapter.notifyDataSetChanged();
}
	
}
