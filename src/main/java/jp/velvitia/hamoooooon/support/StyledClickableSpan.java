/*
 * Base span with switchable link styling: each flag decides whether the text takes the paint's
 * link color and whether it is underlined.
 */
package jp.velvitia.hamoooooon.support;

import android.text.TextPaint;
import android.text.style.ClickableSpan;

public abstract class StyledClickableSpan extends ClickableSpan {
	private boolean underlined = true;
	private boolean colored = true;

	public StyledClickableSpan(final boolean underlined2, final boolean colored2) {
		super();
		this.underlined = underlined2;
		this.colored = colored2;
	}

	/**
	 * super is not called, so ClickableSpan's default color and underline are replaced. A false
	 * flag leaves that attribute as the paint already had it.
	 */
	@Override
	public void updateDrawState(final TextPaint tp) {

		if (this.colored) {
			tp.setColor(tp.linkColor);
		}

		if (this.underlined) {
			tp.setUnderlineText(true);
		}
	}

}
