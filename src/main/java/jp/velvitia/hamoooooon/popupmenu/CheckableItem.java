/*
 * Minimal MenuItem that keeps an id, title, drawable or resource icon, description, intent,
 * package key, checked and checkable flags and an optional submenu. Many MenuItem setters,
 * including setTitle, setEnabled and setVisible, return this without storing anything. As a result
 * the title is fixed by the constructors, and isEnabled and isVisible always return true.
 * MenuItemAdapter reads the icon, title and check flags to draw a row, and ItemClickListener uses
 * the submenu and itemId to decide between opening a submenu and selecting the item.
 */
package jp.velvitia.hamoooooon.popupmenu;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.ActionProvider;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.SubMenu;
import android.view.View;

public class CheckableItem implements MenuItem {
    /**
     * Stays -1 for title-only items; ItemClickListener acts only on ids of 0 or more, so a -1 item
     * without a submenu does nothing when tapped.
     */
    public int itemId = -1;
    /**
     * 0 means no resource icon; MenuItemAdapter then hides the icon unless a drawable was set.
     */
    public int iconRes = 0;
    /**
     * MenuItemAdapter calls length() on this, so every displayed item needs a non-null title.
     */
    public String title;

    boolean checked = false;
    boolean checkable = false;
    String description = "";
    Intent intent;
    Drawable icon;

    /**
     * A non-null value marks this item as a submenu entry for ItemClickListener.
     */
    SubMenu subMenu = null;
    /**
     * Leaves the title null.
     */
    public CheckableItem(int itemId) {
        this.itemId = itemId;
    }

    public CheckableItem(int itemId,
            int iconRes,
            String title) {
        this.itemId = itemId;
        this.iconRes = iconRes;
        this.title = title;
    }

    /**
     * itemId stays -1, so tapping this item neither selects it nor dismisses the popup unless it
     * carries a submenu.
     */
    public CheckableItem(String title) {
        this.title = title;
    }

    /**
     * The package a shortcut item opens; it is also the key under which a checked item is kept.
     */
    String packageName;

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    /**
     * Returns packageName, which is null until setPackageName is called.
     */
    public String getKey() {
        return packageName;
    }

    public void setDescription(String text) {
        this.description = text;
    }

    public String getDescription() {
        return description;
    }

    @Override
    public int getItemId(){
        return itemId;
    }

    @Override
    public MenuItem setIntent(Intent intent){
        this.intent = intent;
        return this;
    }

    @Override
    public Intent getIntent(){
        return intent;
    }

    @Override
    public View getActionView(){
        return null;
    }

    @Override
    public char getAlphabeticShortcut(){
        return '\0';
    }

    @Override
    public int getGroupId(){
        return 0;
    }

    @Override
    public Drawable getIcon(){
        // Returns only a drawable set through setIcon(Drawable); iconRes is not converted here,
        // and MenuItemAdapter loads it separately.
        if(icon!=null){
            return icon;
        }else{
            return null;
        }
    }

    @Override
    public ContextMenu.ContextMenuInfo getMenuInfo(){
        return null;
    }

    @Override
    public char getNumericShortcut(){
        return '\0';
    }

    @Override
    public int getOrder(){
        return 0;
    }

    @Override
    public CharSequence getTitle(){
        return title;
    }

    @Override
    public CharSequence getTitleCondensed(){
        // Always empty; the title is not reused here.
        return "";
    }

    @Override
    public boolean hasSubMenu(){
        // Returns false even when subMenu is set; the code here tests isSubMenuEntry instead.
        return false;
    }

    @Override
    public boolean isCheckable(){
        return checkable;
    }

    @Override
    public boolean isChecked(){
        return checked;
    }

    @Override
    public boolean isEnabled(){
        return true;
    }

    @Override
    public boolean isVisible(){
        return true;
    }

    @Override
    public MenuItem setActionView(int resId){
        return this;
    }

    @Override
    public MenuItem setActionView(View view){
        return this;
    }

    @Override
    public MenuItem setAlphabeticShortcut(char alphaChar){
        return this;
    }

    @Override
    public MenuItem setCheckable(boolean checkable){
        // Per-item flag that decides whether MenuItemAdapter shows a checkbox on this row, apart
        // from the list's own checkable flag.
        this.checkable = checkable;
        return this;
    }

    @Override
    public MenuItem setChecked(boolean checked){
        this.checked=checked;
        return this;
    }

    @Override
    public MenuItem setEnabled(boolean enabled){
        return this;
    }

    @Override
    public MenuItem setIcon(Drawable icon){
        this.icon = icon;
        return this;
    }

    @Override
    public MenuItem setIcon(int iconRes){
        // Stores only the resource id; a drawable set earlier still wins in MenuItemAdapter.
        this.iconRes = iconRes;
        return this;
    }

    @Override
    public MenuItem setNumericShortcut(char numericChar){
        return this;
    }

    @Override
    public MenuItem setOnMenuItemClickListener(
            MenuItem.OnMenuItemClickListener menuItemClickListener) {
        return this;

    }

    @Override
    public MenuItem setShortcut(char numericChar, char alphaChar){
        return this;
    }

    @Override
    public void setShowAsAction(int actionEnum){
    }


    @Override
    public MenuItem setTitle(CharSequence title){
        // The new title is dropped; the title can only be set at construction.
        return this;
    }

    @Override
    public MenuItem setTitle(int title){
        return this;
    }

    @Override
    public MenuItem setTitleCondensed(CharSequence title){
        return this;
    }

    @Override
    public MenuItem setVisible(boolean visible){
        return this;
    }

    /**
     * Set by CheckableItemList.addSubMenu on the entry it creates.
     */
    public void setSubMenu(SubMenu menu){
        this.subMenu = menu;
    }

    @Override
    public SubMenu getSubMenu(){
        return subMenu;
    }
    
    public boolean isSubMenuEntry(){
        return subMenu!=null;
    }

    @Override
    public boolean collapseActionView(){
        return false;
    }

    @Override
    public boolean expandActionView(){
        return false;
    }

    @Override
    @SuppressLint("NewApi")
    public ActionProvider getActionProvider(){
        return null;
    }

    @Override
    public boolean isActionViewExpanded(){
        return false;
    }

    @Override
    @SuppressLint("NewApi")
    public MenuItem setActionProvider(ActionProvider actionProvider){
        return this;
    }

    @Override
    @SuppressLint("NewApi")
    public MenuItem setOnActionExpandListener(OnActionExpandListener listener){
        return this;
    }

    @Override
    public MenuItem setShowAsActionFlags(int actionEnum){
        return this;
    }
}
