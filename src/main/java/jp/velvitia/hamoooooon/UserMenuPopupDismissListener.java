/*
 * When the user menu popup is dismissed, dismisses it and clears the menu's reference to it.
 */
package jp.velvitia.hamoooooon;

import android.widget.PopupWindow;

class UserMenuPopupDismissListener implements PopupWindow.OnDismissListener {
    final UserContextMenu owner;

    UserMenuPopupDismissListener(UserContextMenu contextMenu)
    {
        owner = contextMenu;
    }

    @Override
    public void onDismiss()
    {
        // The null check makes repeat calls do nothing, and clearing the field lets the menu see
        // that no popup is open.
        if (owner.menuPopup != null)
        {
            owner.menuPopup.dismiss();
            owner.menuPopup = null;
        }
    }
}
