/*
 * Orders users by numeric id, largest id first, for TwitterUserAdapter.sortBy.
 */
package jp.velvitia.hamoooooon;

import java.util.Comparator;

import twitter4j.User;

public class TwitterUserIdComparator implements Comparator
{
	public TwitterUserIdComparator()
	{
	}

	
	@Override
	public int compare(Object lhs, Object rhs)
	{
		int result = 0;
		try
		{
			User user1 = (User) lhs;
			User user2 = (User) rhs;
			
			Long id1 = new Long(user1.getId());
			Long id2 = new Long(user2.getId());

			// Comparing as Long keeps the full 64-bit ids, and putting id2 first gives descending
			// order.
			result = id2.compareTo(id1);
		}
		catch(Exception e)
		{
		}
		return result;
	}

}
