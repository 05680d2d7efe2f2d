/*
 * Mutable draft of a note: a text body, empty by default, plus an ordered list of attached
 * Evernote resources.
 */
package jp.velvitia.hamoooooon.support;

import java.util.ArrayList;
import java.util.List;

import com.evernote.edam.type.Resource;

public class EvernoteDraft {
	String text = "";
	List<Resource> items = new ArrayList<>();
	
	public String getText() {
		return text;
	}
	
	public void setText(String text) {
		this.text = text;
	}
	
	/**
	 * Returns the field itself, so changes made by callers show in the draft.
	 */
	public List<Resource> getItems() {
		return items;
	}
	
	public void addItem(Resource item) {
		items.add(item);
	}
}
