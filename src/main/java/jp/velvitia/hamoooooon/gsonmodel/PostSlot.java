/*
 * Serializable named group of PostAccount targets; the constructor keeps a reference to the given
 * list, and both fields are public.
 */
package jp.velvitia.hamoooooon.gsonmodel;

import java.io.Serializable;
import java.util.List;

public class PostSlot implements Serializable {
    public List<PostAccount> postAccountList;
    public String slotName;

    public PostSlot(List<PostAccount> postAccountList, String slotName) {
        this.postAccountList = postAccountList;
        this.slotName = slotName;
    }
}
