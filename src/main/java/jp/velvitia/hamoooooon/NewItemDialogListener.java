/*
 * Same three-way choice as for folders, but for type 3 items: an item holding the typed name is
 * placed in a folder, at a grid position, or inserted under a fixed title, then the activity is
 * refreshed if it is Refreshable.
 */
package jp.velvitia.hamoooooon;

import android.app.Activity;
import android.content.DialogInterface;
import android.text.SpannableStringBuilder;
import android.widget.EditText;

final class NewItemDialogListener implements DialogInterface.OnClickListener {
  final EditText nameEdit;
  final EditText titleEdit;

  final Integer folderNum;
  final String title;
  final int position;

  final Activity activity;

  NewItemDialogListener(final EditText nameEdit, final EditText titleEdit,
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
    // folderNum wins over title; only when both are null is the given position used, and -1000
    // marks the insert case with a preset title. E.g. folderNum null and title "Mail" inserts at
    // -1000 titled Mail.
    if (null != folderNum) {
      li.setFolderNum(folderNum);
      li.setPosition(0);
      li.setTitle(titleText);
    } else if (null == title) {
      li.setPosition(position);
      li.setTitle(titleText);
    } else {
      li.setPosition(-1000);
      li.setTitle(title);
    }
    li.setItemType(3);
    li.getArg().add(name);
    if (null != folderNum) {
      IconCache.saveItemToFolder(activity, li);
    } else if (null == title) {
      IconCache.saveItem(activity, li);
      HamoooooonApplication.getInstance().getDataManager().save();
    } else {
      IconCache.insertItem(activity, li);
    }
    if (activity instanceof Refreshable) {
      ((Refreshable) activity).refresh();
    }
  }
}
