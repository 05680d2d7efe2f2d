package jp.velvitia.hamoooooon;

/**
 * Signals that an action has finished; it carries no result.
 */
public interface ActionCallback2 {
    public void onDone();
}
