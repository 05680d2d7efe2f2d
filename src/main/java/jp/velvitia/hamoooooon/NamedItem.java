/*
 * Plain mutable holder of an id, a name and a value, all set by the constructor.
 */
package jp.velvitia.hamoooooon;

public class NamedItem {
	public long id;
	public String name;
	public String value;
	public NamedItem(long id, String name, String value) {
		this.id = id;
		this.name = name;
		this.value = value;
	}
}
