/*
 * Key listener attached to the hint text and the list. It dismisses the popup on Back or Home and
 * consumes that event; other keys return false so the view handles them as usual.
 */
package jp.velvitia.hamoooooon.popupmenu;

import android.view.KeyEvent;
import android.view.View;

class KeyDismissListener implements View.OnKeyListener {
    final ActionPopupWindow popup;
    KeyDismissListener(ActionPopupWindow popup){
        this.popup = popup;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Only the key code is checked, not the action, so the key-down event already dismisses
        // the popup.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK
                || event.getKeyCode() == KeyEvent.KEYCODE_HOME) {
            popup.dismiss();
            return true;
        }

        return false;
    }

}
