/*
 * Menu filter that adds one entry, labelled "@" plus the user's name, to a checkable popup menu
 * and attaches an Intent carrying the user, the position and, when set, the command and
 * sub-launcher position. The user's cached icon is shown if present. accept returns true only when
 * the entry was fully built; any exception is logged and yields false.
 */
package jp.velvitia.hamoooooon;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import jp.velvitia.hamoooooon.popupmenu.CheckableItem;
import jp.velvitia.hamoooooon.popupmenu.CheckableItemList;

class AddUserMenuItemCallback implements ItemFilter {
    final TwitterPostBaseActivity activity;
    final int position;
    final String command;
    final Integer subLauncherPos;

    AddUserMenuItemCallback(TwitterPostBaseActivity activity, int pos, String command, Integer subLauncherPos) {
        this.activity = activity;
        this.position = pos;
        this.command = command;
        this.subLauncherPos = subLauncherPos;
    }

    @Override
    public boolean accept(CheckableItemList menu, Account user) {
        boolean state = false;
        try{
            int order = 0;
            // Every entry uses group 0, id 156 and order 0, so entries for several users share one
            // id and are told apart by their Intent extras.
            CheckableItem item = menu.add(0, 156, order, "@" + user.getName());
            Intent intent = new Intent();
            intent.putExtra("User", user);
            intent.putExtra("Position", position);
            if(command != null){
                intent.putExtra("Command", command);
            }
            if(subLauncherPos != null){
                // The sub-launcher position is stored as a string extra, e.g. 3 becomes "3".
                intent.putExtra("SubLauncherPos", "" + subLauncherPos);
            }
            item.setIntent(intent);
            Bitmap icon = IconCache.getIcon(user.getId());
            if(icon != null){
                item.setIcon(new BitmapDrawable(activity.getResources(), icon));
            }
            state = true;
        }
        catch(Exception e){
            e.printStackTrace();
        }
        return state;
    }
}
