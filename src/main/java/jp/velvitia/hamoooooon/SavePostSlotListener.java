/*
 * Saves the chosen post accounts as a new named slot: it loads the stored slot list, appends a
 * PostSlot with the dialog's label and writes the whole list back.
 */
package jp.velvitia.hamoooooon;

import android.content.DialogInterface;
import android.widget.EditText;

import java.util.List;

import jp.velvitia.hamoooooon.gsonmodel.PostSlot;
import jp.velvitia.hamoooooon.support.StringUtils;

class SavePostSlotListener implements DialogInterface.OnClickListener {
	final List postAccounts;
	final EditText input;
	final TwitterPostBaseActivity activity;

	SavePostSlotListener(TwitterPostBaseActivity activity, EditText input2, List postAccounts2) {
		this.activity=activity;
		this.input=input2;
		this.postAccounts=postAccounts2;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		try {
			String label = input.getText().toString();
			// An empty label saves nothing; no other check is made, so a label already in use is
			// appended again.
			if (label.length() > 0) {
				List<PostSlot> slots = StringUtils.loadPostSlots(activity.getActivity());
				slots.add(new PostSlot(postAccounts,
						label));
				StringUtils.savePostSlots(
						activity.getActivity(), slots);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
}
