/*
 * A page of interactions together with its min_id, max_id and more paging fields.
 */
package jp.velvitia.hamoooooon.gsonmodel;

import java.util.List;

public class AppNetInteractionList {
    public List<AppNetInteraction> interactionList;
    public String min_id;
    public String max_id;
    public Boolean more;
}
