package jp.velvitia.hamoooooon;

/**
 * What HamtterUserSelectActivity returns: the accounts to post to, or a launcher shortcut to a
 * merged timeline of the accounts.
 */
enum UserSelectMode {
	MultiPost,
	MultiTLShortCut
}
