/*
 * Click handler for a row's checkbox in check mode; it toggles that message in the adapter's
 * selection and sets the box to match.
 */
package jp.velvitia.hamoooooon;

import android.view.View;
import android.widget.CheckBox;

class DmStoreCheckListener implements android.view.View.OnClickListener {
	final DmStoreListAdapter adapter;
	final long id;
	final PostItem item;
	DmStoreCheckListener(DmStoreListAdapter thisAdapter, long anid, PostItem a2item){
		adapter=thisAdapter;
		id=anid;
		item=a2item;
	}
	@Override
	public void onClick(View v) {
		// Only the check_user view is handled; a click on any other id does nothing.
		switch (v.getId()) {
		case R.id.check_user:
			CheckBox cb = (CheckBox) v;
			// Lookup and removal use the row's _id, while addSelected keys by the item's getId3(),
			// so the toggle depends on the two being equal.
			if (adapter.isSelected(id)) {
				cb.setChecked(false);
				adapter.selectedItems.remove(new Long(id));
			} else {
				cb.setChecked(true);
				adapter.addSelected(item);
			}
			break;
		}
	}
}
