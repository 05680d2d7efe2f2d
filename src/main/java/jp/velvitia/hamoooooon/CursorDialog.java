/*
 * Dialog that lets the user nudge a pending text drawing around the DrawView and change its size
 * before committing it. While it is open, the text is the view's preview. The arrow buttons shift
 * its point, and the seek bar is handed to CursorSizeListener. OK adds the text as a drawing, and
 * dismissal clears the preview through CursorDismissListener.
 */
package jp.velvitia.hamoooooon;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.SeekBar;

import jp.velvitia.hamoooooon.gsonmodel.FloatPoint;
import jp.velvitia.hamoooooon.gsonmodel.TextData;

public class CursorDialog extends AlertDialog implements View.OnClickListener {
    final DrawView drawView;
    TextData textData;
    SeekBar sizeBar;

    public CursorDialog(DrawView drawView, Activity activity, TextData textData) {
        super(activity, R.style.MyDialog);

        this.drawView = drawView;
        this.textData = textData;

        setupDialog(activity);
    }

    /**
     * Called from the constructor. It builds the view, wires the listeners, shows the text as the
     * preview and displays the dialog at once, so constructing a CursorDialog is enough to show
     * it.
     */
    public void setupDialog(Activity activity) {
        LayoutInflater inflater = activity.getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.blueline_cursor_dialog, null);
        ((Button) dialogView.findViewById(R.id.cursor_up)).setOnClickListener(this);
        ((Button) dialogView.findViewById(R.id.cursor_left)).setOnClickListener(this);
        ((Button) dialogView.findViewById(R.id.cursor_down)).setOnClickListener(this);
        ((Button) dialogView.findViewById(R.id.cursor_right)).setOnClickListener(this);

        sizeBar = (SeekBar) dialogView.findViewById(R.id.seekbar);
        sizeBar.setMax(1000);
        // The slider starts at the text's current size, truncated to an int, within a 0 to 1000
        // range.
        sizeBar.setProgress(textData.getTextSize().intValue());
        sizeBar.setOnSeekBarChangeListener(new CursorSizeListener(this));

        setView(dialogView);

        setButton("OK", new CursorOkListener(this));
        setOnDismissListener(new CursorDismissListener(this));

        drawView.previewText = textData;
        drawView.invalidate();

        show();
    }

    @Override
    public void onClick(View view) {
        float deltax = 0F;
        float deltay = 0F;
        int id = view.getId();
        float moveStep = 10F;
        // Any other view id leaves both deltas at zero, so the text only redraws in place.
        switch (id) {
            case R.id.cursor_up:
                deltay = deltay - moveStep;
                break;
            case R.id.cursor_down:
                deltay = deltay + moveStep;
                break;
            case R.id.cursor_left:
                deltax = deltax - moveStep;
                break;
            case R.id.cursor_right:
                deltax = deltax + moveStep;
                break;
            default:
                break;
        }
        // The point is changed in place on the shared TextData; e.g. two presses of up from (100,
        // 200) leave it at (100, 180).
        FloatPoint p = textData.getPoint();
        p.x = p.x + deltax;
        p.y = p.y + deltay;
        drawView.previewText = textData;
        drawView.invalidate();
    }
}
