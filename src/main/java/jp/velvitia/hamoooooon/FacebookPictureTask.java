package jp.velvitia.hamoooooon;

import jp.velvitia.hamoooooon.support.ImageSource;
import jp.velvitia.hamoooooon.support.StringUtils;

/**
 * The profile picture of the signed-in Facebook user, shown as the account icon of the compose
 * screen.
 */
class FacebookPictureTask extends ImageSource {
    @Override
    public String getUrl() {
        return StringUtils.getFacebookPictureUrl("me");
    }
}
