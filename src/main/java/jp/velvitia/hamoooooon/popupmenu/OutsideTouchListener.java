/*
 * Touch interceptor installed by setupWindow. It dismisses the popup on ACTION_OUTSIDE and
 * consumes that event, and every other touch goes on to the popup content.
 */
package jp.velvitia.hamoooooon.popupmenu;

import android.view.MotionEvent;
import android.view.View;

class OutsideTouchListener implements View.OnTouchListener {
    final ActionPopupWindow popup;
    OutsideTouchListener(ActionPopupWindow popup){
        this.popup = popup;
    }
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
            popup.dismiss();
            return true;
        }

        return false;
    }

}
