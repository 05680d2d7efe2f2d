/*
 * Orders Integer keys by the sort order of the LauncherHelper each key maps to in the given table,
 * and breaks ties by item id.
 */
package jp.velvitia.hamoooooon;

import java.util.Comparator;
import java.util.Hashtable;

public class EntryComparator implements Comparator {
	Hashtable<Integer, LauncherHelper> items = null;
	
	public EntryComparator(Hashtable<Integer, LauncherHelper> items){
		this.items = items;
	}
	
	/**
	 * Example: two keys with sort order 2 and item ids 7 and 3 are compared by id, so the second
	 * key sorts first. Any failure, such as a key absent from the table, is printed and returns 0,
	 * so the pair counts as equal.
	 */
	public int compare(Object arg0, Object arg1) {
		try{
			Integer el = (Integer)arg0;
			Integer er = (Integer)arg1;
			
			LauncherHelper lel = items.get(el);
			LauncherHelper ler = items.get(er);
			
			Integer nl = lel.getSortOrder();
			Integer ll = ler.getSortOrder();
			if(nl.equals(ll) ){
				Integer l = new Integer(lel.getItemId());
				Integer r = new Integer(ler.getItemId());
				return l.compareTo(r);
			}
			return nl.compareTo(ll);
		}catch(Exception e){
			e.printStackTrace();
		}
		return 0;
	}

}
