/*
 * Gson type token describing a collection of strings for decoding.
 */
package jp.velvitia.hamoooooon;

import java.util.Collection;

	final class RemoveEvernoteNameType extends com.google.gson.reflect.TypeToken<Collection<String>> {
	}
