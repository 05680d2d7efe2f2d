package jp.velvitia.hamoooooon;

import android.widget.PopupWindow;

class PopupDismissListener3 implements PopupWindow.OnDismissListener {
    final UserContextMenu owner;

    PopupDismissListener3(UserContextMenu contextMenu)
    {
        owner = contextMenu;
    }

    @Override
    public void onDismiss()
    {
        // Nulling menuPopup after dismissing makes a second dismiss callback do nothing.
        if (owner.menuPopup != null)
        {
            owner.menuPopup.dismiss();
            owner.menuPopup = null;
        }
    }
}
