/*
 * Public-field row for a folder sort condition and its follow-up action.
 */
package jp.velvitia.hamoooooon.gsonmodel;

public class SortFolderConditionTableItem {
	public long _id;
	public String folderName;
	public int sortType;
	public int afterAction;
	public String sortTypeString;
}
