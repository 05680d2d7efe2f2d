/*
 * Creates a type 2 item holding the typed name and saves it in one of three ways chosen by which
 * constructor arguments are set, then persists the data and refreshes the activity if it is
 * Refreshable.
 */
package jp.velvitia.hamoooooon;

import android.app.Activity;
import android.content.DialogInterface;
import android.text.SpannableStringBuilder;
import android.widget.EditText;

final class NewFolderDialogListener implements DialogInterface.OnClickListener {
  final EditText nameEdit;
  final EditText titleEdit;

  final Integer folderNum;
  final String title;
  final int position;

  final Activity activity;

  NewFolderDialogListener(final EditText nameEdit, final EditText titleEdit,
      final Integer folderNum, String title, int position,
      final Activity activity) {
    this.nameEdit = nameEdit;
    this.titleEdit = titleEdit;
    this.folderNum = folderNum;
    this.title = title;
    this.position = position;
    this.activity = activity;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    final String name = ((SpannableStringBuilder) nameEdit.getText()).toString();
    final String titleText = ((SpannableStringBuilder) titleEdit.getText()).toString();
    final LauncherItem li = new LauncherItem();
    // With folderNum set the item goes into that folder at position 0; otherwise, with no title,
    // it goes to the given grid position; otherwise it is inserted at -1000 under the fixed title,
    // ignoring the title field. E.g. folderNum 3 stores it at 0 in folder 3.
    if (null != folderNum) {
      li.setPosition(0);
    } else if (null == title) {
      li.setPosition(position);
    } else {
      li.setPosition(-1000);
    }
    if (null != folderNum) {
      li.setTitle(titleText);
      li.setFolderNum(folderNum);
    } else if (null == title) {
      li.setTitle(titleText);
    } else {
      li.setTitle(title);
    }
    li.setItemType(2);
    li.getArg().add(name);
    if (null != folderNum) {
      IconCache.saveItemToFolder(activity, li);
    } else if (null == title) {
      IconCache.saveItem(activity, li);
    } else {
      IconCache.insertItem(activity, li);
    }
    HamoooooonApplication.getInstance().getDataManager().save();
    if (activity instanceof Refreshable) {
      ((Refreshable) activity).refresh();
    }
  }
}
