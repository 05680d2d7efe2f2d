/*
 * Orders direct messages by creation date in descending order when the adapter sorts its list.
 */
package jp.velvitia.hamoooooon;

import java.util.Comparator;
import java.util.Date;

import twitter4j.DirectMessage;

public class MessageDateComparator implements Comparator {
    final DirectMessageAdapter adapter;

    public MessageDateComparator(DirectMessageAdapter adapter) {
        this.adapter = adapter;
    }

    // newest first
    public int compare(Object obj1, Object obj2) {
        // Arguments are swapped, so a later obj1 gives a negative result. For example, obj1 at
        // 10:00 and obj2 at 09:00 compare negative, putting obj1 first.
        Date createdTime1 = ((DirectMessage) obj2).getCreatedAt();
        Date createdTime2 = ((DirectMessage) obj1).getCreatedAt();
        return createdTime1.compareTo(createdTime2);
    }
}
