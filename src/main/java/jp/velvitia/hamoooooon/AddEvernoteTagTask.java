/*
 * Runs off the UI thread: finds or creates an Evernote tag named by the query in the entry's note
 * account, appends it to the cached tag list when its GUID is not there yet, then hands the entry
 * update to AddEvernoteTagUiTask. Progress is hidden whether the call succeeds, returns no tag or
 * throws.
 */
package jp.velvitia.hamoooooon;

import java.util.List;

import jp.velvitia.hamoooooon.database.SettingMapHelper;
import jp.velvitia.hamoooooon.gsonmodel.EvernoteTag;
import jp.velvitia.hamoooooon.support.StringUtils;

class AddEvernoteTagTask implements Runnable {
	final AddEvernoteTagDialogListener parent;
	private final String query;

	AddEvernoteTagTask(AddEvernoteTagDialogListener parent, String query) {
		this.parent = parent;
		this.query = query;
	}

	@Override
	public void run() {
		try {
			String accountName = parent.entry.getNoteAccount();
			HamoooooonApplication app = HamoooooonApplication.getInstance();
			com.evernote.edam.type.Tag tagData = StringUtils.getNoteStore(app,
					accountName).findOrCreateTag(query);
			// When no tag comes back nothing is cached or shown, but the progress is still
			// hidden.
			if (tagData != null) {
				List<EvernoteTag> list = StringUtils.getEvernoteTags(
						parent.activity.getActivity(), accountName);
				// Stays true unless some cached tag has the same GUID; an empty list leaves it
				// true, so the tag is appended.
				boolean update = true;
				for (EvernoteTag tag : list) {
					if (tagData.getGuid().equals(tag.getGuid())) {
						update = false;
						break;
					}
				}
				// Cache the tag list again only when the tag is new
				if (update) {
					list.add(EvernoteTag.createInstance(accountName, tagData));
					String key = SettingMapHelper.getTagListKey(accountName);
					String json = new com.google.gson.Gson().toJson(list);
					SettingMapHelper.putSetting(
							parent.activity.getActivity(), key, json, 50000);
				}
				// Posted so the tag is applied to the entry on the UI thread, whether or not it
				// was already cached.
				parent.activity.getActivity().runOnUiThread(
						new AddEvernoteTagUiTask(this, accountName, tagData));
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			parent.activity.hideProgress();
		}
	}
}
