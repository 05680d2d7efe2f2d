/*
 * Serializable record of a named share slot that holds a target package name and component name.
 * The values are set once in the constructor and are only read afterwards.
 */
package jp.velvitia.hamoooooon.gsonmodel;

import java.io.Serializable;

public class ShareTextSlot implements Serializable {
	public ShareTextSlot(String slotname, String packageName, String componentName) {
		super();
		this.slotName=slotname;
		this.packageName = packageName;
		this.componentName = componentName;

	}
	public String getSlotName() {
		return slotName;
	}
	public String getPackageName() {
		return packageName;
	}
	public String getComponentName() {
		return componentName;
	}
	String slotName;
	String packageName;
	String componentName;
}
