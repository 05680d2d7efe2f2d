/*
 * Serializable file record with MIME type, URL, URL expiry, size and SHA-1 string.
 */
package jp.velvitia.hamoooooon.gsonmodel;

import java.io.Serializable;

public class FileSHA implements Serializable {

    public String mime_type;
    public String url;
    public String url_expires;
    public Integer size;
    public String sha1;

}
