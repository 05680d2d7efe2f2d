/*
 * Handler tied to ChangeIconActivity; its handleMessage does nothing with any message.
 */
package jp.velvitia.hamoooooon;

import android.os.Handler;
import android.os.Message;

class IconHandler extends Handler {
    final ChangeIconActivity activity;
    IconHandler(ChangeIconActivity activity) {
        this.activity = activity;
    }
    @Override
    public void handleMessage(Message message) {
    }
}
