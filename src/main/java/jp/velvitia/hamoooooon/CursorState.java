/*
 * Holds a paging cursor, starting at -1, and the last fetched IDs page.
 */
package jp.velvitia.hamoooooon;

import twitter4j.IDs;

public class CursorState {
    public long cursor;
    public IDs idsResponse;

    public CursorState()
    {
        // -1 is the Twitter cursor value that asks for the first page.
        cursor = -1L;
        idsResponse = null;
    }
}
