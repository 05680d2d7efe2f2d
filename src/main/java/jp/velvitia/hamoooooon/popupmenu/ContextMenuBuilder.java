/*
 * CheckableItemList that also implements ContextMenu, so context-menu creation code can fill it
 * for ActionPopupWindow. Only setHeaderView has an effect, storing the view as the custom header.
 * The title and icon setters return this without storing anything, so populate never receives a
 * title from them.
 */
package jp.velvitia.hamoooooon.popupmenu;

import android.graphics.drawable.Drawable;
import android.view.ContextMenu;
import android.view.View;

public class ContextMenuBuilder extends CheckableItemList implements ContextMenu{

    public ContextMenuBuilder(boolean checkable) {
        super(checkable);
    }

    @Override
    public ContextMenu setHeaderIcon(int iconRes){
        return this;
        
    }

    @Override
    public ContextMenu setHeaderIcon(Drawable icon){
        return this;
    }

    @Override
    public ContextMenu setHeaderTitle(int titleRes){
        return this;
    }

    @Override
    public ContextMenu setHeaderTitle(CharSequence title){
        return this;
    }

    @Override
    public ContextMenu setHeaderView(View view){
        setCustomHeader(view);
        return this;
    }

    @Override
    public void clearHeader(){
    }

}
