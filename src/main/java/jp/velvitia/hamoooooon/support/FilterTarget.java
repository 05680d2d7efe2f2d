/*
 * Declares four constants, ALL, NAME, BODY and BAR, with no fields or behavior attached.
 */
package jp.velvitia.hamoooooon.support;

public enum FilterTarget {
	ALL,
	NAME,
	BODY,
	BAR
}
