/*
 * Maps rows of a highlight rule query onto HighlightRule objects, resolving column positions once
 * in the constructor so each conversion is only indexed reads.
 */
package jp.velvitia.hamoooooon.database;

import android.database.Cursor;
import android.database.CursorWrapper;

public class HighlightRuleCursor extends CursorWrapper {
	int idIndex;
	int wordIndex;
	int colorIdIndex;
	int highlightIndex;
	int textColorIndex;
	int headerTextIndex;
	public HighlightRuleCursor(Cursor c) {
		super(c);
		idIndex = c.getColumnIndex("_id");
		wordIndex = c.getColumnIndex("c_word");
		colorIdIndex = c.getColumnIndex("color_id");
		highlightIndex = c.getColumnIndex("highlight");
		textColorIndex = c.getColumnIndex("text_color");
		headerTextIndex = c.getColumnIndex("header_text");
	}

	/**
	 * Column color_id fills backgroundColor and highlight fills the style bit mask; each call
	 * builds a new object whose pattern is not yet compiled.
	 */
	public HighlightRule toHighlightRule(){
		HighlightRule h = new HighlightRule();
		h.id = getLong(idIndex);
		h.word = getString(wordIndex);
		h.backgroundColor = getInt(colorIdIndex);
		h.flags = getLong(highlightIndex);
		h.foregroundColor = getInt(textColorIndex);
		h.headerText = getString(headerTextIndex);
		return h;
	}
}
