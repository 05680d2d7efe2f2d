package jp.velvitia.hamoooooon;

import java.util.Collection;

	/**
	 * Its b() supplies the Collection<String> Type used by removeEvernoteName.
	 */
	final class RemoveEvernoteNameType extends com.d.b.c.a_2<Collection<String>> {
	}
