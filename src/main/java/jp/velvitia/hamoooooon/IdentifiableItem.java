/*
 * Contract for items that expose a long identifier through getId2.
 */
package jp.velvitia.hamoooooon;

	public interface IdentifiableItem {

		long getId2();

	}
