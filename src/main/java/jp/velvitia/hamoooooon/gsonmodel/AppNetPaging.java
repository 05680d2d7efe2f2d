/*
 * Paging options turned into a map of request parameters.
 */
package jp.velvitia.hamoooooon.gsonmodel;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class AppNetPaging implements Serializable {
    public String since_id;
    public String before_id;
    public Integer count;

    public Map<String, String> getParameter() {
        // Only non-null fields become entries: since_id "100" with count 20 gives {since_id=100,
        // count=20}, and all-null fields give an empty map.
        Map<String, String> result = new HashMap<>();
        if (since_id != null) {
            result.put("since_id", since_id);
        }
        if (before_id != null) {
            result.put("before_id", before_id);
        }
        if (count != null) {
            result.put("count", "" + count);
        }
        return result;
    }
}
