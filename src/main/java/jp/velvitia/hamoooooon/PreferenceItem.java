/*
 * Key and default contract that PreferenceReader reads through; PreferenceKey implements it.
 */
package jp.velvitia.hamoooooon;

public interface PreferenceItem {
    String getKey();

    Object getDefaultValue();
}
