package jp.velvitia.hamoooooon.appnet;

import java.io.InputStream;

/**
 * getContentLength() reports the length given at construction; client is stored but unused.
 */
class CoverUploadPart extends org.apache.http.entity.mime.content.InputStreamBody {

	final AppNetClient client ;
	final long length ;
	
	CoverUploadPart(AppNetClient client, InputStream is, String cntnType, String name, long length) {
		super(is, cntnType, name);
		this.client = client ;
		this.length = length ;
	}
	
	@Override
	public long getContentLength() {
		return length ;
	}
}
