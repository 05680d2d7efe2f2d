/*
 * ArrayList of CheckableItem that also implements android's Menu, so code that fills a Menu can
 * fill this list for ActionPopupWindow to show. Each add overload appends a new CheckableItem with
 * icon 0. Overloads that take resource ids resolve the strings through the application singleton.
 * Lookup, removal, group and shortcut methods are no-ops or return fixed values. The header title
 * and custom header kept here are what populate chooses between.
 */
package jp.velvitia.hamoooooon.popupmenu;

import android.content.ComponentName;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.SubMenu;
import android.view.View;

import java.util.ArrayList;

import jp.velvitia.hamoooooon.HamoooooonApplication;

public class CheckableItemList extends ArrayList<CheckableItem> implements Menu{
    /**
     * Read by ActionPopupWindow as multiSelected; row checkboxes still follow each item's own
     * isCheckable.
     */
    boolean checkable = false;
    String headerTitle = null;
    View customHeader = null;

    /**
     * Covariant override that returns CheckableItem; groupId and order are ignored, as in addItem.
     */
    @Override
    public CheckableItem add(int groupId,
            int itemId,
            int order,
            CharSequence title){
        return addItem(groupId, itemId, order, title);
    }
    
    public CheckableItemList(){
        checkable = false;
    }
    
    public CheckableItemList(boolean checkable){
        this.checkable = checkable;
    }
    
    public String getHeaderTitle() {
        return headerTitle;
    }

    public void setHeaderTitleText(String headerTitle) {
        this.headerTitle = headerTitle;
    }
    
    public void setCustomHeader(View view){
        customHeader = view;
    }
    
    public View getCustomHeader(){
        return customHeader;
    }
    
    public boolean isCheckable() {
        return checkable;
    }

    /**
     * A null title becomes "" so MenuItemAdapter can measure it, groupId and order are dropped,
     * and itemId is kept. For example, addItem(0, 5, 0, null) appends an item with id 5 and title
     * "".
     */
    public CheckableItem addItem(int groupId,
            int itemId,
            int order,
            CharSequence title){
        
        String titleText;
        if(title!=null){
            titleText = title.toString();
        }else{
            titleText = "";
        }

        final CheckableItem item = new CheckableItem(itemId, 0, titleText);
        add(item);
        return item;
    }
    
    /**
     * The item gets itemId -1, so it is not selectable in ItemClickListener; title must be
     * non-null because toString is called on it.
     */
    @Override
    public MenuItem add(CharSequence title) {
        final CheckableItem item = new CheckableItem(title.toString());
        add(item);
        return item;
    }

    @Override
    public MenuItem add(int groupId,
            int itemId,
            int order,
            int titleRes){
        // Resolves the string first, then appends through addItem with the given itemId.
        return addItem(groupId, itemId, order, HamoooooonApplication.getInstance().getString(titleRes));
    }

    @Override
    public MenuItem add(int titleRes){
        return add(HamoooooonApplication.getInstance().getString(titleRes));
    }

    @Override
    public int addIntentOptions(int groupId,
            int itemId,
            int order,
            ComponentName caller,
            Intent[] specifics,
            Intent intent,
            int flags,
            MenuItem[] outSpecificItems){
        // Nothing is added; -1 is returned.
        return -1;
    }

    @Override
    public SubMenu addSubMenu(int groupId,
            int itemId,
            int order,
            CharSequence title){
        return addSubMenu(title);
    }

    @Override
    public SubMenu addSubMenu(int groupId,
            int itemId,
            int order,
            int titleRes){
        return addSubMenu(titleRes);
    }

    /**
     * Appends a title-only entry with id -1 and attaches a SubMenuImpl that wraps it, so tapping
     * the entry opens the submenu instead of selecting. The groupId/itemId overloads end here too
     * and lose the given itemId.
     */
    @Override
    public SubMenu addSubMenu(CharSequence title){
        MenuItem item = add(title);
        SubMenuImpl subMenu = new SubMenuImpl(item);
        // Always true, because add(CharSequence) builds a CheckableItem.
        if(item instanceof CheckableItem){
            ((CheckableItem)item).setSubMenu(subMenu);
        }
        
        return subMenu;
    }

    @Override
    public SubMenu addSubMenu(int titleRes){
        return addSubMenu(HamoooooonApplication.getInstance().getString(titleRes));
    }

    @Override
    public void close(){
        
    }

    @Override
    public MenuItem findItem(int id){
        // Always null; items are never searched by id.
        return null;
    }

    @Override
    public MenuItem getItem(int index){
        // Same bounds as ArrayList.get: an index outside the list throws
        // IndexOutOfBoundsException.
        return get(index);
    }

    @Override
    public boolean hasVisibleItems(){
        // Returns true even for an empty list.
        return true;
    }

    @Override
    public boolean isShortcutKey(int keyCode, KeyEvent event){
        return false;
    }

    @Override
    public boolean performIdentifierAction(int id, int flags){
        return false;
    }

    @Override
    public boolean performShortcut(int keyCode, KeyEvent event, int flags){
        return false;
    }

    @Override
    public void removeGroup(int groupId){
    }

    @Override
    public void removeItem(int id){
        
    }

    @Override
    public void setGroupCheckable(int group, boolean checkable, boolean exclusive){
        
    }

    @Override
    public void setGroupEnabled(int group, boolean enabled){
        
    }

    @Override
    public void setGroupVisible(int group, boolean visible){
        
    }

    boolean qwertyMode;

    @Override
    public void setQwertyMode(boolean isQwerty){
        qwertyMode = isQwerty;
    }

}
