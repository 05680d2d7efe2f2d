/*
 * Single access entry holding only a type string, with no accessor.
 */
package jp.velvitia.hamoooooon.gsonmodel;

public class GPAccessItem {
    String type;
}
