/*
 * Polyline drawable: add appends points in order, and draw joins each consecutive pair with a
 * straight segment using the inherited getPaint.
 */
package jp.velvitia.hamoooooon.gsonmodel;

import android.graphics.Canvas;
import android.graphics.Paint;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class LineData extends DrawData implements Serializable {
    List<FloatPoint> pointList = new ArrayList<FloatPoint>();

    public LineData() {
        super("linedata");
    }

    public List<FloatPoint> getPointList() {
        return pointList;
    }

    public void add(FloatPoint point) {
        pointList.add(point);
    }

    @Override
    public void draw(Canvas canvas) {
        Paint paint = getPaint();
        // x and y hold the previous point; the first point only seeds them, so n points draw n-1
        // segments and a single point draws nothing.
        Float x = null;
        Float y = null;
        for (FloatPoint fp : getPointList()) {
            if (x == null) {
                x = fp.x;
                y = fp.y;
            } else {
                canvas.drawLine(x, y, fp.x, fp.y, paint);
                x = fp.x;
                y = fp.y;
            }
        }
    }
}
