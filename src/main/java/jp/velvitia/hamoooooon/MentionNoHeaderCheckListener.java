/*
 * Copies a check box's state into the MentionNoHeader boolean preference on each click: true when
 * checked, false otherwise.
 */
package jp.velvitia.hamoooooon;

import android.view.View;
import android.widget.CheckBox;

/** MentionNoHeader設定のチェックリスナー */
class MentionNoHeaderCheckListener implements View.OnClickListener {
  final TwitterPostBaseActivity activity;

  MentionNoHeaderCheckListener(TwitterPostBaseActivity activity) {
    super();
    this.activity = activity;
  }

  public void onClick(View view) {

    // The cast assumes the listener is attached to a CheckBox; any other view throws
    // ClassCastException.
    if (((CheckBox) view).isChecked())
    {
      HamoooooonApplication.getInstance().setPrefBool(
          PreferenceKey.MentionNoHeader, true);
    } else
    {
      HamoooooonApplication.getInstance()
          .setPrefBool(PreferenceKey.MentionNoHeader, false);
    }

  }
};
