package jp.velvitia.hamoooooon;

import android.content.Context;
import android.widget.Toast;

/**
 * Shows one toast; AppHelper.showNotification posts it to the main thread, since most callers run
 * on worker threads.
 */
class ToastRunnable implements Runnable {
    final Context context;
    final String message;
    final int duration;

    ToastRunnable(Context context, String message, int duration) {
        this.context = context;
        this.message = message;
        this.duration = duration;
    }

    @Override
    public void run() {
        try {
            // Any value other than LENGTH_LONG is shown as a short toast.
            Toast.makeText(context, message,
                    duration == Toast.LENGTH_LONG ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
