/*
 * Handles a pick from a list of accounts: the chosen account's id is forwarded with the activity's
 * own incoming intent to the icon-changing activity, and this activity then closes.
 */
package jp.velvitia.hamoooooon;

import android.content.DialogInterface;

import java.util.List;

class ChangeIconClickListener implements DialogInterface.OnClickListener {
  final IntentFilterImageActivity activity;
  final List list;

  ChangeIconClickListener(final IntentFilterImageActivity activity, final List list) {
    this.activity = activity;
    this.list = list;
  }

  @Override
  public void onClick(final DialogInterface dialog, final int which) {
    try {
      // which is the tapped row and must index list, whose entries must be Account objects.
      final Account account = (Account) list.get(which);
      activity.getIntent().setClassName("jp.velvitia.hamoooooon",
          "jp.velvitia.hamoooooon.ChangeIconActivity");
      activity.getIntent().putExtra("UserId", account.getId());
      activity.startActivity(activity.getIntent());
      activity.finish();
    } catch (final Exception e) {
      e.printStackTrace();
    }
  }
}
