/*
 * Identifies a message by its id and creation time and tracks when it was read; readTime is the
 * only mutable field and plays no part in equality.
 */
package jp.velvitia.hamoooooon.gsonmodel;

import java.io.Serializable;

public class MessageIdentity implements Serializable {
    String messageId;
    long createdMsec;
    long readTime;

    public MessageIdentity(String messageId, long createdMsec, long readTime) {
        this.messageId = messageId;
        this.createdMsec = createdMsec;
        this.readTime = readTime;
    }

    public void setReadTime(long readTime) {
        this.readTime = readTime;
    }

    public long getReadTime() {
        return readTime;
    }

    public String getMessageId() {
        return messageId;
    }

    public long getCreatedMsec() {
        return createdMsec;
    }

    @Override
    public boolean equals(Object obj) {
        boolean ret = false;
        if (obj != null) {
            if (this == obj) {
                ret = true;
            } else if (obj instanceof MessageIdentity) {
                try {
                    MessageIdentity messageIdentity = (MessageIdentity) obj;
                    // Creation time and id must both match; a null id on the other object throws,
                    // is caught and yields false.
                    ret = messageIdentity.getCreatedMsec() == getCreatedMsec() && messageIdentity.getMessageId().equals(getMessageId());
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }
        return ret;
    }

    @Override
    public int hashCode() {
        // The cast keeps only the low 32 bits of createdMsec; equal objects share createdMsec, so
        // they share this hash.
        return (int) createdMsec;
    }
}
