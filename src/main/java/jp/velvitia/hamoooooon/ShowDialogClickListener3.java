package jp.velvitia.hamoooooon;

import android.view.View;

class ShowDialogClickListener3 implements View.OnClickListener {
    final ColorListAdapter parent;

    ShowDialogClickListener3(ColorListAdapter parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(View v) {
        new ColorPickerDialog(parent.activity, new ColorSelectedListener(this), AppHelper.getAccountCount(parent.activity)).show();
    }
}
