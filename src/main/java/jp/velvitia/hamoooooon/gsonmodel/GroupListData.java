/*
 * Plain holder whose one public field is a list of group names.
 */
package jp.velvitia.hamoooooon.gsonmodel;

import java.util.List;

public class GroupListData {
	public List<String> groupNames;
}
