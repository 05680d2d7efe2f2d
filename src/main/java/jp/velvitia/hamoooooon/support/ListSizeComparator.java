/*
 * Comparator that orders map keys by the size of the list each key maps to, from largest to
 * smallest.
 */
package jp.velvitia.hamoooooon.support;

import java.util.Comparator;
import java.util.List;
import java.util.Map;

class ListSizeComparator implements Comparator {
	final TweetAnalyzer owner;
	final Map lists;
	
    ListSizeComparator(TweetAnalyzer owner, Map lists) {
    	this.owner = owner;
    	this.lists = lists;
    }

    public int compare(Object a, Object b) {
        int ret = 0;
	// Any failure, such as a missing key or a non-String key, makes the pair compare as equal.
	try {
            String ak = (String) a;
            String bk = (String) b;
            Integer ai = new Integer(((List) lists.get(ak)).size());
            Integer bi = new Integer(((List) lists.get(bk)).size());
            // The operands are swapped to sort in descending order; sizes 3 and 7 put the key with
            // 7 first.
            ret = bi.compareTo(ai);           
        } catch (Exception e) {
        }
        return ret;
    }
}
