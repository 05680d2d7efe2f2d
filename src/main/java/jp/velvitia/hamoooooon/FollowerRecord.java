package jp.velvitia.hamoooooon;

/**
 * One stored follower (or friend) change: the counts before and after, and who came and went.
 * The names are "@name" lists, with "ID:n" for ids the lookup did not resolve.
 */
public class FollowerRecord {
	public long date;
	public String oldName;
	public String newName;
	public int addedCount;
	public int addedMissing;
	public String addedNames;
	public int removedCount;
	public int removedMissing;
	public String removedNames;
}
