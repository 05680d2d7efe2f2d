/*
 * Gson type token capturing HashMap<String, String> for deserializing JSON objects.
 */
package jp.velvitia.hamoooooon.support;

import java.util.HashMap;

final class StringMapType extends com.google.gson.reflect.TypeToken<HashMap<String, String>> {
}
