/*
 * Shows a toast described by a broadcast's extras: text, duration, and an optional gravity with x
 * and y offsets.
 */
package jp.velvitia.hamoooooon;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

public class TextReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		Bundle bundle = intent.getExtras();
        String message = bundle.getString("TEXT");
        int length = bundle.getInt("LENGTH");
        int gravity = bundle.getInt("GRAVITY");
        int xOffset = bundle.getInt("XOFFSET");
        int yOffset = bundle.getInt("YOFFSET");
		showToast(context, message, length, gravity, xOffset, yOffset);
	}
    private static void showToast(Context context, String message, int length, int gravity, int xOffset, int yOffset) {
        Toast toast = Toast.makeText(context, message, length);
        // A missing "GRAVITY" extra reads as 0. A gravity of 0 or less keeps the toast's default
        // placement and ignores the offsets.
        if(0 < gravity) {
            toast.setGravity(gravity, xOffset, yOffset);
        }
        toast.show();
    }
}
