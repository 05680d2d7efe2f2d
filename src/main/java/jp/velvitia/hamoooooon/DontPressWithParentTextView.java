/*
 * A TextView that ignores a press while its parent is already pressed, so a pressed row does not
 * press this text too; releasing a press always goes through.
 */
package jp.velvitia.hamoooooon;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

public class DontPressWithParentTextView extends TextView {

	public DontPressWithParentTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void setPressed(boolean pressed) {
		boolean update = true;
		if (pressed) {
			try {
				View v = (View) getParent();
				if (v.isPressed()) {
					update = false;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		if (update)
			super.setPressed(pressed);
	}
}
