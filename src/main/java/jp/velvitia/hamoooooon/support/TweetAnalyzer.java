/*
 * Builds a text report of posting statistics for a list of posts and shows it in a dialog. analyze
 * walks the list once and sorts each post into maps and lists by day, hour, weekday, gap to the
 * previous post, length, tag strings, source, mentions, and like and repost counts. It then writes
 * those tallies into one StringBuilder and records, in TextRange objects, the start and end
 * offsets of selected labels. Those offsets later receive custom spans, each paired with an
 * UnderlineSpan and given the posts behind its label, and the styled text is stored in the result
 * field. showDialog displays that field, so it shows nothing until analyze has run.
 */
package jp.velvitia.hamoooooon.support;

import android.app.AlertDialog;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import jp.velvitia.hamoooooon.R;
import jp.velvitia.hamoooooon.TextRange;
import jp.velvitia.hamoooooon.PostItem;
import jp.velvitia.hamoooooon.TwitterPostBaseActivity;
import twitter4j.User;

/**
 * Keeps the host activity, which supplies string resources and the dialog context, and the last
 * report built by analyze; each analyze call replaces result.
 */
public class TweetAnalyzer {
    TwitterPostBaseActivity activity;
    /**
     * Null until analyze finishes; getResult and showDialog both read it.
     */
    SpannableString result;

    public TweetAnalyzer(TwitterPostBaseActivity activity) {

        this.activity = activity;
    }

    /**
     * Package-private accessor; returns null before the first analyze call.
     */
    SpannableString getResult() {
        return result;
    }

