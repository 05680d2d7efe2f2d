/*
 * Shows a popup action menu for the post screen or for a single post item: the activity fills a
 * ContextMenuBuilder, which is then displayed in an ActionPopupWindow. The current window is kept
 * in popup, and dismissPopup, the dismiss listener and showMenu each clear or replace it, so at
 * most one window is tracked. Item choices go through PopupMenuItemListener, which sets the
 * activity's fileMode to true before dispatching, while showMenu resets it to false.
 */
package jp.velvitia.hamoooooon;

import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import jp.velvitia.hamoooooon.popupmenu.ActionPopupWindow;
import jp.velvitia.hamoooooon.popupmenu.ContextMenuBuilder;
import jp.velvitia.hamoooooon.popupmenu.DimensionUtils;
import jp.velvitia.hamoooooon.popupmenu.MenuItemListener;

class ContextMenuPopupController {

	final TwitterPostBaseActivity activity;

	ContextMenuPopupController(TwitterPostBaseActivity twitterPostBaseActivity) {
		activity = twitterPostBaseActivity;
		// Both listeners are created once and reused for every popup this controller shows.
		dismissListener = new ContextMenuPopupDismissListener(this);
		menuItemListener = new PopupMenuItemListener(this);
 	}

	PopupWindow.OnDismissListener dismissListener = null;

	private MenuItemListener menuItemListener;
	
	
	ActionPopupWindow popup = null;

	public void dismissPopup() {
		if (popup != null) {
			popup.dismiss();
			popup = null;
		}
	}

	public ActionPopupWindow getPopup() {
		return popup;
	}

	public void showContextMenu(View v) {
		ContextMenuBuilder builder = new ContextMenuBuilder(false);
		activity.buildPostMenu(builder);
		showMenu(builder, v);

	}

	public void showTweetMenu(PostItem tweet, View v) {
		ContextMenuBuilder builder = new ContextMenuBuilder(false);
		activity.showItemMenu(builder,tweet);
		showMenu(builder, v);
		
	}


	private void showMenu(ContextMenuBuilder builder, View v) {
		// Dismissing the previous window fires its dismiss listener, which nulls the field before
		// the new window is assigned.
		if (popup != null) {
			popup.dismiss();
		}
		activity.fileMode = false;
		Display disp = activity.getWindowManager().getDefaultDisplay();
		DisplayMetrics metrics = new DisplayMetrics();
		disp.getMetrics(metrics);
		// popup spans 85% of the screen width
		int width = (int) (metrics.widthPixels * 0.85);
		// With a 1080 px wide screen the width computed above is 918 px.
		popup = new ActionPopupWindow(activity.getActivity(), v, width, builder,
				null);
		popup.setupWindow();
		popup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		popup.setListener(menuItemListener);
		// Offsets of 5 dp and 20 dp are converted to pixels for the current screen density.
		int x = DimensionUtils.dpToPx(activity.getActivity(), 5);
		int y = DimensionUtils.dpToPx(activity.getActivity(), 20);

		popup.showAt(Defaults.getDefaultCode(), x, y);

		// The listener is attached after showAt, so it covers the later closing of this window.
		popup.setOnDismissListener(dismissListener);
	}

}
