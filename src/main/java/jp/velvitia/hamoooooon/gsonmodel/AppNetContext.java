/*
 * Common view over a text and its link, mention and hashtag entity lists, implemented by
 * AppNetPost and AppNetUserDescription.
 */
package jp.velvitia.hamoooooon.gsonmodel;

import java.util.List;

public interface AppNetContext {

	public String getText();

	public List<AppNetEntity> getLinksEntityList();

	public List<AppNetEntity> getMentionsEntityList();

	public List<AppNetEntity> getHashTagsEntityList();

}
