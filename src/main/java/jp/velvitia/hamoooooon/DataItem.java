/*
 * Serializable holder of an id, a name, a screen name and an integer type, with public fields and
 * no behaviour.
 */
package jp.velvitia.hamoooooon;

import java.io.Serializable;

public class DataItem implements Serializable {
	public long id;
	public String name;
	public String screenName;
	public int type;
}
