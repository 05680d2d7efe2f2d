/*
 * Plain record for a context menu entry holding _id, contextMenuId, pos and an int invalid value;
 * the empty constructor lets the fields be filled one at a time.
 */
package jp.velvitia.hamoooooon.gsonmodel;

public class ContextMenuItem {
    public long _id;
    public int contextMenuId;
    public int pos;
    public int invalid;

    public ContextMenuItem() {
    }

    public ContextMenuItem(int contextMenuId, int pos, int invalid) {
        this.contextMenuId = contextMenuId;
        this.pos = pos;
        this.invalid = invalid;
    }
}
