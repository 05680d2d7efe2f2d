/*
 * Callback that receives how many tweets a timeline load inserted.
 */
package jp.velvitia.hamoooooon;

interface InsertCountCallback {
    void onInserted(int count);
}
