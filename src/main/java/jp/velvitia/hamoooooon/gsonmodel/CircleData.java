/*
 * Circle shape built on DrawData: it stores a center and radius and draws them with the paint from
 * the base class.
 */
package jp.velvitia.hamoooooon.gsonmodel;

import android.graphics.Canvas;
import android.graphics.Paint;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CircleData extends DrawData implements Serializable {
    FloatPoint center;
    float radius;
    List<FloatPoint> pointList = new ArrayList<>();
    boolean eraseMode = false;

    public CircleData(FloatPoint center, float radius) {
        // Passes the CIRCLEDATA tag so that getType identifies this shape.
        super(CIRCLEDATA);
        this.center = center;
        this.radius = radius;
    }

    public FloatPoint getCenter() {
        return center;
    }

    public float getRadius() {
        return radius;
    }

    @Override
    public void draw(Canvas canvas) {

        Paint paint = getPaint();
        // Anti-aliasing smooths the edge; color, width, erase mode and alpha all come from
        // getPaint.
        paint.setAntiAlias(true);
        canvas.drawCircle(getCenter().x, getCenter().y, getRadius(), paint);
    }
}
