/*
 * Click handler for a conversation row's checkbox in check mode; it toggles that message in the
 * adapter's selection and sets the box to match.
 */
package jp.velvitia.hamoooooon;

import android.view.View;
import android.widget.CheckBox;

class DmThreadCheckListener implements android.view.View.OnClickListener {
	final DmThreadAdapter adapter;
	final long id;
	final PostItem item;
	DmThreadCheckListener(DmThreadAdapter thisAdapter, long anid, PostItem a2item){
		adapter=thisAdapter;
		id=anid;
		item=a2item;
	}
	@Override
	public void onClick(View v) {
		// Only the check_user view is handled; any other id is ignored.
		switch (v.getId()) {
		case R.id.check_user:
			CheckBox cb = (CheckBox) v;
			// Lookup and removal use the row's _id, while addSelected keys by getId3(), so the
			// toggle depends on the two matching.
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
