/*
 * Value kinds that decide how PreferenceKey reads, writes and exports each setting.
 */
package jp.velvitia.hamoooooon;

public enum PreferenceValueType {
    TYPE_BOOLEAN, TYPE_NOTICE, TYPE_INTEGER, TYPE_MEDIAPROVIDER, TYPE_LONG, TYPE_STRING,
}
