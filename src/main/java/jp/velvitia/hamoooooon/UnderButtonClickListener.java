package jp.velvitia.hamoooooon;

import android.view.View;

/** 下部ボタン色を既定に戻すリスナ */
class UnderButtonClickListener implements View.OnClickListener {
  final ColorListAdapter panel;
  UnderButtonClickListener(ColorListAdapter panel) {
    super();
    this.panel = panel;
  }

  public void onClick(final View arg0) {
    // Storing DEFAULT resets the bottom button colour.
    PreferenceKey.UNDER_BUTTON_COLOR.setString(panel.getContext(), "DEFAULT");
    // The reread must follow the write so the notified listener sees the new colour.
    HamoooooonApplication.getInstance().getDataManager().readConfig();
    if(panel.listener != null){
      panel.listener.onColorChanged();
    }
  }
};
