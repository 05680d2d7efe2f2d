/*
 * Draws a hue ring with a saturation-brightness square inside it and an OK swatch below it, and
 * turns touches into a chosen color. All drawing happens with the origin moved to the ring's
 * centre, and onTouchEvent shifts touch points the same way, so the geometry fields left, right,
 * top and bottom serve both. Dragging on the ring sets the hue, and dragging on the square sets
 * saturation and brightness in that hue. A press that starts and ends on the swatch hands the
 * current color to the listener.
 */
package jp.velvitia.hamoooooon;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.SweepGradient;
import android.view.MotionEvent;
import android.view.View;

class ColorWheelView extends View {
    /**
     * Hue in degrees from 0 up to 360, used to tint the square; it is refreshed whenever a touch
     * on the ring changes the color.
     */
    private float hue = 0;
    private int radius = 200;
    private int sizeY = 200;
    private int strokeWidth = 24;
    /**
     * These initializers use the default radius of 200; the constructor recomputes them from the
     * real radius.
     */
    private float left = -radius / 2;
    private float right = radius / 2;
    private float top = (float) (radius * 1.2);
    private float bottom = (float) (radius * 1.5);
    private Shader hueShader;
    /**
     * The sweep gradient and the touch sampling both walk these seven stops over one turn, and
     * they start and end at red so the ring has no seam.
     */
    private final int[] hueColors = new int[] {Color.RED,
                                               Color.MAGENTA,
                                               Color.BLUE,
                                               Color.CYAN,
                                               Color.GREEN,
                                               Color.YELLOW,
                                               Color.RED,
    };
    private Shader brightnessShader;
    private int[] brightnessColors = new int[] {Color.BLACK, Color.GRAY, Color.WHITE};
    private Paint huePaint;
    private Paint brightnessPaint;
    private Paint colorPaint;
    private int color;
    private IntCallback listener;
    /**
     * True while a press that began on the OK swatch is held down.
     */
    private boolean touchActive;
    /**
     * While touchActive is set, tells whether the finger is still over the OK swatch; it chooses
     * the outline's opacity.
     */
    private boolean touchInSquare;

    ColorWheelView(Context context, IntCallback listener, int selectedColor, int dialogSize) {
        super(context);
        if (dialogSize <= 0) {
            radius = 200;
            sizeY = 200;
        } else {
            // Example: dialogSize 720 gives radius 240, so, relative to the ring's centre, the
            // square spans -120 to 120 on both axes and the swatch spans 288 to 360 vertically.
            radius = dialogSize / 3;
            sizeY = dialogSize / 3;
        }
        strokeWidth = 24;
        left = -radius / 2;
        right = radius / 2;
        top = (float) (radius * 1.2);
        bottom = (float) (radius * 1.5);
        this.listener = listener;
        color = selectedColor;
        hue = getHue(color);
        // Centred on the origin because onDraw translates the canvas to the ring's centre before
        // drawing.
        hueShader = new SweepGradient(0, 0, hueColors, null);
        brightnessShader = new LinearGradient(left, 0, right, 0, brightnessColors, null, Shader.TileMode.CLAMP);
        huePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        huePaint.setStyle(Paint.Style.STROKE);
        huePaint.setShader(hueShader);
        huePaint.setStrokeWidth(strokeWidth);
        brightnessPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        brightnessPaint.setStyle(Paint.Style.FILL);
        brightnessPaint.setShader(brightnessShader);
        brightnessPaint.setStrokeWidth(2);
        colorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        colorPaint.setStyle(Paint.Style.FILL);
        colorPaint.setColor(color);
        colorPaint.setStrokeWidth(5);
    }

