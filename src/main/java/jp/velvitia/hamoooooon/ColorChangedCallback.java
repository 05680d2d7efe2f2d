package jp.velvitia.hamoooooon;

/**
 * Signals that a colour setting changed; it carries no result.
 */
public interface ColorChangedCallback {
    public void onColorChanged();
}
