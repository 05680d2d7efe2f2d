/*
 * Single-method contract for attaching to a supplied ListView.
 */
package jp.velvitia.hamoooooon;

import android.widget.ListView;

public interface ListAttacher {
	void attachToList(ListView listView);
}
