// Stand-in for the old Evernote Android SDK's FileData: a resource body read from a file.
package com.evernote.client.conn.mobile;

import com.evernote.edam.type.Data;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class FileData extends Data {
    public FileData(byte[] bodyHash, File file) throws IOException {
        byte[] body = new byte[(int) file.length()];
        InputStream in = new FileInputStream(file);
        try {
            for (int off = 0, n; off < body.length && (n = in.read(body, off, body.length - off)) > 0;) off += n;
        } finally {
            in.close();
        }
        setBodyHash(bodyHash);
        setSize(body.length);
        setBody(body);
    }
}
