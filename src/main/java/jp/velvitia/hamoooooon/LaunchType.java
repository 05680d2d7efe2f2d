/*
 * Seven launch-target kinds, declared as plain constants without data.
 */
package jp.velvitia.hamoooooon;

	public enum LaunchType {
		AppLauncher,
		MenuLauncher,
		ViewBrowser,
		CreateShortcut,
		PackageLink,
		SendTextPlain,
		MashRoomApp;
	}
