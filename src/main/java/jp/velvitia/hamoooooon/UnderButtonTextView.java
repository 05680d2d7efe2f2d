package jp.velvitia.hamoooooon;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

public class UnderButtonTextView extends TextView  {
    /**
     * Static and never cleared, so every code looked up once stays mapped for all views.
     */
    static Map<String, UnderButtonTextView$Type> typeCache = new HashMap<String, UnderButtonTextView$Type>();
    UnderButtonTextView$Type type = null;

    public UnderButtonTextView(Context context) {
        super(context);
    }

    public UnderButtonTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public UnderButtonTextView$Type getType() {
        return type;
    }

    public UnderButtonTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * A non-empty template under the type's name wins. A missing or empty template falls back to
     * the string resource, and a zero resource, as for Favorite, leaves the text unset.
     */
    public UnderButtonTextView(Context context, UnderButtonTextView$Type btt) {
        super(context);
        String text = null;
        HashMap<String, String> templates = HamoooooonApplication.getInstance().getTemplates();
        if (templates != null) {
            text = templates.get(btt.name());
            if (text != null) {
                if (text.length() <= 0) {
                    text = null;
                }
            }
        }
        if (text == null) {
            int type = btt.getStringType();
            if (type > 0) {
                setText(type);
            }
        } else {
            setText(text);
        }
        type = btt;
        setGravity(Gravity.CENTER);
    }

}
