/*
 * Parameters for a new post: text, reply_to and annotations, stored as given to the constructor so
 * they can be serialized together.
 */
package jp.velvitia.hamoooooon.gsonmodel;

import java.io.Serializable;
import java.util.List;

public class CreateAppNetPostParam implements Serializable {
    public String text;
    public String reply_to;
    public List<AppNetAnnotation> annotations;

    public CreateAppNetPostParam(String text, String reply_to, List<AppNetAnnotation> annotations) {
        super();
        this.text = text;
        this.reply_to = reply_to;
        this.annotations = annotations;
    }
}
