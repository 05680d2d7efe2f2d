/*
 * Profile description text and HTML, with entities grouped by kind and exposed through
 * AppNetContext.
 */
package jp.velvitia.hamoooooon.gsonmodel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class AppNetUserDescription implements Serializable, AppNetContext {

	public String text;
	public String html;

	public Map<String, List<AppNetEntity>> entities;

	@Override
	public String getText() {
		return text;
	}

	@Override
	public List<AppNetEntity> getLinksEntityList() {
		// Returns the stored list itself when the key exists and a fresh empty list otherwise; for
		// example, a description with no entities map gives an empty list for links, mentions and
		// hashtags alike.
		if (entities != null && entities.containsKey("links")) {
			return entities.get("links");
		} else {
			return new ArrayList<AppNetEntity>();
		}
	}

	@Override
	public List<AppNetEntity> getMentionsEntityList() {
		if (entities != null && entities.containsKey("mentions")) {
			return entities.get("mentions");
		}

		return new ArrayList<AppNetEntity>();
	}

	@Override
	public List<AppNetEntity> getHashTagsEntityList() {
		if (entities != null && entities.containsKey("hashtags")) {
			return entities.get("hashtags");
		}

		return new ArrayList<AppNetEntity>();
	}

}
