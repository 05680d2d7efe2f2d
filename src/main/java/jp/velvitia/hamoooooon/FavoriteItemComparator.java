/*
 * Orders favorite items: folders come first, folders sort by name among themselves, other items of
 * the same type sort by id, and non-folder items of different types sort by type ordinal.
 */
package jp.velvitia.hamoooooon;

import java.util.Comparator;

public class FavoriteItemComparator implements Comparator{
	@Override
	public int compare(Object item1, Object item2) {
		FavoriteItem f1 = (FavoriteItem)item1;
		FavoriteItem f2 = (FavoriteItem)item2;
		int ret = 0;
		if( f1.getType() == f2.getType() ){
			// If a name or id comparison throws, such as on a null name, the pair is treated as
			// equal (0).
			try{
				if( f1.getType() == FavoriteManager.Type.Folder ){
					ret = f1.getName().compareTo( f2.getName());
				}else{
					ret = f1.getId().compareTo( f2.getId());
				}
			}catch(Exception e){}
		}else{
			if(f1.getType() == FavoriteManager.Type.Folder ){
				ret = -1;
			}else if( f2.getType() == FavoriteManager.Type.Folder ){
				ret = 1;
			}else{
				ret = (new Integer(f1.getType().ordinal())).compareTo(new Integer(f2.getType().ordinal()));
			}
		}
		return ret;
	}

}
