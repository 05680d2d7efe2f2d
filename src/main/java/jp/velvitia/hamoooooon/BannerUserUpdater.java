/*
 * Runs on the UI thread after BannerUserLoader has set appNetUser, and draws the banner image and
 * the name label.
 */
package jp.velvitia.hamoooooon;

class BannerUserUpdater implements Runnable {
    final BannerUserLoader loader;
    BannerUserUpdater(BannerUserLoader loader){
        this.loader = loader;
    }
    public void run() {
        try{
            // The banner loads only for a non-empty URL, but the label is always set, as
            // "name(@username)".
            if(loader.activity.appNetUser.getProfileBannerURL()!=null && loader.activity.appNetUser.getProfileBannerURL().length()>0)
                ImageLoader.displayImage(loader.activity,loader.activity.appNetUser.getProfileBannerURL(),
                            loader.activity.bannerView);
            String nameText = loader.activity.appNetUser.name+"(@"+loader.activity.appNetUser.username+")";
            loader.activity.nameText.setText(nameText);
        }catch(Exception e){
            e.printStackTrace();
        }
    }
}
