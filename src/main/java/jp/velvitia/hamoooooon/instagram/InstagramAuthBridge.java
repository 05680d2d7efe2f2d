/*
 * Forwards a received code to handleToken and reports any error to the listener as one fixed text,
 * dropping the original message.
 */
package jp.velvitia.hamoooooon.instagram;

class InstagramAuthBridge implements AuthCallback {
    final InstagramAuthClient owner;
    InstagramAuthBridge( InstagramAuthClient owner ) {
        this.owner = owner;
    }

    @Override
    public void onTokenReceived(String code) {
        owner.handleToken( code );
    }

    @Override
    public void onError(String error) {
        owner.authListener.onError("Authorization failed");
    }
}
