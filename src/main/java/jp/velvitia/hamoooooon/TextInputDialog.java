/*
 * Dialog where the user types text to place at a touched point on the DrawView. showAt builds and
 * shows it with a size slider that previews the text live. OK or Enter call commitText, which
 * builds the TextData and, 500 ms later, passes it to a CursorDialog for positioning. The
 * clearPreviewOnDismiss flag tells the dismiss listener whether to drop the preview.
 */
package jp.velvitia.hamoooooon;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Color;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import jp.velvitia.hamoooooon.gsonmodel.FloatPoint;
import jp.velvitia.hamoooooon.gsonmodel.TextData;

public class TextInputDialog extends AlertDialog {
    final DrawView drawView;
    FloatPoint point;
    SeekBar sizeBar;
    Activity activity;
    /**
     * commitText turns this off, so the preview stays on screen until the cursor dialog takes it
     * over.
     */
    boolean clearPreviewOnDismiss = true;

    public TextInputDialog(DrawView drawView, Activity activity, int theme) {
        super(activity, theme);
        this.drawView = drawView;
        this.activity = activity;
    }

    public void showAt(FloatPoint point) {
        this.point = point;
        LayoutInflater inflater = activity.getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.blueline_text_input, null);
        TextView body = (TextView) dialogView.findViewById(R.id.body);

        sizeBar = (SeekBar) dialogView.findViewById(R.id.seekbar);

        final EditText input = (EditText) dialogView.findViewById(R.id.EditSearchText);

        sizeBar.setMax(1000);
        // The default size is 120 out of 1000, and the label is set by hand here because this
        // progress is set before the listener is attached.
        sizeBar.setProgress(120);

        sizeBar.setOnSeekBarChangeListener(new TextSizeListener(this, body, input));
        body.setText("TextSize:" + 120);
        dialogView.setBackgroundColor(Color.TRANSPARENT);

        setView(dialogView);
        setButton("OK", new TextOkListener(this, input));
        input.setBackgroundColor(0x40FFFFFF);
        input.setTextColor(Color.BLACK);

        input.addTextChangedListener(new TextInputWatcher(this));

        this.setOnKeyListener(new TextKeyListener(this, input));

        setOnDismissListener(new TextDismissListener(this));

        show();

        // The keyboard is requested 300 ms after show().
        drawView.showKeyboard(input, 300, false);
    }

    /**
     * Requires showAt to have run first, because it reads point and sizeBar; the size is taken
     * from the slider's current progress.
     */
    void commitText(String text) {
        TextData textData = new TextData(point);
        textData.setText(text);
        textData.setLineColor(drawView.lineColor);
        textData.setTextSize(sizeBar.getProgress());
        clearPreviewOnDismiss = false;

        Handler h = new Handler();
        // The 500 ms delay runs on the calling thread's Looper before the cursor dialog appears.
        h.postDelayed(new ShowCursorDialogRunnable(TextInputDialog.this, textData), 500);
    }
}
