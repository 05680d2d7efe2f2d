package jp.velvitia.hamoooooon.appnet;

import java.io.InputStream;

/**
 * One file to upload with an App.net post: its open stream, MIME type, name and length.
 */
public class FileAttachment {
	public final InputStream inputStream;
	public final String contentType;
	public final String filename;
	public final long length;

	public FileAttachment(InputStream inputStream, String contentType, String filename, long length) {
		this.inputStream = inputStream;
		this.contentType = contentType;
		this.filename = filename;
		this.length = length;
	}
}
