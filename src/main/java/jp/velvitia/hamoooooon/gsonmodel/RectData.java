/*
 * Drawable rectangle shape tagged "rectdata" that draws itself with the paint supplied by
 * DrawData.
 */
package jp.velvitia.hamoooooon.gsonmodel;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import java.io.Serializable;

public class RectData extends DrawData implements Serializable{
	FloatPoint rect1;
	FloatPoint rect2;

	public RectData(FloatPoint rect1,FloatPoint rect2) {
		super("rectdata");

		this.rect1 = rect1;
		this.rect2 = rect2;
	}
	/* (non-Javadoc)
	 * @see jp.velvitia.hamoooooon.gsonmodel.DrawData#draw(android.graphics.Canvas)
	 */
	@Override
	public void draw(Canvas canvas) {
		Paint paint=getPaint();
		// rect1 is used as the left and top and rect2 as the right and bottom of the rectangle, so
		// the two points are opposite corners.
		canvas.drawRect(new RectF(rect1.x,rect1.y,rect2.x,rect2.y), paint);

	}

}
