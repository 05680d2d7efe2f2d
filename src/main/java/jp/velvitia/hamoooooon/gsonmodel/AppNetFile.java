/*
 * Gson-mapped file record with its derived files, source, owner and metadata. Its helpers build a
 * short display text and parse the creation timestamp, which is cached in createdDate after the
 * first success.
 */
package jp.velvitia.hamoooooon.gsonmodel;

import java.io.Serializable;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;
import java.util.TimeZone;

public class AppNetFile implements Serializable {
    public Map<String, FileSHA> derived_files;
    public Map<String, String> source;
    public String kind;
    public Boolean complete;
    public String url_expires;
    public String sha1;
    public String mime_type;
    public String id;
    public String type;
    public String file_token;
    public String url;
    public String name;
    public AppNetUser user;
    public String created_at;
    Date createdDate = null;
    public Integer size;
    public Integer total_size;


    public String getUrl() {
        return url;
    }

    public AppNetUser getUser() {
        return user;
    }

    public String getText() {
        StringBuilder sb = new StringBuilder();
        // The mime_type and total_size lines are added only when present, for example
        // "a.png\nmime_type:image/png\ntotal_size:2048\n".
        sb.append(name);
        sb.append("\n");
        if (mime_type != null)
        {
            sb.append("mime_type:");
            sb.append(mime_type);
            sb.append("\n");
        }
        if (total_size != null)
        {
            sb.append("total_size:");
            sb.append(total_size);
            sb.append("\n");
        }
        return sb.toString();
    }

    public Date getCreatedDate() {
        // created_at is parsed only once; later calls reuse the cached Date.
        if (createdDate == null) {
            DateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
            try {
                // The pattern's Z is a quoted literal and is not read as a zone, so the time zone
                // must be set to UTC for the text to be taken as UTC.
                sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
                createdDate = sdf.parse(created_at);
            } catch (ParseException e) {
                e.printStackTrace();
                // On a parse failure the current time is returned but not cached, so the next call
                // tries the parse again.
                return new Date();
            }
        }
        return createdDate;
    }
}
