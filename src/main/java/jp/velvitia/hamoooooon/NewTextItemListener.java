/*
 * Saves the typed text as the title of a type 47 grid item at the given position, persists the
 * data and refreshes the activity when it is Refreshable.
 */
package jp.velvitia.hamoooooon;

import android.app.Activity;
import android.content.DialogInterface;
import android.text.SpannableStringBuilder;
import android.widget.EditText;

final class NewTextItemListener implements DialogInterface.OnClickListener {
  final EditText editText;
  final int position;
  final Activity activity;

  NewTextItemListener(final EditText editText, final int position, final Activity activity) {
    this.editText = editText;
    this.position = position;
    this.activity = activity;
  }

  @Override
  public void onClick(final DialogInterface dialog, final int which) {
    // Empty text is not rejected here, so an item with an empty title can be saved; the adapter
    // then shows the type's default label.
    final String text = ((SpannableStringBuilder) editText.getText()).toString();
    final LauncherItem li = new LauncherItem();
    li.setPosition(position);
    li.setTitle(text);
    li.setItemType(47);
    IconCache.saveItem(activity, li);
    HamoooooonApplication.getInstance().getDataManager().save();
    if (activity instanceof Refreshable) {
      ((Refreshable) activity).refresh();
    }
  }
}
