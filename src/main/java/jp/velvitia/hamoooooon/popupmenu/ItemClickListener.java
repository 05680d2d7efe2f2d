/*
 * Handles row taps in the popup list. A submenu entry replaces the header with one showing the
 * entry title and a close icon, then swaps the list adapter to the submenu's items. An item with
 * an id of 0 or more is passed to the popup's listener, and then the popup is dismissed. Any other
 * tap is ignored.
 */
package jp.velvitia.hamoooooon.popupmenu;

import android.view.SubMenu;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;

class ItemClickListener implements AdapterView.OnItemClickListener {
    final ActionPopupWindow popup;
    // 元のheaderにセットする
    final FrameLayout headerContainer;
    /**
     * Passed to each new adapter so that submenus keep the same setting.
     */
    final boolean multiSelected;
    ItemClickListener(ActionPopupWindow popup, FrameLayout headerContainer, boolean multiSelected){
        this.popup = popup;
        this.headerContainer = headerContainer;
        this.multiSelected = multiSelected;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View v, int position,
            long id) {
        // ListのListener
        // popup_list.xml  list:list_menu

        ListView lv = (ListView) parent;

        // 項目を取得
        final CheckableItem item = (CheckableItem) lv
                .getItemAtPosition(position);
        
        // サブメニューかいな
        if(item!=null && item.isSubMenuEntry()){
            final SubMenu subMenu = item.getSubMenu();
            // Only a SubMenuImpl can back a new adapter, since it is assigned to popup.menu below;
            // any other SubMenu is ignored.
            if(subMenu instanceof SubMenuImpl){
                final SubMenuImpl subMenuImpl = (SubMenuImpl)subMenu;
                // Clears the previous header first, whether it was a title, a custom view or an
                // earlier submenu header, so headers never pile up.
                headerContainer.removeAllViews();
                View headerView = popup.createHeaderView(item.getTitle().toString());
                if(headerView!=null){
                    headerContainer.addView(headerView, new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT));
                }
                
                // Keeps popup.menu in step with the list, so later adapters and the popup refer to
                // the submenu now shown.
                popup.menu = subMenuImpl;
                lv.setAdapter(new MenuItemAdapter(popup, popup.context, popup.menu, multiSelected));
            }
        }else if(item!=null && item.getItemId()>=0){
            if (popup.listener != null) {
                popup.listener.onItemSelected(item);
            }
            // Dismisses even when no listener is set.
            popup.dismiss();
        }
    }
}
