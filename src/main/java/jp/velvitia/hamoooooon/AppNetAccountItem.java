package jp.velvitia.hamoooooon;

import jp.velvitia.hamoooooon.gsonmodel.AppNetAccount;
import jp.velvitia.hamoooooon.gsonmodel.PostAccount;

/**
 * A signed-in App.net account seen as an Account. The number is the first of FeedTypes' extra
 * feed range; the stored account info tells one App.net account from another.
 */
public class AppNetAccountItem extends Account {
    final AppNetAccount accountInfo;

    public AppNetAccountItem(AppNetAccount accountInfo) {
        super(1342177280, accountInfo.getUser() != null ? accountInfo.getUser().username : "",
                "AppNet", accountInfo.getUser() != null ? accountInfo.getUser().getAvatarUrl() : "");
        this.accountInfo = accountInfo;
    }

    public AppNetAccount getAccountInfo() {
        return accountInfo;
    }

    @Override
    public PostAccount getPostAccount() {
        PostAccount postAccount = super.getPostAccount();
        postAccount.provider = "AppNet";
        postAccount.appNetAccount = accountInfo;
        return postAccount;
    }
}
