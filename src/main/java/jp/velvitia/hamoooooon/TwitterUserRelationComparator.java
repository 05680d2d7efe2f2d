/*
 * Orders users by the relation score that StringUtils.getRelation gives for their id, lowest score
 * first, for TwitterUserAdapter.sortBy.
 */
package jp.velvitia.hamoooooon;

import java.util.Comparator;

import jp.velvitia.hamoooooon.support.StringUtils;
import twitter4j.User;

public class TwitterUserRelationComparator implements Comparator
{
	public TwitterUserRelationComparator()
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
			
			Integer score1 = new Integer(StringUtils.getRelation(HamoooooonApplication.getInstance(), user1.getId()));
			Integer score2 = new Integer(StringUtils.getRelation(HamoooooonApplication.getInstance(), user2.getId()));

			// Unlike the other comparators, this one is ascending because score1 comes first. Any
			// exception returns 0.
			result = score1.compareTo(score2);
		}
		catch(Exception e)
		{
		}
		return result;
	}

}
