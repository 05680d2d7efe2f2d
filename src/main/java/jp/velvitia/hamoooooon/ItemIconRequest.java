package jp.velvitia.hamoooooon;

import android.content.ComponentName;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;

/**
 * The icon of a launcher item from another app: kind 0 is an activity's icon (package and
 * component), 1 a drawable of the package named by name, 2 the app's icon.
 */
public class ItemIconRequest extends AppEntry {
	final int kind;
	final String packageName;
	final String name;

	public ItemIconRequest(int kind, String packageName, String name) {
		super(null);
		this.kind = kind;
		this.packageName = packageName;
		this.name = name;
	}

	@Override
	public String getKey() {
		return "item:" + kind + ":" + packageName + "/" + name;
	}

	@Override
	public Drawable loadIcon(PackageManager manager) throws PackageManager.NameNotFoundException {
		if (kind == 0) {
			return manager.getActivityIcon(new ComponentName(packageName, name));
		} else if (kind == 1) {
			Resources res = manager.getResourcesForApplication(packageName);
			return res.getDrawable(res.getIdentifier(name, "drawable", packageName));
		}
		return manager.getApplicationIcon(packageName);
	}
}
