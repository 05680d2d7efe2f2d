/*
 * Bundles a text, an integer code and two PreferenceKey values, set in the constructor and read
 * through getters; the fields are not final, so package code can still change them.
 */
package jp.velvitia.hamoooooon;

public class ArgumentHolder {
	String text;
	int code;
	PreferenceKey key;
	PreferenceKey extraKey;
	
	public ArgumentHolder(String text, int code, PreferenceKey key,
			PreferenceKey extraKey) {
		super();
		this.text = text;
		this.code = code;
		this.key = key;
		this.extraKey = extraKey;
	}

	public int getCode() {
		return code;
	}

	public PreferenceKey getKey() {
		return key;
	}

	public PreferenceKey getExtraKey() {
		return extraKey;
	}
	
	public String getText() {
		return text;
	}
	
}
