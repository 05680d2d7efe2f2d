/*
 * Runs on the UI thread after IconUserLoader sets appNetUser, and fills the icon view and the name
 * label.
 */
package jp.velvitia.hamoooooon;

class IconUserUpdater implements Runnable {
    final IconUserLoader loader;
    IconUserUpdater(IconUserLoader loader){
        this.loader = loader;
    }
    public void run() {
        try{
            // The avatar loads only for a non-empty URL, but the label is set either way, as
            // "name(@username)".
            if(loader.activity.appNetUser.getAvatarUrl()!=null && loader.activity.appNetUser.getAvatarUrl().length()>0)
                ImageLoader.displayImage(loader.activity,loader.activity.appNetUser.getAvatarUrl(),
                        loader.activity.iconView);
            String nameText = loader.activity.appNetUser.name+"(@"+loader.activity.appNetUser.username+")";
            loader.activity.nameText.setText(nameText);
        }catch(Exception e){
            e.printStackTrace();
        }
    }
}
