/*
 * Orders users by account creation time, newest account first, for TwitterUserAdapter.sortBy.
 */
package jp.velvitia.hamoooooon;

import java.util.Comparator;

import twitter4j.User;

public class RegistAtComparator implements Comparator
{
	public RegistAtComparator()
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
			
			Long time1 = new Long(0);
			Long time2 = new Long(0);
			
			time1 = new Long(user1.getCreatedAt().getTime());
			time2 = new Long(user2.getCreatedAt().getTime());

			// Comparing time2 with time1 puts the later date first. A null date throws; the
			// exception is caught and leaves 0, so the pair counts as equal.
			result = time2.compareTo(time1);
		}
		catch(Exception e)
		{
		}
		return result;
	}

}
