/*
 * Base for drawable shapes, holding a type tag from the constants, a color, a stroke width, an
 * optional alpha and an erase mode. getPaint turns these into an Android Paint that subclasses use
 * in draw.
 */
package jp.velvitia.hamoooooon.gsonmodel;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;

import java.io.Serializable;

public class DrawData implements Serializable {

    public static final String CIRCLEDATA = "circledata";
    public static final String LINEDATA = "linedata";
    public static final String RECTDATA = "rectdata";
    public static final String TEXTDATA = "textdata";

    String type = null;
    /**
     * Colors are ARGB ints, so this default color has full alpha.
     */
    Integer lineColor = 0XFF0000FF;
    Integer strokeWidth = 12;
    /**
     * null means getPaint leaves the color's own alpha as it is.
     */
    Integer mAlpha = null;
    boolean eraseMode = false;


    public DrawData(String type) {
        this.type = type;
    }


    public void setAlpha(int alpha) {
        mAlpha = alpha;
    }

    public boolean isErase() {
        return eraseMode;
    }

    public void setErase(boolean erase) {
        eraseMode = erase;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getStrokeWidth() {
        return strokeWidth;
    }

    public void setStrokeWidth(int strokeWidth) {
        this.strokeWidth = strokeWidth;
    }

    public Integer getLineColor() {
        return lineColor;
    }

    public void setLineColor(Integer lineColor) {
        this.lineColor = lineColor;
    }



    /**
     * Draws nothing; shapes such as CircleData override it.
     */
    public void draw(Canvas canvas) {
    }

    public Paint getPaint() {
        Paint p = new Paint();
        p.setColor(0XFF0000FF);
        int sw = getStrokeWidth();
        // A width of zero or less falls back to 1, so a width of 0 gives a 1-pixel stroke.
        if (sw <= 0) {
            p.setStrokeWidth(1f);
        } else {
            p.setStrokeWidth(sw);
        }
        // Erase mode paints with CLEAR so strokes remove what lies beneath them, and it forces a
        // width of 30 over the stored width.
        if (isErase()) {
            p.setColor(Color.TRANSPARENT);
            PorterDuffXfermode clearMode = new PorterDuffXfermode(PorterDuff.Mode.CLEAR);
            p.setXfermode(clearMode);
            p.setStrokeWidth(30f);
        } else {
            p.setColor(getLineColor());
        }
        // Alpha is applied last, so it replaces the alpha byte of whichever color was chosen; for
        // example, setAlpha(128) turns an opaque 0xFF alpha into 128.
        if (mAlpha != null) {
            p.setAlpha(mAlpha);
		}
		return p;
	}
}
