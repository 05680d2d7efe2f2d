/*
 * Public package name, shortcut URI and name fields, each null until set.
 */
package jp.velvitia.hamoooooon.gsonmodel;

public class NotifyLauncherItem {
	public String packageName = null;
	public String shortcutUri = null;
	public String name = null;
}
