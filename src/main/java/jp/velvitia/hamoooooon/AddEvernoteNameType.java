package jp.velvitia.hamoooooon;

import java.util.Collection;

	/**
	 * Its b() supplies the Collection<String> Type used by addEvernoteName.
	 */
	final class AddEvernoteNameType extends com.d.b.c.a_2<Collection<String>> {
	}
