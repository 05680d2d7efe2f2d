/*
 * Puts protected users before public ones, for TwitterUserAdapter.sortBy.
 */
package jp.velvitia.hamoooooon;

import java.util.Comparator;

import twitter4j.User;

public class TwitterUserProtectedComparator implements Comparator
{
	public TwitterUserProtectedComparator()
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
			
			// Protected maps to 1 and public to 0. Comparing these in reverse puts protected users
			// first, and two users of the same kind compare equal.
			Integer count1 = new Integer(user1.isProtected() == true ? 1 : 0);
			Integer count2 = new Integer(user2.isProtected() == true ? 1 : 0);

			result = count2.compareTo(count1);
		}
		catch(Exception e)
		{
		}
		return result;
	}

}
