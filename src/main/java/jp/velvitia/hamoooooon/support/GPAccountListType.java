/*
 * Gson type token capturing Collection<GPAccount> so JSON arrays deserialize into it.
 */
package jp.velvitia.hamoooooon.support;

import java.util.Collection;

import jp.velvitia.hamoooooon.gsonmodel.GPAccount;

final class GPAccountListType extends com.google.gson.reflect.TypeToken<Collection<GPAccount>> {
}
