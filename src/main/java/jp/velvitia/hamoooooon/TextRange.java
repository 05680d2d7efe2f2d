/*
 * A plain public holder for a start and end position and a piece of text, with no behaviour of its
 * own.
 */
package jp.velvitia.hamoooooon;

public class TextRange {
	public int start;
	public int end;
	public String text;
}
