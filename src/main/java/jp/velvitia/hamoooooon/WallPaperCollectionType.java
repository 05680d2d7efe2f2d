/*
 * Gson type token for a Collection of WallPaper objects, for JSON parsing.
 */
package jp.velvitia.hamoooooon;

import com.google.gson.reflect.TypeToken;

import java.util.Collection;

import jp.velvitia.hamoooooon.gsonmodel.WallPaper;

final class WallPaperCollectionType extends TypeToken<Collection<WallPaper>>
{
}
