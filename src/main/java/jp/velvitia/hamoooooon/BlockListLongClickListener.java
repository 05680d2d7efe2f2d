/*
 * Handles a long press on a row of the block list: a row carrying the on_item_click tag has that
 * tag cleared and the press ignored once, otherwise, outside multi-select mode, selection mode
 * starts with the pressed user preselected.
 */
package jp.velvitia.hamoooooon;

import android.view.View;
import android.widget.AdapterView;

import java.util.ArrayList;
import java.util.List;

import twitter4j.User;

class BlockListLongClickListener implements AdapterView.OnItemLongClickListener
{

	final TwitterUserIDListActivity activity;

	BlockListLongClickListener(TwitterUserIDListActivity activity)
	{
		this.activity = activity;
	}
	@Override
	public boolean onItemLongClick(final AdapterView<?> adapterView, final View view,
			final int position, final long id)
	{
		boolean ret = false;
		try {
			// A non-null tag under this key is removed and false is returned, so this one press is
			// not consumed and the next long press is handled normally.
			Boolean flag = (Boolean) view.getTag(R.string.on_item_click);
			if (flag != null) {
				view.setTag(R.string.on_item_click, null);
				return false;
			}

			TwitterUserRef userRef = (TwitterUserRef) activity.timelineList.getItemAtPosition(position);
			if( activity.isMultiSelectMode() ){
				ret = false;
			}else{
				List<User> targets = new ArrayList<User>();
				if(userRef.getUser()!=null){
					targets.add(userRef.getUser());
				}
				activity.setSelectionMode(true,targets);
				ret = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ret;
	}

}
