/*
 * Implemented by activities that the item dialogs redraw after saving an item.
 */
package jp.velvitia.hamoooooon;

public interface Refreshable {
  void refresh();
}
