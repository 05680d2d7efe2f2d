/*
 * Serializable holder for the list of key-value preference entries, which is set and read back as
 * one whole list.
 */
package jp.velvitia.hamoooooon.gsonmodel;

import java.io.Serializable;
import java.util.List;

public class AllSettingData implements Serializable {

	List<KeyValueData> allPrefDataList;

	public void setAllPrefDataList(List<KeyValueData> allPrefDataList) {
		this.allPrefDataList = allPrefDataList;
	}

	public List<KeyValueData> getAllPrefDataList() {
		return this.allPrefDataList;
	}

}
