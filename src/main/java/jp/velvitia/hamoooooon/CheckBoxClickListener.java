/*
 * Toggles one user's id in the adapter's shared selectedIds list and sets the clicked checkbox to
 * match, so the box state and the selection stay in step.
 */
package jp.velvitia.hamoooooon;

import android.view.View;
import android.widget.CheckBox;

class CheckBoxClickListener implements View.OnClickListener
{

	final UserIdAdapter adapter;
	final long userId;
	
	CheckBoxClickListener(UserIdAdapter adapter,long userId)
	{
		this.adapter=adapter;
		this.userId=userId;
	}
	@Override
	public void onClick(View v)
	{
		CheckBox chk = (CheckBox)v;
		if( adapter.selectedIds.contains(userId)){
			chk.setChecked(false);
			adapter.selectedIds.remove((Long) userId);
		}else{
			chk.setChecked(true);
			adapter.selectedIds.add(userId);
		}
	}
}
