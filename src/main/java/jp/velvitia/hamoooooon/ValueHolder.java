/*
 * Mutable holder that carries one arbitrary object and two nullable integers together.
 */
package jp.velvitia.hamoooooon;

public class ValueHolder {
	public Object payload;
	public Integer first;
	public Integer second;
}
