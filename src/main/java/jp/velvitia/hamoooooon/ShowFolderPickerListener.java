package jp.velvitia.hamoooooon;

import android.view.View;

class ShowFolderPickerListener implements View.OnClickListener {
    final ColorListAdapter host;

    ShowFolderPickerListener(ColorListAdapter host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        // Opens a ColorPickerDialog for the host's activity and passes it the current account count.
        new ColorPickerDialog(this.host.activity, new UnderButtonColorListener(this),
                AppHelper.getAccountCount(this.host.activity)).show();
    }
}
