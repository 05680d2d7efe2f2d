package jp.velvitia.hamoooooon.support;

import java.util.ArrayList;

import jp.velvitia.hamoooooon.gsonmodel.GroupListData;

/**
 * Reads the stored folder (group) names; without stored names they are taken from the saved
 * tweets' folders.
 */
class GroupListLoader implements Runnable {
	final AppConfig config;
	final String json;

	GroupListLoader(AppConfig config, String json) {
		this.config = config;
		this.json = json;
	}

	@Override
	public void run() {
		try {
			if (json == null || json.length() == 0) {
				config.loadGroupList();
			} else {
				GroupListData data = new com.google.gson.Gson().fromJson(json, GroupListData.class);
				config.saveGroupList(data.groupNames != null ? data.groupNames : new ArrayList<String>(), -1);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
