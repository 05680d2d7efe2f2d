package jp.velvitia.hamoooooon;

/**
 * What a settings import or an account transfer takes over. The import dialog's five boxes are
 * firstChecked to fifthChecked: personal settings, command-line launcher, whole settings, muted
 * users, NG words. A transfer names its parts; restoreData makes a database restore run in one
 * transaction.
 */
public class BackupOptions {
	public boolean firstChecked;
	public boolean secondChecked;
	public boolean thirdChecked;
	public boolean fourthChecked;
	public boolean fifthChecked;

	public boolean includeDatabase;
	public boolean includePreferences;
	public boolean includeIcons;
	public boolean includeUserLists;
	public boolean includeCache;
	public boolean restoreData;
}
