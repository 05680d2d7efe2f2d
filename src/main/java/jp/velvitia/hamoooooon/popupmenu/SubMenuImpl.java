/*
 * SubMenu built on CheckableItemList that remembers the MenuItem it was created for and records
 * header and icon settings in fields. Each setter stores its value and returns this, so calls can
 * be chained as the SubMenu interface expects.
 */
package jp.velvitia.hamoooooon.popupmenu;

import android.graphics.drawable.Drawable;
import android.view.MenuItem;
import android.view.SubMenu;
import android.view.View;

public class SubMenuImpl extends CheckableItemList implements SubMenu {
    MenuItem menuItem;

    public SubMenuImpl(MenuItem item) {
        super();
        menuItem = item;
    }

    @Override
    public MenuItem getItem() {
        return menuItem;
    }

    @Override
    public void clearHeader() {

    }

    /**
     * Drawable and resource-id variants are kept in separate fields, so a title set as text and
     * one set by resource can both be held at once; nothing here chooses between them.
     */
    CharSequence headerTitle;
    int headerTitleRes;
    Drawable iconDrawable;
    int iconRes;
    Drawable headerIcon = null;
    int headerIconRes = 0;
    View headerView = null;

    @Override
    public SubMenu setHeaderIcon(Drawable icon) {
        headerIcon = icon;
        return this;
    }

    @Override
    public SubMenu setHeaderIcon(int iconRes) {
        headerIconRes = iconRes;
        return this;
    }

    @Override
    public SubMenu setHeaderTitle(CharSequence title) {
        headerTitle = title;
        return this;
    }

    @Override
    public SubMenu setHeaderTitle(int titleRes) {
        headerTitleRes = titleRes;
        return this;
    }

    @Override
    public SubMenu setHeaderView(View view) {
        headerView = view;
        return this;
    }

    @Override
    public SubMenu setIcon(Drawable icon) {
        iconDrawable = icon;
        return this;
    }

    @Override
    public SubMenu setIcon(int iconRes) {
        this.iconRes = iconRes;
        return this;
    }

    /**
     * Exposes qwertyMode, a field inherited from CheckableItemList.
     */
    public boolean getQwertyMode() {
        return qwertyMode;
    }

}
