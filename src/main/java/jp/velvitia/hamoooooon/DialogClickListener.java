/*
 * Click handler that opens a color picker over the adapter's activity, starting at the stored data
 * color and passing the picked color to a listener built around this handler.
 */
package jp.velvitia.hamoooooon;

import android.view.View;

/**
 * ダイアログを開く
 *
 */
class DialogClickListener implements View.OnClickListener {
    final ColorListAdapter adapter;

    DialogClickListener(ColorListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v){
        ColorPickerDialog cd =
            new ColorPickerDialog(adapter.activity,
                new UserTextColorListener(this),
                AppHelper.getDataColor(adapter.activity));
        cd.show();
    }
}
