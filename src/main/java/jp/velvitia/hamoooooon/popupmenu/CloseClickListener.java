/*
 * Click listener for the close icon in a submenu header: it dismisses the popup and prints any
 * exception from dismiss instead of passing it on.
 */
package jp.velvitia.hamoooooon.popupmenu;

import android.view.View;

class CloseClickListener implements View.OnClickListener {
    final ActionPopupWindow popup;
    CloseClickListener(ActionPopupWindow popup){
        this.popup = popup;
    }
    @Override
    public void onClick(View v) {
        try {

            // ×でwindowを閉じる
            popup.dismiss();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
