/*
 * A preference that draws itself with its own layout and keeps the last view bound to it. Other
 * code reaches the widgets inside that row through getBoundView.
 */
package jp.velvitia.hamoooooon;

import android.content.Context;
import android.preference.Preference;
import android.util.AttributeSet;
import android.view.View;

public class DefaultAccountPreferenceScreen extends Preference {

    /**
     * 表示ビュー
     */
    View boundView;

    /**
     * コンストラクタ
     */
    public DefaultAccountPreferenceScreen(Context context, AttributeSet attrs) {
           this(context, attrs, 0);
    }
    public DefaultAccountPreferenceScreen(Context context, AttributeSet attrs, int defStyle) {
           super(context, attrs, defStyle);
            setLayoutResource(R.layout.preference_default_account);
    }

    /**
     * View設定時
     */
    @Override
    public void onBindView(View view) {

        //BoundViewに退避
        super.onBindView(view);
        // Replaced on every rebind. Before the first bind it is null, and so is getBoundView.
        boundView = view;
    }

    /**
     * BoundViewを返す
     */
    public View getBoundView(){
         return boundView;
    }
}
