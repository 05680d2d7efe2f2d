/*
 * Pairs an UnderButtonTextView.Type with a position, storing the type as its enum name string and
 * turning it back through Type.getViewType on each getType call.
 */
package jp.velvitia.hamoooooon.gsonmodel;

import jp.velvitia.hamoooooon.UnderButtonTextView;

public class FeedUnderButtonItem {

    public int position;
    public String typeName;

    public FeedUnderButtonItem(UnderButtonTextView.Type type, int position) {
        this.position = position;
        this.typeName = type.name();
    }

    public UnderButtonTextView.Type getType() {
        return UnderButtonTextView.Type.getViewType(typeName);
    }

    /**
     * Equality looks only at the resolved type, so items of the same type at different positions
     * are equal. An exception while resolving is printed and leaves the result false.
     */
    @Override
    public boolean equals(Object obj) {
        boolean ret = false;
        if (obj != null) {
            if (this == obj) {
                ret = true;
            } else if (obj instanceof FeedUnderButtonItem) {
                try {
                    FeedUnderButtonItem obj2 =  (FeedUnderButtonItem) obj;
                    ret =  obj2.getType() == this.getType();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return ret;
    }
}
