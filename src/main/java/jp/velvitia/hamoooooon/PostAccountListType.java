/*
 * Gson type token for a Collection of PostAccount, so a JSON array can be read with its element
 * type kept.
 */
package jp.velvitia.hamoooooon;

import com.google.gson.reflect.TypeToken;

import java.util.Collection;

import jp.velvitia.hamoooooon.gsonmodel.PostAccount;

class PostAccountListType extends TypeToken<Collection<PostAccount>> {
    PostAccountListType(TwitterPostBaseActivity activity) {
        this.activity = activity;
    }


    final TwitterPostBaseActivity activity;
}
