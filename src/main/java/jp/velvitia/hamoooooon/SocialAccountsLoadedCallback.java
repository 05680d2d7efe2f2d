/*
 * Callback that receives the list of SocialAccount objects once they are loaded.
 */
package jp.velvitia.hamoooooon;

import java.util.List;

public interface SocialAccountsLoadedCallback {
    
    public void onUsersLoaded(List<SocialAccount> accounts);
}
