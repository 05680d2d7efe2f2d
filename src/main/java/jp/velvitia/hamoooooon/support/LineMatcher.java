/*
 * Line predicate passed to Util.scanLines; accept reports whether a line matched.
 */
package jp.velvitia.hamoooooon.support;

public interface LineMatcher {

	public boolean accept(String s);
}
