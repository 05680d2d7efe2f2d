package jp.velvitia.hamoooooon;

import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;

/**
 * One launchable app of the package list; its icon is cached under the component's name.
 */
public class AppEntry {
	final ResolveInfo info;

	public AppEntry(ResolveInfo info) {
		this.info = info;
	}

	public String getKey() {
		return "app:" + info.activityInfo.packageName + "/" + info.activityInfo.name;
	}

	public Drawable loadIcon(PackageManager manager) throws PackageManager.NameNotFoundException {
		return info.loadIcon(manager);
	}
}
