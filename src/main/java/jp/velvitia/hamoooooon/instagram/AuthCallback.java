package jp.velvitia.hamoooooon.instagram;

/**
 * Callback for token dialog authentication.
 */
public interface AuthCallback {
    /**
     * Called when the dialog succeed with a returning token.
     * 
     * @param token
     */
    void onTokenReceived(String token);

    /**
     * Called when the dialog have an error
     * 
     * @param error
     */
    void onError(String error);
}
