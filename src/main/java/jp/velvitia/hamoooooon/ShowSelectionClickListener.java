/*
 * On click, opens a ColorPickerDialog seeded with the current reply text color, with this listener
 * wrapped in a ColorSelectCallback.
 */
package jp.velvitia.hamoooooon;

import android.view.View;

class ShowSelectionClickListener implements View.OnClickListener {
  final ColorListAdapter parent;

  ShowSelectionClickListener(ColorListAdapter colorListAdapter) {
    parent = colorListAdapter;
  }

  public void onClick(View arg0) {
    ColorPickerDialog d = new ColorPickerDialog(parent.activity, new ColorSelectCallback(
        this), AppHelper.getReplyTextColor(parent.activity));
    d.show();
  }
}
