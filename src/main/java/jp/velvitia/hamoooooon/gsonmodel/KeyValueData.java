package jp.velvitia.hamoooooon.gsonmodel;

import java.io.Serializable;

/**
 * One stored setting as text: its key and value, with an id (0 for preferences).
 */
public class KeyValueData implements Serializable {

	int id;
	String key;
	String value;

	public KeyValueData(int id, String key, String value) {
		this.id = id;
		this.key = key;
		this.value = value;
	}

	public String getKey() {
		return key;
	}

	public String getValue() {
		return value;
	}
}
