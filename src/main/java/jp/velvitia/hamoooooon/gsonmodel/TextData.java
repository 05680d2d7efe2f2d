/*
 * Drawable text shape tagged "textdata", placed at a fixed point, with text and size that can be
 * changed.
 */
package jp.velvitia.hamoooooon.gsonmodel;

import android.graphics.Canvas;
import android.graphics.Paint;

import java.io.Serializable;

public class TextData extends DrawData implements Serializable {
	public TextData(FloatPoint point) {
		super("textdata");
		this.point = point;
	}

	public Integer getTextSize() {
		return textSize;
	}

	public void setTextSize(Integer textSize) {
		this.textSize = textSize;
	}

	String text = "";
	/**
	 * Until the setters are called, the text is empty and the size is 50.
	 */
	Integer textSize = 50;

	public void setText(String string) {
		text = string;
	}

	public String getText() {
		return text;
	}

	FloatPoint point;

	public FloatPoint getPoint() {
		return point;
	}

	@Override
	public void draw(Canvas canvas) {
		Paint paint=getPaint();
		// Sets the size on the paint from getPaint before drawing. In drawText, point.y is the
		// text baseline, not its top.
		paint.setTextSize(getTextSize());
		canvas.drawText(text, point.x, point.y, paint);
	}
}