    /**
     * Fills the square with about a hundred horizontal lines, one for each 0.01 step of brightness
     * from 0 up to 1, dark at the top and bright at the bottom. Each line is a left-to-right
     * gradient of ten colors in the current hue, with saturation rising from 0 to about 0.9. The
     * last shader built stays on brightnessPaint.
     */
    private void drawBrightnessBars(Canvas canvas) {
        int i = 0;
        float brightness = 0;
        while (brightness < 1) {
            brightnessColors = new int[10];
            float saturation = 0;
            for (i = 0; i < brightnessColors.length; i++) {
                brightnessColors[i] = hsvToColor(hue, saturation, brightness);
                saturation = (float) (saturation + 0.1);
            }
            brightnessShader = new LinearGradient(left, 0, right, 0, brightnessColors, null, Shader.TileMode.CLAMP);
            brightnessPaint.setShader(brightnessShader);
            // The line's y runs from left to about left + radius, which is the square's height;
            // onTouchEvent maps y back to brightness the same way.
            canvas.drawLine(left, left + radius * brightness, right, left + radius * brightness, brightnessPaint);
            brightness = brightness + 0.01f;
        }
    }

    protected void onDraw(Canvas canvas) {
        // Half the stroke is taken off so the ring's outer edge sits exactly at radius, matching
        // the touch test's band from radius - strokeWidth to radius.
        float r = radius - huePaint.getStrokeWidth() * 0.5f;
        // Moves the origin to the ring's centre; every later coordinate in this method is relative
        // to it.
        canvas.translate(radius, radius);
        canvas.drawOval(new RectF(-r, -r, r, r), huePaint);
        drawBrightnessBars(canvas);
        canvas.drawRoundRect(new RectF(left, top, right, bottom), 5, 5, colorPaint);
        Paint paint = new Paint();
        paint.setColor(AppHelper.getThemeTextColor());
        paint.setTextSize(20);
        paint.setAntiAlias(true);
        // The label's baseline at radius * 1.4 + 2 falls inside the swatch, which runs from 1.2 to
        // 1.5 times radius.
        canvas.drawText("OK", -14, (float) (radius * 1.4) + 2, paint);
        if (touchActive) {
            // setAlpha changes colorPaint's color, so the color is saved here and restored after
            // the outline, which keeps the selected color intact.
            int oldColor = colorPaint.getColor();
            colorPaint.setStyle(Paint.Style.STROKE);
            // Full opacity while the finger is over the swatch and half when it has slid off;
            // lifting the finger off the swatch then delivers nothing.
            if (touchInSquare) {
                colorPaint.setAlpha(255);
            } else {
                colorPaint.setAlpha(128);
            }
            canvas.drawRoundRect(new RectF(left - 5, top - 5, right + 5, bottom + 5), 5, 5, colorPaint);
            colorPaint.setStyle(Paint.Style.FILL);
            colorPaint.setColor(oldColor);
        }
    }

    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    	// The width spans the ring. A height of 2.8 times sizeY leaves room under the ring for the
    	// swatch, which ends 2.5 radii from the top. Example: radius 240 gives 480 by 672 pixels.
    	setMeasuredDimension(radius * 2, (int) ( sizeY * 2.8));
    }

    /**
     * Color.colorToHSV puts the hue, in degrees from 0 up to 360, at index 0.
     */
    private float getHue(int color) {
        float[] tmpColor = new float[3];
        Color.colorToHSV(color, tmpColor);
        return tmpColor[0];
    }

    /**
     * Blends one channel linearly and rounds the result; t of 0 gives a, and t of 1 gives b.
     */
    private int interpolateChannel(int a, int b, float t) {
        return a + Math.round(t * (b - a));
    }

    /**
     * Picks the color at fraction t along evenly spaced stops by blending the two neighbouring
     * stops channel by channel. Example with hueColors and t of 0.75: the scaled position is 4.5,
     * so GREEN and YELLOW mix half and half, giving red 128, green 255 and blue 0.
     */
    private int sampleGradient(int[] colors, float t) {
        // The end cases keep lower + 1 inside the array, because any t below 1 makes the scaled
        // position less than length - 1.
        if (t <= 0) {
            return colors[0];
        } else if (t >= 1) {
            return colors[colors.length - 1];
        }
        float scaledPosition = (colors.length - 1) * t;
        int lower = (int) scaledPosition;
        float localT = scaledPosition - lower;
        int lowerColor = colors[lower];
        int upperColor = colors[lower + 1];
        return Color.argb(interpolateChannel(Color.alpha(lowerColor), Color.alpha(upperColor), localT),
                interpolateChannel(Color.red(lowerColor), Color.red(upperColor), localT),
                interpolateChannel(Color.green(lowerColor), Color.green(upperColor), localT),
                interpolateChannel(Color.blue(lowerColor), Color.blue(upperColor), localT));
    }

    /**
     * Clamps each input into the range Color.HSVToColor expects before converting it: hue is
     * capped at 359, and saturation and brightness are kept within 0 to 1.
     */
    private int hsvToColor(float hue, float saturation, float brightness) {
        float[] tmpColor = new float[3];
        if (hue >= 360) {
            hue = 359;
        } else if (hue < 0) {
            hue = 0;
        }
        if (saturation > 1) {
            saturation = 1;
        } else if (saturation < 0) {
            saturation = 0;
        }
        if (brightness > 1) {
            brightness = 1;
        } else if (brightness < 0) {
            brightness = 0;
        }
        tmpColor[0] = hue;
        tmpColor[1] = saturation;
        tmpColor[2] = brightness;
        return Color.HSVToColor(tmpColor);
    }

    public boolean onTouchEvent(MotionEvent event) {
        // valid: the touch is on the OK button
        boolean valid = false;
        boolean inSquare = false;
        boolean inHueCircle = false;
        // Shifts the touch point into the centred coordinates that onDraw uses; sizeY always
        // equals radius, so both axes move by the same amount.
        float x = event.getX() - radius;
        float y = event.getY() - sizeY;
        float distance = (float) Math.sqrt(x * x + y * y);
        // Inside the circle only the ring band or the square can match; the OK swatch lies below
        // the circle, so it is tested only outside it.
        if (distance <= radius) {
            if (distance > radius - strokeWidth) {
                inHueCircle = true;
            } else if (x >= left && x < right && y >= left && y < right) {
                inSquare = true;
            }
        } else if (x >= left && x < right && y >= top && y < bottom) {
            valid = true;
        }
        switch (event.getAction()) {
        case MotionEvent.ACTION_DOWN:
            touchActive = valid;
            if (touchActive) {
                // A press that starts on the swatch begins with the highlight at full opacity.
                touchInSquare = true;
                invalidate();
                break;
            }
            // not on the OK button: handled like a move
        case MotionEvent.ACTION_MOVE:
            if (touchActive) {
                // While the press is held only the highlight changes, and the view redraws only
                // when the finger crosses the swatch edge.
                if (touchInSquare != valid) {
                    touchInSquare = valid;
                    invalidate();
                }
            } else if (inHueCircle) {
                // The angle is taken as a fraction of a full turn. atan2 gives -0.5 to 0.5, so
                // negatives are shifted into 0 to 1. Example: a touch straight above the centre (x
                // 0, y negative) gives -0.25, then 0.75, which samples between green and yellow.
                float angle = (float) Math.atan2(y, x) / (float) (Math.PI * 2);
                if (angle < 0) {
                    angle = 1 + angle;
                }
                color = sampleGradient(hueColors, angle);
                colorPaint.setColor(color);
                // The hue is read back from the sampled color so that the square redraws in this
                // hue.
                hue = getHue(color);
                invalidate();
            } else if (inSquare) {
                // Saturation grows from left to right and brightness from top to bottom, each
                // going from 0 at the left or top edge to about 1 at the opposite edge.
                float sat = (x - left) / radius;
                float br = (y - left) / sizeY;
                color = hsvToColor(hue, sat, br);
                colorPaint.setColor(color);
                invalidate();
            }
            break;
        case MotionEvent.ACTION_UP:
            if (touchActive) {
                if (valid) {
                    // Only a release still on the swatch delivers a color, namely the one
                    // colorPaint currently shows.
                    listener.onValueSelected(colorPaint.getColor());
                }
                touchActive = false;
                invalidate();
            }
            break;
        }
        // Returning true keeps the rest of the gesture's move and up events coming to this view.
        return true;
    }
}
