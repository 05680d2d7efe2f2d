/*
 * Serializable record of a start and an end offset, set once in the constructor and read through
 * start() and end().
 */
package jp.velvitia.hamoooooon.gsonmodel;

import java.io.Serializable;

public class MatcherResultItem implements Serializable {
    int match_start;
    int match_end;

    public MatcherResultItem(int match_start, int match_end) {
        this.match_start = match_start;
        this.match_end = match_end;
    }

    public int start() {
        return match_start;
    }

    public int end() {
        return match_end;
    }
}
