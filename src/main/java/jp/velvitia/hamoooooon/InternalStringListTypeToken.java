/*
 * Gson type token whose getType gives Collection<String>, used when
 * InternalPreference.getStringList parses its stored JSON.
 */
package jp.velvitia.hamoooooon;

import com.google.gson.reflect.TypeToken;

import java.util.Collection;

class InternalStringListTypeToken extends TypeToken<Collection<String>> {

    final InternalPreference owner;

    InternalStringListTypeToken(InternalPreference owner) {
        super();
        this.owner = owner;
    }
}
