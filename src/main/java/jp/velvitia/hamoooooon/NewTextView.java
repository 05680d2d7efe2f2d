/*
 * A TextView subclass with the three standard view constructors; getText only calls TextView's
 * version, so it behaves like a plain TextView.
 */
package jp.velvitia.hamoooooon;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class NewTextView extends TextView{

    public NewTextView(Context context) {
        super(context);
    }

    public NewTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NewTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public CharSequence getText() {
        return super.getText();
    }
}
