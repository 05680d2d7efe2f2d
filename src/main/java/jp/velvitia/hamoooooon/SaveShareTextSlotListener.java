/*
 * Stores a share target as a named slot. If the dialog's label is not empty, it loads the saved
 * ShareTextSlot list, appends one with the label, package name and component name, and writes the
 * whole list back; any error is logged and dropped.
 */
package jp.velvitia.hamoooooon;

import android.content.DialogInterface;
import android.widget.EditText;

import java.util.List;

import jp.velvitia.hamoooooon.gsonmodel.ShareTextSlot;
import jp.velvitia.hamoooooon.support.StringUtils;

class SaveShareTextSlotListener implements
		DialogInterface.OnClickListener {
	final TwitterPostBaseActivity activity;
	final EditText input;
	final String packageName;
	final String componentName;

	SaveShareTextSlotListener(TwitterPostBaseActivity activity2,
			EditText input2, String packageName2, String componentName2) {
		this.activity=activity2;
		this.input=input2;
		this.packageName=packageName2;
		this.componentName=componentName2;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		try {
			String label = input.getText().toString();
			if (label.length() > 0) {
				List<ShareTextSlot> slots = StringUtils.loadShareTextSlots(activity.getActivity());
				slots.add(new ShareTextSlot(label,
						packageName, componentName));
				StringUtils.saveShareTextSlots(
						activity.getActivity(), slots);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
}
