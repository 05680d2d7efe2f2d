package jp.velvitia.hamoooooon;

import android.view.View;

class ShowFolderPickerListener implements View.OnClickListener {
    final MainDialogHost host;

    ShowFolderPickerListener(MainDialogHost host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        // Opens a ConfirmDialog for the host's activity and passes it the current account count.
        new ConfirmDialog(this.host.activity, new UnderButtonColorListener(this),
                AppHelper.getAccountCount(this.host.activity)).show();
    }
}
