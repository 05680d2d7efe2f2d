/*
 * Orders users by follower count, highest first, for TwitterUserAdapter.sortBy.
 */
package jp.velvitia.hamoooooon;

import java.util.Comparator;

import twitter4j.User;

public class TwitterUserFollowersComparator implements Comparator
{
	public TwitterUserFollowersComparator()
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
			
			Integer count1 = new Integer(user1.getFollowersCount());
			Integer count2 = new Integer(user2.getFollowersCount());

			// Reversed operands put 120 followers before 30. Any exception returns 0, so the pair
			// is treated as equal.
			result = count2.compareTo(count1);
		}
		catch(Exception e)
		{
		}
		return result;
	}

}
