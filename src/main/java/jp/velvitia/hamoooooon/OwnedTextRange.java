/*
 * A start and end position with their text, plus the TweetItemBinder the range belongs to; all
 * fields but the owner are public and mutable.
 */
package jp.velvitia.hamoooooon;

class OwnedTextRange {
	public int start;
	public int end;
	public String text;
	final TweetItemBinder owner;

	public OwnedTextRange(TweetItemBinder owner2, int s, int e, String t) {
		owner = owner2;
		start = s;
		end = e;
		text = t;
	}
}
