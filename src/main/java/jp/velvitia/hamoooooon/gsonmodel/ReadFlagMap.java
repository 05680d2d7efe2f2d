/*
 * Single public map from Long keys to Long values.
 */
package jp.velvitia.hamoooooon.gsonmodel;

import java.util.HashMap;

public class ReadFlagMap {
    public HashMap<Long, Long> readFlags;
}
