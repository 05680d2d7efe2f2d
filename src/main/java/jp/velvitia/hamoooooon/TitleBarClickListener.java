/*
 * Reads the stored title-bar command at each click and hands it to CustomButtonManager to run, so
 * a changed setting takes effect without rebuilding the listener.
 */
package jp.velvitia.hamoooooon;

import android.view.View;

	/** タイトルバークリックリスナ */
	class TitleBarClickListener implements View.OnClickListener {
		/** 呼び出し元Activity */
		final TwitterPostBaseActivity activity;

		/**
		 * コンストラクタ
		 */
		TitleBarClickListener(TwitterPostBaseActivity activity) {
			this.activity = activity;
		}

		public void onClick(final View ui) {

				String tbClick = PreferenceKey.TITLEBAR_CLICK_COMMAND.getString(activity.getActivity());

				CustomButtonManager.getInstance().runAction(activity, tbClick);


		}
	};
