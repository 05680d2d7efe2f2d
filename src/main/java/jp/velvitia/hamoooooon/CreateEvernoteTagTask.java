package jp.velvitia.hamoooooon;

import java.util.List;

import jp.velvitia.hamoooooon.database.SettingMapHelper;
import jp.velvitia.hamoooooon.gsonmodel.EvernoteTag;
import jp.velvitia.hamoooooon.support.StringUtils;

/**
 * Gets the tag of the entered text, made when the account has none. Here query is the tag name,
 * while parent.query selects the account.
 */
class CreateEvernoteTagTask implements Runnable {
	final EvernoteTagDialogListener parent;
	private final String query;

	CreateEvernoteTagTask(EvernoteTagDialogListener parent, String query) {
		this.parent = parent;
		this.query = query;
	}

	@Override
	public void run() {
		try {
			HamoooooonApplication app = HamoooooonApplication.getInstance();
			com.evernote.edam.type.Tag tagData = StringUtils.getNoteStore(app,
					parent.query).findOrCreateTag(query);
			// A null lookup result skips both the cache write and the UI step.
			if (tagData != null) {
				List<EvernoteTag> list = StringUtils.getEvernoteTags(
						parent.activity.getActivity(), parent.query);
				boolean update = true;
				// Matching is by GUID, so a tag already in the cached list is not appended twice.
				for (EvernoteTag tag : list) {
					if (tagData.getGuid().equals(tag.getGuid())) {
						update = false;
						break;
					}
				}
				// Cache the tag list again only when the tag is new
				if (update) {
					list.add(EvernoteTag.createInstance(parent.query, tagData));
					String key = SettingMapHelper.getTagListKey(parent.query);
					String json = new com.google.gson.Gson().toJson(list);
					SettingMapHelper.putSetting(
							parent.activity.getActivity(), key, json, 50000);
				}
				parent.activity.getActivity().runOnUiThread(
						new CreateEvernoteTagUiTask(this, tagData));
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			// Runs on every path, called from this worker thread.
			parent.activity.hideProgress();
		}
	}
}
