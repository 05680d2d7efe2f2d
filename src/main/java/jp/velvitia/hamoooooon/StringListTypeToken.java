/*
 * Gson type token for Collection<String>, used when PreferenceKey.getStringList parses its stored
 * JSON arrays.
 */
package jp.velvitia.hamoooooon;

import com.google.gson.reflect.TypeToken;

import java.util.Collection;

class StringListTypeToken extends TypeToken<Collection<String>> {

    final PreferenceKey owner;

    StringListTypeToken(PreferenceKey owner) {
        super();
        this.owner = owner;
    }
}
