// Stand-in for the old Evernote Android SDK's EvernoteUtil: body hashes and en-media tags.
package com.evernote.client.oauth.android;

import com.evernote.edam.type.Resource;

import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class EvernoteUtil {
    private EvernoteUtil() {
    }

    /** MD5 hash of the stream's bytes, read to its end. */
    public static byte[] hash(InputStream in) throws IOException {
        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0;) md5.update(buf, 0, n);
            return md5.digest();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The en-media tag that shows the resource in note content. */
    public static String createEnMediaTag(Resource resource) {
        return createEnMediaTag(resource, null, null, null);
    }

    /** The en-media tag with the given width, height and alignment, each left out when null (not in the SDK). */
    public static String createEnMediaTag(Resource resource, Integer width, Integer height, String align) {
        StringBuilder tag = new StringBuilder("<en-media type=\"").append(resource.getMime()).append("\" hash=\"");
        for (byte b : resource.getData().getBodyHash()) tag.append(String.format("%02x", b & 0xff));
        tag.append('"');
        if (width != null) tag.append(" width=\"").append(width).append('"');
        if (height != null) tag.append(" height=\"").append(height).append('"');
        if (align != null) tag.append(" align=\"").append(align).append('"');
        return tag.append("/>").toString();
    }

    static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
