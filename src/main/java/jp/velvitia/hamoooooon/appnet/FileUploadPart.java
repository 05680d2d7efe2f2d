package jp.velvitia.hamoooooon.appnet;

import java.io.InputStream;

/**
 * a() reports the length given at construction; client is stored but unused.
 */
class FileUploadPart extends b.a.b.a.a.a.d {

	final AppNetClient client ;
	final long length ;
	
	FileUploadPart(AppNetClient client, InputStream is, String cntnType, String name, long length) {
		super(is, cntnType, name);
		this.client = client ;
		this.length = length ;
	}
	
	@Override
	public long a() {
		return length ;
	}
}
