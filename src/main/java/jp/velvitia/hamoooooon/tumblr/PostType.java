package jp.velvitia.hamoooooon.tumblr;

/**
 * The kind of a Tumblr post, as its "type" field names it, and Note for an entry of a post's
 * notes.
 */
public enum PostType {
	Text,
	Photo,
	Quote,
	Link,
	Chat,
	Audio,
	Video,
	Answer,
	Note
}
