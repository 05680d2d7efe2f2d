/*
 * Receives the final outcome of the sign-in flow: success, or an error text.
 */
package jp.velvitia.hamoooooon.instagram;

public interface AuthListener {
    public abstract void onSuccess();
    public abstract void onError(String error);
}
