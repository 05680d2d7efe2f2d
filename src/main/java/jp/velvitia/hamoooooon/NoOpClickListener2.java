package jp.velvitia.hamoooooon;

import android.content.DialogInterface;

// No OP listener
final class NoOpClickListener2 implements
    DialogInterface.OnClickListener {
  /**
   * Does nothing. Any closing of the dialog comes from the dialog itself.
   */
  public void onClick(DialogInterface dialog, int which) {
    // No OP
  }
}