    /**
     * Every post feeds the day, hour, weekday and gap tallies, but a retweet otherwise feeds only
     * the retweet list and the per-author retweet map. All length, tag, source, mention, like and
     * repost figures come from original posts, which are counted in totalTweetNum. list must be
     * non-null because it is iterated at once. selfScreenName is taken out of each post's mention
     * set before mentions are tallied.
     */
    public void analyze(List<PostItem> list, String selfScreenName) {
        Map<String, List<PostItem>> dateMap = new HashMap<String,List<PostItem>>();
        Map<String, List<PostItem>> hourMap = new HashMap<String,List<PostItem>>();
        List<PostItem> retweetList = new ArrayList<PostItem>();
        List<PostItem> geoList = new ArrayList<PostItem>();
        Map<String, List<PostItem>> tagMap = new HashMap<String,List<PostItem>>();
        int totalTweetNum=0;
        int favTotal = 0;
        // Keyed by the screen name of the reposted item's author; each value lists the retweets of
        // that author's posts.
        Map <String,List<PostItem>> retweetedMap = new HashMap<String,List<PostItem>>();
        List<PostItem> tagTweetList = new ArrayList<PostItem>();
        Map <String,Integer> sourceMap = new HashMap<String,Integer>();
        // Keyed by exact like count, filled only for original posts with at least one like.
        Map <Integer,List<PostItem>> favCountMap = new HashMap<Integer,List<PostItem>>();
        List<PostItem> mentionTweetList = new ArrayList<PostItem>();
        Map<String, List<PostItem>> mentionMap = new HashMap<String,List<PostItem>>();

        // Sum of repost counts across original posts, so it can exceed the number of posts.
        long retweetedTweetCount =0;
        List<PostItem> retweetedTweetList = new ArrayList<PostItem>();
        PostItem maxRetweetTweet = null;
        PostItem maxLikedTweet = null;
        List<PostItem> favoritedTweetList = new ArrayList<PostItem>();
        List<PostItem> likedByMeList = new ArrayList<PostItem>();
        List<PostItem> noRetweetNoFavList = new ArrayList<PostItem>();

        // Each TextRange below marks the characters of one report label that later gets a span; a
        // range left null gets no span.
        TextRange retweetedWx = null;
        TextRange orderByRetweetWx = null;
        TextRange noRetweetWx= null;
        TextRange likedWx = null;
        TextRange geoWx= null;
        TextRange maxLikedWx = null;
        TextRange orderByLikedWx = null;
        TextRange likedByMeWx = null;
        TextRange maxRetweetedWx = null;

        // The gap buckets are half-open and tested in ascending order, so each post after the
        // first lands in exactly one of them, and for a non-empty list their sizes add up to
        // list.size() - 1.
        List<PostItem>listUnder10s = new ArrayList<PostItem>();
        List<PostItem>listUnder30s = new ArrayList<PostItem>();
        List<PostItem>listUnder1m = new ArrayList<PostItem>();
        List<PostItem>listUnder5m = new ArrayList<PostItem>();
        List<PostItem>listUnder10m = new ArrayList<PostItem>();
        List<PostItem>listUnder1h = new ArrayList<PostItem>();
        List<PostItem>listUnder3h = new ArrayList<PostItem>();
        List<PostItem>listUnder6h = new ArrayList<PostItem>();
        List<PostItem>listUnder12h = new ArrayList<PostItem>();
        List<PostItem>listUnder1d = new ArrayList<PostItem>();
        List<PostItem>listOver1d = new ArrayList<PostItem>();

        List<TextRange> mentionWxList = new ArrayList<TextRange>();
        List<TextRange> tagWxList = new ArrayList<TextRange>();
        // Keyed by Calendar.HOUR_OF_DAY (0 to 23) and Calendar.DAY_OF_WEEK (SUNDAY = 1 through
        // SATURDAY = 7).
        Map <Integer,List<PostItem>> hourOfDayMap = new HashMap<Integer,List<PostItem>>();
        Map <Integer,List<PostItem>> weekdayMap = new HashMap<Integer,List<PostItem>>();


        int totalWords=0;
        // Day keys use yyyy/MM/dd and hour keys use yyyy/MM/dd HH. Both formats are zero-padded
        // and fixed width, so sorting the keys as strings also sorts them by time.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd");
        SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy/MM/dd HH");
        // Keyed by the character length of an original post's raw text.
        Map <Integer,List<PostItem>> wordsMap= new HashMap <Integer, List<PostItem>>();

        Calendar calendar;
        // Smallest and largest gap between consecutive posts; both stay null until a second post
        // has been seen.
        DateRange minDiffWx= null;
        DateRange maxDiffWx= null;
        Date nowDateTime;
        // Holds the post handled in the previous iteration. It is null for the first post, which
        // therefore gets no gap entry.
        PostItem nextTweet = null;
        for (PostItem post: list) {
            nowDateTime = post.getCreatedAt2();
            // A fresh Calendar in the default time zone for each post, so hour and weekday keys
            // follow device local time.
            calendar = Calendar.getInstance();
            calendar.setTime(nowDateTime);
            List<PostItem> hourList;

            // Get-or-create pattern used for every map here: a missing key starts a new list, and
            // put stores it; for an existing key, put stores the same list again.
            Integer key2 = new Integer( calendar.get(Calendar.HOUR_OF_DAY));
            hourList = hourOfDayMap.get(key2);

            if(hourList ==null) {
                hourList = new ArrayList<PostItem>();
            }
            hourList.add(post);
            hourOfDayMap.put(key2, hourList);


            List<PostItem> weekList;

            Integer key3 = new Integer( calendar.get(Calendar.DAY_OF_WEEK));
            weekList = weekdayMap.get(key3);

            if(weekList ==null) {
                weekList = new ArrayList<PostItem>();
            }
            weekList.add(post);
            weekdayMap.put(key3, weekList);


            // Groups all posts, retweets included, by calendar day.
            String key = sdf.format(nowDateTime);
            List <PostItem> dateList = dateMap.get(key);
            if(dateList ==null) {
                dateList = new ArrayList<PostItem>();
            }
            dateList.add(post);
            dateMap.put(key,dateList);

            // Groups all posts by day plus hour; this map drives the busiest-hour label and the
            // per-hour source lines.
            String key4  = sdf2.format(nowDateTime);
            List <PostItem> hourPostList = hourMap.get(key4);
            if(hourPostList ==null) {
                hourPostList = new ArrayList<PostItem>();
            }
            hourPostList.add(post);
            hourMap.put(key4,hourPostList);


            // Time gap to the previously processed post
            if(nextTweet !=null) {
                Date nextDateTime = nextTweet.getCreatedAt2();
                // diff is positive when the previous post is newer, as when the list runs newest
                // first, which the tweet/day figure below also assumes. For example, a previous
                // post 45 s past the minute and this one 20 s past give 25000 ms; that fails the
                // 10 s test and lands in listUnder30s. A negative gap passes the first test and
                // counts as under 10 s.
                long diff = nextDateTime.getTime()-nowDateTime.getTime();
                // The largest limit, 24*60*60*1000 = 86400000, still fits in int, so these
                // constant products do not overflow.
                if(diff<10*1000) {
                    listUnder10s.add(post);
                } else {
                    if(diff<30*1000) {
                        listUnder30s.add(post);
                    } else {
                        if(diff<60*1000) {
                            listUnder1m.add(post);
                        } else {
                            if(diff<5*60*1000) {
                                listUnder5m.add(post);
                            } else {
                                if(diff<10*60*1000) {
                                    listUnder10m.add(post);
                                } else {
                                    if(diff<60*60*1000) {
                                        listUnder1h.add(post);
                                    } else {
                                        if(diff<3*60*60*1000) {
                                            listUnder3h.add(post);
                                        } else {
                                            if(diff<6*60*60*1000) {
                                                listUnder6h.add(post);
                                            } else {
                                                if(diff<12*60*60*1000) {
                                                    listUnder12h.add(post);
                                                } else {
                                                    if(diff<24*60*60*1000) {
                                                        listUnder1d.add(post);
                                                    } else {
                                                        listOver1d.add(post);
                                                    }

                                                }

                                            }

                                        }

                                    }

                                }

                            }

                        }

                    }

                }


                // Each DateRange is built as (this post's time, previous post's time). Strict
                // comparisons keep the first pair found when gaps tie.
                if(minDiffWx==null) {
                    minDiffWx= new DateRange(nowDateTime,nextDateTime);
                } else {
                    DateRange temp = new DateRange(nowDateTime,nextDateTime);
                    if(minDiffWx.getDuration()>temp.getDuration()) {
                        minDiffWx= temp;
                    }
                }

                if(maxDiffWx==null) {
                    maxDiffWx= new DateRange(nowDateTime,nextDateTime);
                } else {
                    DateRange temp = new DateRange(nowDateTime,nextDateTime);
                    if(maxDiffWx.getDuration()<temp.getDuration()) {
                        maxDiffWx= temp;
                    }
                }

            }
            // Retweets are added only to the retweet list and the per-author map; they skip every
            // count in the else branch.
            if(post.isRetweet()==true) {
                retweetList.add(post);
                // Grouped by the author of the reposted item, not by the retweeter.
                String senderName = post.getRepostedItem().getScreenName2();
                List<PostItem> senderList = retweetedMap.get(senderName);
                if(senderList ==null) {
                    senderList = new ArrayList<PostItem>();
                }
                senderList.add(post);
                retweetedMap.put(senderName,senderList);
            } else {
                // Only original posts reach this point, and totalTweetNum is the denominator of
                // the percentages in the report.
                String normalizedPostText =  post.getRawText();
                totalTweetNum++;
                if(post.hasGeoLocation()==true) {
                    geoList.add(post);
                }
                // Length is counted in UTF-16 chars of getRawText. It is added to totalWords for
                // the average and also used as the key into wordsMap.
                Integer lengthKey = new Integer(normalizedPostText.length());
                totalWords+= lengthKey.intValue();
                List<PostItem> wordsList = wordsMap.get(lengthKey);
                if(wordsList==null) {
                    wordsList =new ArrayList<PostItem>();
                }
                wordsList.add(post);
                wordsMap.put(lengthKey,wordsList);
                // Each string from getUrlsFromTweet becomes a key in tagMap and is later printed
                // after '#'. A post joins tagTweetList once however many strings it has, but a
                // repeated string adds the post to that key's list again.
                ArrayList<String> tagList =  post.getUrlsFromTweet();
                if(tagList!=null && tagList.size()>0) {
                    tagTweetList.add(post);
                    for(String tagName: tagList) {
                        List <PostItem> wordList = tagMap.get(tagName);
                        if(wordList == null) {
                            wordList = new ArrayList<PostItem>();
                        }
                        wordList.add(post);
                        tagMap.put(tagName,wordList);
                    }
                }
                // A source name that is null or empty after StringUtils.removeTags is not counted
                // here; the hourly breakdown below skips only null names.
                String clientName = StringUtils.removeTags(post.getSourceName(), "");
                if(clientName!=null && clientName.length()>0) {
                    Integer cliCount = sourceMap.get(clientName);
                    if(cliCount ==null) {
                        cliCount = new Integer(0);
                    }
                    cliCount++;
                    sourceMap.put(clientName,cliCount);
                }

                Set<String> mentionSet=post.getMentionedScreenNames();
                // Because selfScreenName is removed first, a post that mentions only that name is
                // not counted as a mention post.
                mentionSet.remove(selfScreenName);
                if(mentionSet.size()>0) {
                    mentionTweetList.add(post);
                    for(String name: mentionSet) {
                        List <PostItem> mentionList = mentionMap.get(name);
                        if(mentionList == null) {
                            mentionList = new ArrayList<PostItem>();
                        }
                        mentionList.add(post);
                        mentionMap.put(name,mentionList);
                    }
                }
                // Posts for which isFavorited2 is true go into likedByMeList.
                if(post.isFavorited2()) {
                    likedByMeList.add(post);
                }
                // A post counted here has zero reposts and zero likes, so it is in neither
                // retweetedTweetList nor favoritedTweetList.
                if(post.getRepostCount()==0 && post.getFavoriteCount()==0) {
                    noRetweetNoFavList.add(post);
                }
                // Only posts with reposts add to the sum, the list and the maximum; strict < keeps
                // the first post seen when counts tie.
                if(post.getRepostCount()>0) {
                    long reCnt = post.getRepostCount();
                    retweetedTweetCount +=reCnt;
                    retweetedTweetList.add(post);

                    if(maxRetweetTweet==null) {
                        maxRetweetTweet = post;
                    } else {
                        if(maxRetweetTweet.getRepostCount() < post.getRepostCount()) {
                            maxRetweetTweet = post;
                        }

                    }
                }

                // Likes are handled the same way as reposts. Each post is also filed under its
                // exact like count for the highest-first table.
                if(post.getFavoriteCount()>0) {
                    int fCnt = post.getFavoriteCount();
                    favTotal += fCnt;
                    favoritedTweetList.add(post);
                    if(maxLikedTweet==null) {
                        maxLikedTweet = post;
                    } else {
                        if(maxLikedTweet.getFavoriteCount() < post.getFavoriteCount()) {
                            maxLikedTweet = post;
                        }

                    }
                    Integer liked = new Integer(post.getFavoriteCount());
                    List <PostItem> likedList = favCountMap.get(liked);
                    if(likedList == null) {
                        likedList = new ArrayList<PostItem>();
                    }
                    likedList.add(post);
                    favCountMap.put(liked,likedList);
                }


            }
            // Must be the last step of the loop body, so the next iteration measures its gap
            // against this post.
            nextTweet = post;
        }
        // sb is only appended to, so each TextRange taken from sb.length() before and after its
        // label stays valid in the final string.
        StringBuilder sb = new StringBuilder();
        if(list!=null && list.size()>0) {
            // Index 0 is treated as the newest post and the last index as the oldest; the header
            // name and the User both come from index 0.
            PostItem lastTweet = list.get(0);
            sb.append(lastTweet.getDisplayName2());
            sb.append("(@");
            sb.append(lastTweet.getScreenName2());
            sb.append(")");

            if(list.size()>=2) {
                PostItem firstTweet= list.get(list.size()-1);
                long diff = lastTweet.getCreatedAt2().getTime()-firstTweet.getCreatedAt2().getTime();
                if(diff!=0) {
                // 1000L promotes the product to long; as an int, 25 posts times 86400000 ms would
                // already exceed Integer.MAX_VALUE. For example, 50 posts spanning 10 days
                // (864000000 ms) give 50*86400000/864000000 = 5 tweet/day. Integer division
                // truncates, the count includes retweets, and a zero span skips the figure.
                long avg = (list.size()*1000L*60L*60L*24L)/diff;

                sb.append(" ");
                sb.append(avg);
                sb.append(" tweet/day");
                }
            }
            sb.append("\n");
            // twitter4j User counts in the order friends / followers / statuses / favourites /
            // listed; the line is left out when no User is attached.
            User user=lastTweet.getTwitterUser();
            if(user !=null) {
                sb.append(user.getFriendsCount());
                sb.append(" / ");
                sb.append(user.getFollowersCount());
                sb.append(" / ");
                sb.append(user.getStatusesCount());
                sb.append(" / ");
                sb.append(user.getFavouritesCount());
                sb.append(" / ");
                sb.append(user.getListedCount());
                sb.append("\n");
            }

        }

        // The range covers only 'TweetNum=N', not the newline, and this label always receives the
        // span that carries the whole list.
        TextRange allRange=new TextRange();
        allRange.start = sb.length();
        sb.append("TweetNum=");
        sb.append(list.size());
        allRange.end = sb.length();
        sb.append("\n");
        // maxDiffWx and minDiffWx are set together, so both lines appear exactly when the list has
        // at least two posts; the text comes from DateRange.toString.
        if(maxDiffWx!=null) {
            sb.append(activity.getString(R.string.max_message_distance_label));
            sb.append(maxDiffWx.toString());
            sb.append("\n");
        }
        if(minDiffWx!=null) {
            sb.append(activity.getString(R.string.min_message_distance_label));
            sb.append(minDiffWx.toString());
            sb.append("\n");
        }
        Set <String> keySet = dateMap.keySet();
        // A reverse-ordered TreeSet over zero-padded yyyy/MM/dd strings lists the days newest
        // first.
        TreeSet <String> dateSet = new TreeSet<String>(Collections.reverseOrder());
        dateSet.addAll(keySet);
        for(String dateStr: dateSet) {
            List <PostItem> listForADate = dateMap.get(dateStr);
            sb.append(dateStr);
            sb.append("(");
            sb.append(listForADate.size());
            sb.append(") ");
            // The count in parentheses includes retweets. Fav and RT count the original posts of
            // that day that have at least one like or repost; they are not sums of likes or
            // reposts.
            int favCnt = 0;
            int rtCnt = 0;
            for(PostItem post: listForADate) {
                if(post.isRetweet()==false) {
                    if(post.getRepostCount()>0) {
                        rtCnt++;
                    }
                    if(post.getFavoriteCount()>0) {
                        favCnt++;
                    }
                }
            }
            if(favCnt>0) {
                sb.append("Fav:"+favCnt+" ");
            }
            if(rtCnt>0) {
                sb.append("RT:"+rtCnt+" ");
            }

            sb.append("\n");
        }

        TextRange retweetWx=null;

        // The list.size() guard keeps the percentage from dividing by zero; for example, 12
        // retweets in 40 posts gives 1200/40 = 30%.
        if(list.size()>0){
            retweetWx = new TextRange();
            retweetWx.start = sb.length();
            sb.append("Retweet:");
            sb.append(retweetList.size());
            int percentage = 0;

            percentage = (retweetList.size()*100)/list.size();

            sb.append("(");
            sb.append(percentage);
            sb.append("%)");
            retweetWx.end = sb.length();
            sb.append("\n");
            // The text stays but the range is dropped, so 'Retweet:0(0%)' gets no span.
            if(retweetList.size()==0) {
                retweetWx=null;
            }
        }

        // Authors are ordered by ListSizeComparator over retweetedMap; each line gives how many
        // retweets repost that author.
        if(retweetedMap.size()>0) {
            Set<String> names = retweetedMap.keySet();
            List<String> sortedNames = new ArrayList<String>();
            sortedNames.addAll(names);
            Collections.sort(sortedNames, new ListSizeComparator(this, retweetedMap));
            for (String reTweeterName : sortedNames) {
                sb.append("@");
                sb.append(reTweeterName);
                sb.append(":");
                sb.append(retweetedMap.get(reTweeterName).size());
                sb.append("\n");
            }
        }

        // Everything from here to the end of the mention list needs at least one original post,
        // because totalTweetNum divides each percentage; with none, the whole section is left out.
        if(totalTweetNum>0) {
            // Share of original posts with at least one like, truncated; for example, 7 of 20
            // gives 35.
            int likedPercentage = (favoritedTweetList.size() * 100) / totalTweetNum;
            if(maxLikedTweet!=null) {
                maxLikedWx = new TextRange();

                maxLikedWx.start = sb.length();
                sb.append(activity.getString(R.string.max_likes_num_tweet));
                sb.append(maxLikedTweet.getFavoriteCount());
                sb.append(" Favs");
                maxLikedWx.end = sb.length();
                sb.append("\n");
            }

            // The range covers the label, count and percentage but not the 'Order by Favs' text,
            // which gets its own range after a space.
            likedWx = new TextRange();
            likedWx.start = sb.length();
            sb.append(activity.getString(R.string.favorited_tweet_label));
            sb.append(favoritedTweetList.size());
            sb.append("(");
            sb.append(likedPercentage);
            sb.append("%)");
            likedWx.end = sb.length();

            if(favoritedTweetList.size()>0) {
                orderByLikedWx = new TextRange();
                sb.append(" ");
                orderByLikedWx.start = sb.length();
                sb.append("Order by Favs");
                orderByLikedWx.end = sb.length();
            }
            sb.append("\n");
            // As with retweets, the line stays but a zero count removes its span.
            if(favoritedTweetList.size()==0) {
                likedWx = null;
            }

            sb.append(activity.getString(R.string.sum_likes_num_label));
            sb.append(favTotal);
            sb.append("\n");
            if(likedByMeList.size()>0) {
                // This percentage is of liked posts, not of all originals; for example, 3 of 12
                // liked posts gives 25.
                int likedByMePercentage = (likedByMeList.size() * 100) / favoritedTweetList.size();
                likedByMeWx = new TextRange();
                likedByMeWx.start = sb.length();
                sb.append(activity.getString(R.string.you_liked_num_label));
                sb.append(likedByMeList.size());
                sb.append("(");
                sb.append(likedByMePercentage);
                sb.append("%)");
                likedByMeWx.end = sb.length();
                sb.append("\n");
            }
            // Like counts are listed highest first, each with the number of posts that reached
            // exactly that count.
            if(favCountMap.size()>0) {
                TreeSet<Integer> keys2 = new TreeSet<Integer>(Collections.reverseOrder());
                keys2.addAll(favCountMap.keySet());
                for(Integer likeCount: keys2) {
                    sb.append(likeCount);
                    sb.append(" Favs:");
                    sb.append(favCountMap.get(likeCount).size());
                    sb.append("\n");

                }
            }


            // The label for the most-reposted post gets a span that holds that single post.
            if(maxRetweetTweet!=null) {
                maxRetweetedWx = new TextRange();

                maxRetweetedWx.start = sb.length();
                sb.append(activity.getString(R.string.max_retweet_num_tweet));
                sb.append(maxRetweetTweet.getRepostCount());
                sb.append(" Retweets");
                maxRetweetedWx.end = sb.length();
                sb.append("\n");
            }
            // Share of originals with at least one repost. The sum line below adds up repost
            // counts instead, so it can be larger than the number of posts.
            int retweetedPercentage = (retweetedTweetList.size() * 100) / totalTweetNum;
            retweetedWx = new TextRange();
            retweetedWx.start = sb.length();
            sb.append(activity.getString(R.string.retweeted_tweet_label));
            sb.append(retweetedTweetList.size());
            sb.append("(");
            sb.append(retweetedPercentage);
            sb.append("%)");
            retweetedWx.end = sb.length();
            // 'Order by retweet num' gets a separate range after a space, but only when some post
            // was reposted.
            if(retweetedTweetList.size()>0) {
                orderByRetweetWx = new TextRange();
                sb.append(" ");
                orderByRetweetWx.start = sb.length();
                sb.append("Order by retweet num");
                orderByRetweetWx.end = sb.length();
            }

            sb.append("\n");
            if(retweetedTweetList.size()==0) {
                retweetedWx = null;
            }

            sb.append(activity.getString(R.string.sum_retweet_num_label));
            sb.append(retweetedTweetCount);
            sb.append("\n");


            // noRetweetWx is dropped when the count is zero, so that label then gets no span.
            noRetweetWx = new TextRange();
            noRetweetWx.start = sb.length();
            sb.append(activity.getString(R.string.no_retweet_no_favs_label));
            sb.append(noRetweetNoFavList.size());
            noRetweetWx.end = sb.length();
            sb.append("\n");
            if(noRetweetNoFavList.size()==0) {
                noRetweetWx = null;
            }

            // The geo line appears only when at least one original post has a location.
            if(geoList.size()>0) {
                geoWx = new TextRange();
                geoWx.start = sb.length();
                sb.append(activity.getString(R.string.geo_tweet_label));
                sb.append(geoList.size());
                geoWx.end = sb.length();
                sb.append("\n");
            }

            sb.append("Source list:\n");

            // Sorted by CountByKeyComparator over sourceMap. Only originals with a non-empty
            // source name appear, and the header prints even when the list is empty.
            if(sourceMap.size()>0) {
                Set<String> sourceSet =sourceMap.keySet();
                List<String> sortedSources = new ArrayList<String>();
                sortedSources.addAll(sourceSet);
                Collections.sort(sortedSources, new CountByKeyComparator(this, sourceMap));
                for(String source: sortedSources) {
                    sb.append(source);
                    sb.append(":");
                    sb.append(sourceMap.get(source));
                    sb.append("\n");
                }
            }
            // Share of originals that mention someone; for example, 5 of 40 gives 12. A post that
            // mentions three names counts once here but once under each name below.
            int mentionPercentage = (mentionTweetList.size() * 100) / totalTweetNum;
            sb.append(activity.getString(R.string.mention_tweet_label));
            sb.append(mentionTweetList.size());
            sb.append("(");
            sb.append(mentionPercentage);
            sb.append("%)");
            sb.append("\n");
            if(mentionMap.size()>0) {

                Set <String> mentionSet =mentionMap.keySet();
                List<String> sortedMentions = new ArrayList<String>();
                sortedMentions.addAll(mentionSet);
                Collections.sort(sortedMentions,new MentionListSizeComparator(this,mentionMap));
                TextRange mentionWx;
                // Each mention line gets its own TextRange, whose text holds the bare name; the
                // range and mentionMap are both handed to that line's span.
                for(String mention: sortedMentions) {
                    mentionWx =new TextRange();
                    mentionWx.start = sb.length();
                    mentionWx.text=mention;
                    sb.append("@");
                    sb.append(mention);
                    sb.append(":");
                    sb.append(mentionMap.get(mention).size());
                    mentionWx.end = sb.length();
                    sb.append("\n");
                    mentionWxList.add(mentionWx);
                }

            }
        }
        // This section lies outside the totalTweetNum guard, but only originals fill tagMap, so it
        // appears only when some original post had such strings. The number after the label counts
        // posts and can be lower than the sum of the per-tag counts.
        if(tagMap.size()>0) {
            sb.append(activity.getString(R.string.tag_tweet_label));
            sb.append(tagTweetList.size());
            sb.append("\n");

            Set <String> tagSet =tagMap.keySet();
            List<String> sortedTags = new ArrayList<String>();
            sortedTags.addAll(tagSet);
            Collections.sort(sortedTags,new ListSizeAltComparator(this,tagMap));
            TextRange tagWx;
            for(String tagName: sortedTags) {
                tagWx =new TextRange();
                tagWx.start = sb.length();
                tagWx.text=tagName;
                sb.append("#");
                sb.append(tagName);
                sb.append(":");
                sb.append(tagMap.get(tagName).size());
                tagWx.end = sb.length();
                sb.append("\n");
                tagWxList.add(tagWx);
            }

        }

        sb.append("----------------------------\n");
        TextRange maxHourWx;
        String maxHour=null;
        // Scans every hour key for the largest list. With strict <, a tie keeps whichever key the
        // HashMap iteration reached first, and that order is not defined.
        Set<String> hourSet = hourMap.keySet();
        for(String key2: hourSet) {
            List<PostItem> hourPosts = hourMap.get(key2);
            if(maxHour==null) {
                maxHour = key2;
            } else {
                if(hourMap.get(maxHour).size()<hourPosts.size()) {
                    maxHour = key2;
                }
            }
        }
        // maxHour is null only for an empty list, in which case the busiest-hour label and its
        // span are both left out.
        if(maxHour!=null) {
            maxHourWx = new TextRange();
            maxHourWx.start = sb.length();
            sb.append(activity.getString(R.string.max_post_hour_label));
            sb.append(maxHour);
            sb.append("h(");
            sb.append(hourMap.get(maxHour).size());
            sb.append(")");
            maxHourWx.end = sb.length();
            sb.append("\n");
        } else {
            maxHourWx=null;
        }
        // Lists every hour that has posts, newest first, with its post count and a per-source
        // tally; unlike the source list above, these tallies include retweets.
        TreeSet <String> dateSet2 = new TreeSet<String>(Collections.reverseOrder());
        dateSet2.addAll(hourSet);
        for(String dateStr: dateSet2) {
            List <PostItem> listForADate = hourMap.get(dateStr);
            Map<String,Integer> hourSourceMap = new HashMap<String, Integer>();
            String tmpStr=null;
            for(PostItem post: listForADate) {
                String sourceStr=StringUtils.removeTags(post.getSourceName(), "");
                if(sourceStr!=null) {
                    Integer cliCount = hourSourceMap.get(sourceStr);
                    if(cliCount ==null) {
                        cliCount = new Integer(0);
                    }
                    cliCount++;
                    hourSourceMap.put(sourceStr,cliCount);
                }
            }

            sb.append(dateStr);
            sb.append("h(");
            sb.append(listForADate.size());
            sb.append("):");
            // Source order within a line follows HashMap iteration, which is unspecified.
            for(String clientname: hourSourceMap.keySet()) {
                Integer hourSourceCount= hourSourceMap.get(clientname);

                // Shorten long source names to their first and last two characters
                if(clientname.length()>4) {
                    // For example, a name such as 'ExampleClient' becomes 'Exnt'; names of four or
                    // fewer chars are kept whole.
                    tmpStr = clientname.substring(0,2)+clientname.substring(clientname.length()-2,clientname.length());
                } else {
                    tmpStr = clientname;
                }

                sb.append(tmpStr);
                sb.append("(");
                sb.append(hourSourceCount);
                sb.append(")");

            }

            sb.append("\n");

        }


        sb.append(activity.getString(R.string.hour_map_label));
        sb.append("\n");

        // Always prints all 24 hours, 00H to 23H, writing 0 for hours with no posts; the counts
        // include retweets.
        for(int kk=0;kk<24;kk++) {

            List <PostItem> hourList = hourOfDayMap.get(new Integer(kk));
            if(hourList ==null) {
                sb.append(String.format("%02d",kk));
                sb.append("H:");
                sb.append("0");
                sb.append("\n");
            } else {
                sb.append(String.format("%02d",kk));
                sb.append("H:");
                sb.append(hourList.size());
                sb.append("\n");
            }
        }

        // Prints the gap buckets filled in the main loop, from under 10 seconds up to one day or
        // more.
        sb.append(activity.getString(R.string.post_interval_label));
        sb.append("\n");
        sb.append(" < 10sec(");
        sb.append(listUnder10s.size());
        sb.append(")\n");
        sb.append(" < 30sec(");
        sb.append(listUnder30s.size());
        sb.append(")\n");
        sb.append(" < 1min(");
        sb.append(listUnder1m.size());
        sb.append(")\n");

        sb.append(" < 5min(");
        sb.append(listUnder5m.size());
        sb.append(")\n");
        sb.append(" < 10min(");
        sb.append(listUnder10m.size());
        sb.append(")\n");

        sb.append(" < 1hour(");
        sb.append(listUnder1h.size());
        sb.append(")\n");
        sb.append(" < 3hour(");
        sb.append(listUnder3h.size());
        sb.append(")\n");
        sb.append(" < 6hour(");
        sb.append(listUnder6h.size());
        sb.append(")\n");
        sb.append(" < 12hour(");
        sb.append(listUnder12h.size());
        sb.append(")\n");
        sb.append(" < 1day(");
        sb.append(listUnder1d.size());
        sb.append(")\n");
        sb.append(" 1day <=(");
        sb.append(listOver1d.size());
        sb.append(")\n");


        sb.append(activity.getString(R.string.length_map_label));
        sb.append("\n");

        // The average length truncates; for example, 2345 chars over 30 originals gives 78.
        // Retweets are not included.
        if(totalTweetNum>0) {
            int avrWords= totalWords/totalTweetNum;
            sb.append(activity.getString(R.string.average_length_label));
            sb.append(avrWords);
            sb.append("\n");
        }
        // Fourteen buckets of ten lengths each cover 0 to 139; for example, kk=3 sums lengths 30
        // through 39. Length 140 gets its own line below, and longer texts fall in no bucket but
        // still count in the average.
        for(int kk=0;kk<14;kk++) {
            int temp =0;
            for(int m=0;m<10;m++) {
                List <PostItem> wordList = wordsMap.get(new Integer(kk*10+m));
                if(wordList!=null) {
                    temp = temp+wordList.size();
                }
            }
            sb.append(kk*10);
            sb.append("-");
            sb.append(kk*10+9);
            sb.append(":");
            sb.append(temp);
            // The ternary guards the division when there are no original posts, which would
            // otherwise divide by zero.
            int pp=totalTweetNum>0 ? (temp*100)/totalTweetNum : 0;
            sb.append("(");
            sb.append(pp);
            sb.append("%)");
            sb.append("\n");
        }


        List <PostItem> wordList = wordsMap.get(new Integer(140));
        sb.append("140:");
        if(wordList==null) {
            sb.append("0");
        } else {
            sb.append(wordList.size());
            // wordList is non-null only if some original post had exactly 140 chars, so
            // totalTweetNum is positive and this division is defined.
            int pp=(wordList.size()*100)/totalTweetNum;
            sb.append("(");
            sb.append(pp);
            sb.append("%)");
        }
        sb.append("\n");


        // Weekdays are printed in fixed order from Monday to Sunday. Days with no posts are left
        // out rather than shown as 0.
        List <PostItem> week = weekdayMap.get(new Integer(Calendar.MONDAY));
        if(week!=null) {
            sb.append("MONDAY:");
            sb.append(week.size());
            sb.append("\n");
        }
        week = weekdayMap.get(new Integer(Calendar.TUESDAY));
        if(week!=null) {
            sb.append("TUESDAY:");
            sb.append(week.size());
            sb.append("\n");
        }
        week = weekdayMap.get(new Integer(Calendar.WEDNESDAY));
        if(week!=null) {
            sb.append("WEDNESDAY:");
            sb.append(week.size());
            sb.append("\n");
        }
        week = weekdayMap.get(new Integer(Calendar.THURSDAY));
        if(week!=null) {
            sb.append("THURSDAY:");
            sb.append(week.size());
            sb.append("\n");
        }
        week = weekdayMap.get(new Integer(Calendar.FRIDAY));
        if(week!=null) {
            sb.append("FRIDAY:");
            sb.append(week.size());
            sb.append("\n");
        }
        week = weekdayMap.get(new Integer(Calendar.SATURDAY));
        if(week!=null) {
            sb.append("SATURDAY:");
            sb.append(week.size());
            sb.append("\n");
        }
        week = weekdayMap.get(new Integer(Calendar.SUNDAY));
        if(week!=null) {
            sb.append("SUNDAY:");
            sb.append(week.size());
            sb.append("\n");
        }


        // The ranges recorded above index directly into this string.
        result = new SpannableString(sb.toString());
        // Each tag line gets an OpenMentionListSpan built from its range and tagMap, plus an
        // underline over the same characters. SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted at
        // either edge outside the span.
        for(TextRange tagWx:tagWxList) {
        OpenMentionListSpan tagListSpan = new OpenMentionListSpan(this,false,false,tagWx,tagMap);
        result.setSpan(tagListSpan, tagWx.start, tagWx.end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        result.setSpan(new UnderlineSpan(), tagWx.start, tagWx.end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

        // Each mention line gets an OpenMentionListAltSpan built from its range and mentionMap.
        for(TextRange mentionWx:mentionWxList) {
            OpenMentionListAltSpan mentionListSpan = new OpenMentionListAltSpan(this,false,false,mentionWx,mentionMap);
            result.setSpan(mentionListSpan, mentionWx.start, mentionWx.end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            result.setSpan(new UnderlineSpan(), mentionWx.start, mentionWx.end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        // The busiest-hour label gets a span built from hourMap and the winning key.
        if(maxHourWx!=null){
            OpenNamedListSpan hourListSpan = new OpenNamedListSpan(this,false,false, hourMap,maxHour);
            result.setSpan(hourListSpan, maxHourWx.start, maxHourWx.end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            result.setSpan(new UnderlineSpan(), maxHourWx.start, maxHourWx.end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        }



        // The retweet label carries retweetList, and it was given a range only when that list is
        // non-empty.
        if(retweetWx!=null){
            OpenPlainListAltSpan retweetListSpan = new OpenPlainListAltSpan(this,false,false,retweetList);
            result.setSpan(retweetListSpan, retweetWx.start, retweetWx.end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            result.setSpan(new UnderlineSpan(), retweetWx.start, retweetWx.end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        }

        // The liked-by-isFavorited2 label carries likedByMeList.
        if(likedByMeWx!=null) {
            OpenPlainListThirdSpan likedByMeSpan = new OpenPlainListThirdSpan(this, false, false, likedByMeList);
            result.setSpan(likedByMeSpan, likedByMeWx.start, likedByMeWx.end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            result.setSpan(new UnderlineSpan(), likedByMeWx.start, likedByMeWx.end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        // The geo label carries geoList.
        if(geoWx!=null) {
            OpenListSpan geoListSpan = new OpenListSpan(this,false,false,geoList);
            result.setSpan(geoListSpan, geoWx.start, geoWx.end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            result.setSpan(new UnderlineSpan(), geoWx.start, geoWx.end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        // The label for posts with no reposts and no likes carries noRetweetNoFavList.
        if(noRetweetWx!=null) {
            OpenPlainListSpan noRetweetSpan = new OpenPlainListSpan(this,false,false,noRetweetNoFavList);
            result.setSpan(noRetweetSpan, noRetweetWx.start, noRetweetWx.end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            result.setSpan(new UnderlineSpan(), noRetweetWx.start, noRetweetWx.end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        // The 'Order by retweet num' text and the reposted label below both carry the same
        // retweetedTweetList, through different span classes.
        if(orderByRetweetWx!=null) {
            OpenRetweetedListByIdSpan orderByRetweetSpan = new OpenRetweetedListByIdSpan(this, false, false, retweetedTweetList);
            result.setSpan(orderByRetweetSpan, orderByRetweetWx.start, orderByRetweetWx.end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            result.setSpan(new UnderlineSpan(), orderByRetweetWx.start, orderByRetweetWx.end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        // The TweetNum label carries the full input list, retweets included.
        if(allRange!=null) {
            OpenAllListSpan openAllListSpan = new OpenAllListSpan(this, false, false, list);
            result.setSpan(openAllListSpan, allRange.start, allRange.end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            result.setSpan(new UnderlineSpan(), allRange.start, allRange.end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        if(retweetedWx!=null) {

            OpenRetweetedListSpan retweetedListSpan = new OpenRetweetedListSpan(this,false,false,retweetedTweetList);
            result.setSpan(retweetedListSpan, retweetedWx.start, retweetedWx.end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            result.setSpan(new UnderlineSpan(), retweetedWx.start, retweetedWx.end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }


        // The 'Order by Favs' text and the liked label below both carry favoritedTweetList,
        // through different span classes.
        if(orderByLikedWx!=null) {
            OpenLikedListSortedSpan orderByLikedSpan = new OpenLikedListSortedSpan(this, false, false, favoritedTweetList);
            result.setSpan(orderByLikedSpan, orderByLikedWx.start, orderByLikedWx.end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            result.setSpan(new UnderlineSpan(), orderByLikedWx.start, orderByLikedWx.end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        if(likedWx!=null) {
            OpenLikedListSpan likedListSpan = new OpenLikedListSpan(this, false, false, favoritedTweetList);
            result.setSpan(likedListSpan, likedWx.start, likedWx.end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            result.setSpan(new UnderlineSpan(), likedWx.start, likedWx.end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        // The max-repost and max-like labels get spans that hold a single post rather than a list.
        if(maxRetweetedWx!=null) {
            ShowTweetSpan part1 = new ShowTweetSpan(this, false, false, maxRetweetTweet);
            result.setSpan(part1, maxRetweetedWx.start, maxRetweetedWx.end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            result.setSpan(new UnderlineSpan(), maxRetweetedWx.start, maxRetweetedWx.end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        if(maxLikedWx!= null) {
            ShowTweetAltSpan part2 = new ShowTweetAltSpan(this, false, false, maxLikedTweet);
            result.setSpan(part2, maxLikedWx.start,maxLikedWx.end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            result.setSpan(new UnderlineSpan(),maxLikedWx.start, maxLikedWx.end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }

    /**
     * Does nothing if analyze has not produced a result. Otherwise it inflates analyze_user_view,
     * puts the spanned report in its text view, and wires the close and share buttons before
     * showing the dialog.
     */
    public void showDialog() {
        if(result!=null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            LayoutInflater inflater = activity.getLayoutInflater();
            View versionUpView=inflater.inflate(R.layout.analyze_user_view,null);
            builder.setView(versionUpView);
            TextView textView=(TextView)versionUpView.findViewById(R.id.versionup_contents);
            // LinkMovementMethod passes taps on ClickableSpan objects in the text to their
            // onClick; without it the spans would only be drawn.
            textView.setMovementMethod(LinkMovementMethod.getInstance());
            // This is called after setMovementMethod, which can itself change the view's focusable
            // setting, so this call decides the final value.
            textView.setFocusable(false);
            textView.setText(result);
            // The dialog must exist before the buttons are wired, because the close listener needs
            // this AlertDialog instance.
            final AlertDialog dialog = builder.create();
            // Close Button
            Button closeBtn=(Button)versionUpView.findViewById(R.id.close);
            closeBtn.setOnClickListener(new DismissDialogListener(this, dialog));

            // Share button
            Button shareBtn=(Button)versionUpView.findViewById(R.id.share);
            // The share listener receives this analyzer rather than the dialog.
            shareBtn.setOnClickListener(new ShareClickListener(this));
            dialog.show();
        }
    }
}
