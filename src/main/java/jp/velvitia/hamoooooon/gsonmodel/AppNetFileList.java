/*
 * A page of AppNetFile records together with its min_id, max_id and more paging fields.
 */
package jp.velvitia.hamoooooon.gsonmodel;

import java.util.List;

public class AppNetFileList {
	public List<AppNetFile> fileList;
	public String min_id;
	public String max_id;
	public Boolean more;
}
