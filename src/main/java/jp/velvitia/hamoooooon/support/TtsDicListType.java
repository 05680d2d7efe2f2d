package jp.velvitia.hamoooooon.support;

import java.util.List;

import jp.velvitia.hamoooooon.gsonmodel.TtsDicItem;

/**
 * Gson type of the stored read-aloud dictionary. Keeps the AppConfig it was built from.
 */
class TtsDicListType extends com.google.gson.reflect.TypeToken<List<TtsDicItem>> {
	final AppConfig source;

	TtsDicListType(AppConfig s) {
		super();
		source = s;
	}
}
