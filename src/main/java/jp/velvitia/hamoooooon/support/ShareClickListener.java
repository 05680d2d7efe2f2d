package jp.velvitia.hamoooooon.support;

import android.view.View;

/**
 * The analysis dialog's share button: hands the analysis text to another app.
 */
class ShareClickListener implements View.OnClickListener {
	final TweetAnalyzer analyzer;

	ShareClickListener(TweetAnalyzer analyzer) {
		this.analyzer = analyzer;
	}

	@Override
	public void onClick(View v) {
		try {
			StringUtils.share(analyzer.activity, analyzer.getResult().toString());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
