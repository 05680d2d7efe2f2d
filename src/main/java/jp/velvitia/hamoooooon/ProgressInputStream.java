/*
 * Wraps a stream and counts bytes as they are read, posting a notification whose progress bar and
 * "read / total" text follow the count. Each read overload forwards to the delegate and passes the
 * number of bytes it obtained to addProgress.
 */
package jp.velvitia.hamoooooon;

import android.app.NotificationManager;
import android.support.v4.app.NotificationCompat;

import java.io.IOException;
import java.io.InputStream;

import jp.velvitia.html.DelegatingInputStream;

public class ProgressInputStream extends DelegatingInputStream {
	long total;
	String name;
	NotificationManager notificationManager;
	int notificationId = 0;
	int progress = 0;
	public ProgressInputStream(InputStream arg0,long total,String name) {
		super(arg0);
		this.total = total;
		this.name = name;
	}
	private NotificationCompat.Builder builder;

	@Override
	public void close() throws IOException {
		super.close();
	}
	
	private final void addProgress(int readLen){
		// Reports only when a notification manager is assigned and bytes actually arrived. End of
		// stream (-1) and zero-length reads are skipped.
		if(notificationManager != null && readLen > 0){
			progress += readLen;
			// Both values go in as ints, so total must fit in an int. For example, after 1024 of
			// 4096 bytes the text reads "1024 / 4096".
			builder.setProgress((int)total, progress, false);
			StringBuilder sb = new StringBuilder(100);
			sb.append(progress);
			sb.append(" / ");
			sb.append(total);
			builder.setContentText(sb.toString());
			notificationManager.notify(notificationId, builder.build());
		}
	}

	@Override
	public int read() throws IOException {
		int len = super.read();
		// read() returns the byte value, so one byte was consumed unless at end of stream
		addProgress(len < 0 ? 0 : 1);
		return len;
	}
	@Override
	public int read(byte[] buffer) throws IOException {
		int len = super.read(buffer);
		addProgress(len);
		return len;
	}

	@Override
	public int read(byte[] buffer, int byteOffset, int byteCount)
			throws IOException {
		int len = super.read(buffer, byteOffset, byteCount);
		addProgress(len);
		return len;
	}
	
}
