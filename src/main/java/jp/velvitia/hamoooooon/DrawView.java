/*
 * Custom view that records and renders freehand lines, rectangles, circles and text. Touch events
 * are routed by mode. Text mode opens a text dialog on release; tool mode 1 draws a circle, 2 a
 * rectangle and 3 a mask circle; otherwise the touch draws a line. Shapes show a preview while
 * dragging and become a DrawData in the drawings list on release. Undo moves the last drawing to a
 * redo stack, redo moves it back, and adding a new drawing empties the redo stack. The text
 * dialogs set previewText directly and call invalidate.
 */
package jp.velvitia.hamoooooon;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import jp.velvitia.hamoooooon.gsonmodel.CircleData;
import jp.velvitia.hamoooooon.gsonmodel.DrawData;
import jp.velvitia.hamoooooon.gsonmodel.FloatPoint;
import jp.velvitia.hamoooooon.gsonmodel.LineData;
import jp.velvitia.hamoooooon.gsonmodel.RectData;
import jp.velvitia.hamoooooon.gsonmodel.TextData;

class DrawView extends View {
    final BlueLineActivity activity;
    /**
     * Color for new lines and shapes; setting it through setLineColor also turns erase mode off.
     */
    Integer lineColor = Color.BLUE;
    boolean eraseMode = false;
    int strokeWidth = 12;
    /**
     * Set by undo so the next onDraw wipes the canvas with CLEAR before repainting; it is reset as
     * soon as it is used.
     */
    boolean clearPending = false;
    /**
     * Null means no background fill is painted; mask circle mode sets it to black.
     */
    Integer canvasBackground = null;
    /**
     * Committed drawings in paint order; the last element is the one undo removes.
     */
    List<DrawData> drawings = new ArrayList<>();
    LineData currentLine = null;
    /**
     * Drawings taken off by undo, with the most recently undone last, which is the one redo
     * restores first.
     */
    List<DrawData> redoStack = new ArrayList<>();
    boolean textMode = false;
    /**
     * 0 draws lines, 1 circles, 2 rectangles and 3 mask circles; the text mode flag is checked
     * before this in onTouchEvent.
     */
    int toolMode = 0;
    /**
     * Start point of a circle drag in progress; it is null outside a gesture and reset on release.
     */
    FloatPoint circleCenter = null;
    CircleData previewCircle = null;

    FloatPoint rectStart = null;
    RectData previewRect = null;
    /**
     * Text drawn above the committed drawings while a text or cursor dialog is open.
     */
    TextData previewText = null;


    public DrawView(BlueLineActivity activity, Context context) {
        super(context);
        this.activity = activity;

        setFocusable(true);
    }

    public void setStrokeWidth(int strokeWidth) {
        this.strokeWidth = strokeWidth;
    }

    public int getStrokeWidth() {
        return strokeWidth;
    }

    public int getLineColor() {
        return lineColor;
    }

    public void setLineColor(int color) {
        lineColor = color;
        eraseMode = false;
        invalidate();
    }

    /**
     * Paints in a fixed order: optional clear, background, committed drawings, then the text,
     * rectangle and circle previews, with the in-progress line last so it sits on top.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        if (clearPending) {
            canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
            clearPending = false;
        }
        if (getCanvasBackground() != null) {
            canvas.drawColor(getCanvasBackground());
        }

        for (DrawData dd : getDrawings()) {
            dd.draw(canvas);
        }

        if (previewText != null) {
            previewText.draw(canvas);
        }

        if (previewRect != null) {
            previewRect.draw(canvas);
        }

        if (previewCircle != null) {
            previewCircle.draw(canvas);
        }

        if (currentLine != null) {
            currentLine.draw(canvas);
        }
    }


    public boolean isEraseMode() {
        return eraseMode;
    }

    /**
     * Flips erase mode and shows a short toast naming the new state.
     */
    public void toggleEraseMode() {
        if (isEraseMode()) {
            AppHelper.showNotification(activity, activity.getString(R.string.erase_mode_off), Toast.LENGTH_SHORT);
            eraseMode = false;
        } else {
            AppHelper.showNotification(activity, activity.getString(R.string.erase_mode_on), Toast.LENGTH_SHORT);
            eraseMode = true;
        }
    }

