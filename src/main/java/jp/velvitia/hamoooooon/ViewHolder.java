/*
 * Holds a grid cell's icon and label views so recycled cells skip findViewById lookups.
 */
package jp.velvitia.hamoooooon;

import android.widget.ImageView;
import android.widget.TextView;

public class ViewHolder {
  ImageView icon;
  TextView label;

  final LauncherGridAdapter adapter;

  public ViewHolder(final LauncherGridAdapter adapter) {
    super();
    this.adapter = adapter;
  }
}
