/*
 * Serializable message text with a list of picture URI strings.
 */
package jp.velvitia.hamoooooon.gsonmodel;

import java.io.Serializable;
import java.util.List;

public class MessageBody implements Serializable {
    public String messageBody;
    public List<String> pictureUriList;
}
