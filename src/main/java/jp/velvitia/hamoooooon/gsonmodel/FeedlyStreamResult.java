/*
 * One page of entry id strings together with a continuation value.
 */
package jp.velvitia.hamoooooon.gsonmodel;

import java.io.Serializable;
import java.util.List;

public class FeedlyStreamResult implements Serializable {

    public List<String> ids;
    public String continuation;
}
