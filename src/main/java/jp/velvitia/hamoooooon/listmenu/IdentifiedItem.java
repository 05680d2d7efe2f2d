/*
 * Gives an item a numeric identifier through getId.
 */
package jp.velvitia.hamoooooon.listmenu;

public interface IdentifiedItem {
	long getId();
}
