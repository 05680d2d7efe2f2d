/*
 * Receives the item tapped in ActionPopupWindow just before the popup dismisses.
 */
package jp.velvitia.hamoooooon.popupmenu;

public interface MenuItemListener {
    void onItemSelected(CheckableItem item);
}
