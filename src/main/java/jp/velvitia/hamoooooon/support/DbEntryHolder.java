/*
 * Pairs a highlight rule with the AppConfig that owns it; the owner is fixed, while the rule
 * reference can be replaced.
 */
package jp.velvitia.hamoooooon.support;

import jp.velvitia.hamoooooon.database.HighlightRule;

/**
 * データベースの要素を保持するためのもの
 */
class DbEntryHolder {
	final AppConfig owner;
	HighlightRule entry;
	public DbEntryHolder(AppConfig owner, HighlightRule entry) {
		this.owner = owner;
		this.entry = entry;
	}
	public HighlightRule getEntry() {
		return this.entry;
	}
}
