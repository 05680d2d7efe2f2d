/*
 * Serializable 2D point whose float coordinates are boxed into Float fields.
 */
package jp.velvitia.hamoooooon.gsonmodel;

import java.io.Serializable;

public class FloatPoint implements Serializable {
    public Float x;
    public Float y;

    public FloatPoint(float x, float y) {
        this.x = x;
        this.y = y;
    }
}