    public boolean canRedo() {
        return redoStack.size() > 0;
    }

    public boolean canUndo() {
        return drawings.size() > 0;
    }

    public void redo() {
        if (redoStack.size() > 0) {
            DrawData redoed = redoStack.remove(redoStack.size() - 1);
            drawings.add(redoed);
            invalidate();
        }
    }

    /**
     * Moves the newest drawing to the redo stack and flags a clear so it vanishes on the next
     * draw; an empty list does nothing.
     */
    public void undo() {
        if (drawings.size() > 0) {
            DrawData undone = drawings.remove(drawings.size() - 1);
            setClearPending(true);
            redoStack.add(undone);
            invalidate();
        }
    }

    public void setClearPending(boolean clear) {
        clearPending = clear;
    }

    public Integer getCanvasBackground() {
        return canvasBackground;
    }

    public void setCanvasBackground(Integer color) {
        canvasBackground = color;
        invalidate();
    }

    /**
     * Replaces the list but leaves the redo stack as it is, so redo can still bring back drawings
     * undone before the clear.
     */
    public void clearDrawings() {
        drawings = new ArrayList<>();
        invalidate();
    }

    /**
     * Does not invalidate; every caller here redraws itself afterwards.
     */
    public void addDrawing(DrawData ld) {
        drawings.add(ld);
        redoStack.clear();// 新しく追加されところまできたらクリア
    }

    public void setTextMode(boolean textMode) {
        this.textMode = textMode;
    }

    public boolean isTextMode() {
        return textMode;
    }

    boolean isMaskCircleMode()
    {
        return (toolMode == 3);
    }
    boolean isCircleMode()
    {
        return (toolMode == 1);
    }
    boolean isRectMode()
    {
        return (toolMode == 2);
    }
    public void resetTool()
    {
        this.toolMode = 0;
    }
    /**
     * Text mode wins over toolMode in onTouchEvent and lasts for one tap, which opens the text
     * dialog and switches it off.
     */
    public void enableTextMode() {
        AppHelper.showNotification(HamoooooonApplication.getInstance(), activity.getString(R.string.change_blue_textmode_toast), Toast.LENGTH_LONG);
        setTextMode(true);
    }
    public void setRectMode()
    {
        this.toolMode = 2;
    }
    public void setCircleMode()
    {
        this.toolMode = 1;
    }
    public void setMaskCircleMode()
    {
        this.toolMode = 3;
    }

    void showTextDialog(FloatPoint p)
    {
        TextInputDialog dialog = new TextInputDialog(DrawView.this, activity, R.style.MyDialog);
        dialog.showAt(p);
    }

    /**
     * Focuses the field now and shows the soft keyboard after delay milliseconds; the Handler
     * binds to the calling thread's Looper, so this must run on a thread that has one, such as the
     * UI thread.
     */
    void showKeyboard(EditText tv, long delay, boolean selectAll)
    {
        Handler h = new Handler();
        tv.requestFocus();
        h.postDelayed(new DrawViewShowKeyboardRunnable(this, tv, selectAll), delay);
    }


    /**
     * Always returns true, so the view keeps receiving the move and up events of each gesture.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float evx = event.getX();
        float evy = event.getY();
        FloatPoint dp = new FloatPoint(evx, evy);

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // In text mode, down and move events are ignored and only the release acts.
                if (isTextMode())
                {
                    break;
                }
                else if (isRectMode())
                {
                    rectStart = dp;
                }
                else if (isMaskCircleMode())
                {
                    circleCenter = dp;
                }
                else if (isCircleMode())
                {
                    circleCenter = dp;
                }
                else
                {
                    // Line mode fixes the erase flag, color and width at touch-down, so changes
                    // during the stroke do not affect it.
                    currentLine = new LineData();
                    currentLine.setErase(isEraseMode());
                    currentLine.setLineColor(lineColor);
                    currentLine.setStrokeWidth(activity.drawView.getStrokeWidth());
                    currentLine.add(dp);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (isTextMode())
                {
                    break;
                }
                else if (isRectMode())
                {
                    if (rectStart != null) {
                        previewRect = new RectData(rectStart, dp);
                        previewRect.setLineColor(lineColor);
                        previewRect.setStrokeWidth(activity.drawView.getStrokeWidth());
                        previewRect.setErase(isEraseMode());
                        invalidate();
                    }
                }
                else if (isCircleMode()||isMaskCircleMode())
                {
                    if (circleCenter != null) {
                        // The radius is the distance from the center to the finger; e.g. center
                        // (0, 0) and touch (30, 40) give sqrt(900 + 1600) = 50.
                        previewCircle = new CircleData(circleCenter, (float) Math.sqrt(Math.abs(circleCenter.x - evx) * Math.abs(circleCenter.x - evx) + Math.abs(circleCenter.y - evy) * Math.abs(circleCenter.y - evy)));
                        previewCircle.setLineColor(lineColor);
                        previewCircle.setStrokeWidth(activity.drawView.getStrokeWidth());
                        previewCircle.setErase(isEraseMode());
                        // The mask preview is drawn at alpha 50, while a normal circle preview
                        // keeps its default alpha.
                        if (isMaskCircleMode()) {
                            previewCircle.setAlpha(50);
                        }
                        invalidate();
                    }
                }
                else
                {
                    if (currentLine != null) {
                        currentLine.add(dp);
                        invalidate();
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                if (isTextMode())
                {
                    showTextDialog(dp);
                    setTextMode(false);
                }
                else if (isRectMode())
                {
                    // The preview is dropped before the final rectangle is built from the same
                    // start and release points.
                    previewRect = null;
                    if (rectStart != null) {
                        RectData rect = new RectData(rectStart, dp);
                        rect.setLineColor(lineColor);
                        rect.setStrokeWidth(activity.drawView.getStrokeWidth());
                        rect.setErase(isEraseMode());
                        rectStart = null;
                        addDrawing(rect);
                        invalidate();
                    }
                }
                else if (isMaskCircleMode())
                {
                    previewCircle = null;
                    if (circleCenter != null) {
                        CircleData circle = new CircleData(circleCenter, (float) Math.sqrt(Math.abs(circleCenter.x - evx) * Math.abs(circleCenter.x - evx) + Math.abs(circleCenter.y - evy) * Math.abs(circleCenter.y - evy)));
                        // Mask circle sets a black background and commits the circle as an erasing
                        // shape whatever the erase flag is, then falls back to line mode after
                        // this single use.
                        this.activity.drawView.setCanvasBackground(Color.BLACK);
                        circle.setLineColor(lineColor);
                        circle.setStrokeWidth(activity.drawView.getStrokeWidth());
                        circle.setErase(true);
                        circleCenter = null;
                        addDrawing(circle);
                        invalidate();
                        this.resetTool();
                    }
                }
                else if (isCircleMode())
                {
                    previewCircle = null;
                    if (circleCenter != null) {
                        CircleData circle = new CircleData(circleCenter, (float) Math.sqrt(Math.abs(circleCenter.x - evx) * Math.abs(circleCenter.x - evx) + Math.abs(circleCenter.y - evy) * Math.abs(circleCenter.y - evy)));
                        circle.setLineColor(lineColor);
                        circle.setStrokeWidth(activity.drawView.getStrokeWidth());
                        circle.setErase(isEraseMode());
                        circleCenter = null;
                        addDrawing(circle);
                        invalidate();
                    }
                }
                else
                {
                    // Relies on currentLine having been created by the matching down event in line
                    // mode; the release point is added before the line is committed.
                    currentLine.add(dp);
                    addDrawing(currentLine);
                    currentLine = null;
                    invalidate();
                }
        }
        return true;
    }

    public List<DrawData> getDrawings() {
        return drawings;
    }
}
