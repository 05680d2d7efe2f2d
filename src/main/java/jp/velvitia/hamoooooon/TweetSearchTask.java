/*
 * Runs a Twitter search in the background and hands the results to callbacks or merges them into a
 * list view's adapter. loadTweets rewrites the query text, applies the geocode, language, paging,
 * result-type and count settings held in fields, retries failed requests, then post-filters the
 * page. Setters must be called before execute, since doInBackground reads the fields. After a
 * search, getLastTweet and getLastId expose the final tweet of the raw page for paging.
 * deliverResults runs on the UI thread: it calls the listener if one is set, otherwise it updates
 * the adapter and scroll position, and then calls any result listener.
 */
package jp.velvitia.hamoooooon;

import android.os.AsyncTask;
import android.util.Log;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import twitter4j.GeoLocation;
import twitter4j.HashtagEntity;
import twitter4j.MediaEntity;
import twitter4j.Query;
import twitter4j.TwitterException;

public class TweetSearchTask extends AsyncTask<String, Integer, List<twitter4j.Status>>  {
    private twitter4j.Twitter twitter;
    private TwitterPostBaseActivity activity;
    private ListView listView;
    /**
     * When set, this receives the results in place of the adapter update in deliverResults.
     */
    TweetListCallback listener;
    /**
     * Called after the listener or adapter path, whichever ran, and it can receive a null list
     * after a failed search.
     */
    TweetResultListener resultListener;
    
    public TweetSearchTask(TwitterPostBaseActivity  activity, ListView listView, twitter4j.Twitter twitter) {
        this.listView = listView;
        this.twitter = twitter;
        this.activity = activity;
    }
    
    /**
     * Used only when more than two tweets were appended: true selects the last row that existed
     * before the merge, and false restores the previous scroll offset.
     */
    public boolean  scrollToEnd = true;
    
    public void setMatchText(boolean value) {
        this.matchText = value;
    }
    
    /**
     * Passed to Query.setLang when non-null, so it carries a language code; the search text itself
     * comes from params[1].
     */
    public String query = null;
    
    boolean withMedia = false;

    public void setPopularOnly(boolean popularOnly) {
        this.popularOnly = popularOnly;
    }

    boolean popularOnly = false;
    

    public void setWithMedia(boolean r) {
        this.withMedia = r;
    }
    /**
     * The geocode filter is applied only when latitude, longitude and radius are all non-null,
     * with the radius in kilometres.
     */
    Double latitude = null;
    Double longitude = null;
    Double radius = null;

    public void setLatitude(Double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(Double longitude) {
        this.longitude = longitude;
    }

    public void setRadius(Double radius) {
        this.radius = radius;
    }


    boolean withHashtags = false;

    public void setWithHashtags(boolean r) {
        this.withHashtags = r;
    }
    
    /**
     * When true, each result is kept only if StringUtils.passesUserFilter accepts a PostItem built
     * from it.
     */
    boolean filterByUser = false;
    

    public void setFilterByUser(boolean filterByUser) {
        this.filterByUser = filterByUser;
    }
    /**
     * Enables the screen-name check in loadTweets.
     */
    boolean matchText = false;
    boolean continueOnEmpty  = true;
    public void setContinueOnEmpty(boolean r) {
        this.continueOnEmpty = r;
    }
    
    public void setQuery(String query) {
        this.query = query;
    }
    

    @Override
	protected List<twitter4j.Status> doInBackground(final String... params) {
		return loadTweets(params);
	}

	@Override
	protected void onPostExecute(final List<twitter4j.Status> tweets) {
		deliverResults(tweets);
	}

	@Override
	protected void onPreExecute() {
			try {
				if (this.continueOnEmpty) {
				}

			} catch (Exception ex) {
				ex.printStackTrace();
			}

		}
        public void reset() {
        }
        /**
         * Null means the page size comes from the SEARCH_RPP preference.
         */
        Integer count = null;
        
        public void setCount(int count) {
            this.count = count;
        }
        /**
         * Only params[0] equal to "Search" sends a request; any other mode leaves tweets null.
         * Failures that reach the outer catches show a notification and return null.
         */
        protected List<twitter4j.Status> loadTweets(final String... params) {
            
            
            try {
                // The test retry-- > 0 lets the loop body run at most twice, and the logged retry
                // value is 1 on the first pass and 0 on the second.
                int retry = 2; 
                List<twitter4j.Status> tweets = null;
                if (params[0].equals("Search")) {
                    
                    while (retry-- > 0) {
                        try {
                            String q = params[1]; 
                            
                            // Tokens are split on runs of spaces after normalizing, then rebuilt
                            // so plain words become quoted phrases: cat -dog #tag from:abc becomes
                            // "cat" -"dog" #tag from:abc, with a trailing space.
                            String[] qq = jp.velvitia.hamoooooon.support.StringUtils.normalize(q).split("[ ]+");
                            StringBuilder sb = new StringBuilder();
                            for (String qe : qq) {
                                // This test comes first, so any token longer than ten characters
                                // passes through unchanged, even one that starts with - or
                                // contains a quote.
                                if (qe.length() > 10) {
                                    sb.append(qe);
                                    
                                } else if (qe.indexOf("-") == 0) {
                                    String q2 = qe.substring(1);
                                    
                                    // An exclusion that is already quoted, such as -"dog", is kept
                                    // as typed.
                                    if (q2.indexOf("\"") == 0) {
                                        sb.append(qe);
                                        
                                    } else {
                                        sb.append("-\"");
                                        sb.append(q2);
                                        sb.append("\"");                                     
                                    }
                                    
                                } else if (qe.indexOf("#") == 0) {
                                    sb.append(qe);

                                } else if (qe.indexOf("\"") >= 0){
                                    // Tokens with a quote anywhere are left alone, so phrases the
                                    // user quoted are not quoted again.
                                    sb.append(qe);
                                } else if (    qe.toLowerCase().indexOf("lang:") == 0 || qe.toLowerCase().indexOf("from:") == 0 ||qe.toLowerCase().indexOf("to:") == 0 
                                        ||qe.toLowerCase().indexOf("near:") == 0 ||qe.toLowerCase().indexOf("within:") == 0 ||qe.toLowerCase().indexOf("since:") == 0
                                        ||qe.toLowerCase().indexOf("until:") == 0 ||qe.toLowerCase().indexOf("filter:") == 0 ||qe.toLowerCase().indexOf("source:") == 0
                                        || qe.toLowerCase().indexOf("or") == 0
                                        ) {
                                    // Recognised operator prefixes are compared case-insensitively
                                    // and appended unquoted; since this is a prefix test, any
                                    // token that begins with or also lands here.
                                    sb.append(qe);
                                } else {
                                    sb.append("\"");
                                    sb.append(qe);
                                    sb.append("\"");
                                }

                                // Every token, including the last, is followed by a space.
                                sb.append(" ");
                            }
                           
                            Query query = new Query(sb.toString());
                            if (this.latitude != null && this.longitude != null && this.radius != null) {
                                query = query.geoCode(new GeoLocation(latitude, longitude), this.radius, "km");
                                // Shows the geocode string sent with the query as a long toast.
                                AppHelper.showNotification(activity, query.getGeocode(), Toast.LENGTH_LONG);
                                
                            }
                            if (params.length >= 3) {
                                
                                // A third parameter is parsed as the max id, for paging to older
                                // tweets; a non-numeric value throws and is retried like any other
                                // failure.
                                query.setMaxId(Long.parseLong(params[2]));
                            }
                            if (this.query != null) {
                                query.setLang(this.query);
                            }
                            if (this.popularOnly) {
                                // This only switches to popular results; otherwise the Query's
                                // default result type stays in place.
                                query.setResultType(Query.POPULAR);
                            } 
                            if (this.count != null) {
                                query.setCount(this.count);
                            } else {
                                // The preference string must parse as an integer, or the attempt
                                // fails and is retried.
                                query.setCount(Integer.parseInt(HamoooooonApplication.getInstance().getDataManager().getPrefString(PreferenceKey.SEARCH_RPP)));
                            }
                                tweets = twitter.search(query).getTweets();

                            if (tweets != null && tweets.size() > 0) {
                                
                                // Recorded from the unfiltered page, so the paging point moves
                                // forward even when filtering later removes this tweet.
                                this.lastTweet = tweets.get(tweets.size() -1);
                                this.lastId  = new Long(this.lastTweet.getId());
                            }
                           
                            // Post-filtering builds a new list: the user filter narrows ulist
                            // first, then each remaining status must pass every enabled check.
                            if (this.filterByUser || this.withMedia || this.withHashtags || matchText) {
                                
                                List<twitter4j.Status>  stlist2 = new ArrayList<twitter4j.Status>();
                                List<twitter4j.Status>  ulist = new ArrayList<twitter4j.Status>();
                                
                                if (this.filterByUser) {
                                    for (twitter4j.Status status : tweets) {
                                        PostItem filter = new PostItem(status);
                                        if (jp.velvitia.hamoooooon.support.StringUtils.passesUserFilter(activity, filter)) {
                                            ulist.add(status);
                                        }
                                    }
                                } else {
                                    ulist.addAll(tweets);
                                }
                                
                                for (twitter4j.Status status : ulist) {
                                    boolean pass1 = false;
                                    
                                    if (this.withMedia) {
                                        
                                        twitter4j.URLEntity[] urle =  status.getURLEntities();
                                        MediaEntity[] mediae = status.getMediaEntities();
                                        if ((urle == null || urle.length == 0) && (mediae == null || mediae.length == 0)) {
                                            pass1 = true;
                                        }
                                    }
                                    boolean pass2 = false;
                                    
                                    if (this.withHashtags) {
                                        
                                        HashtagEntity[] he = status.getHashtagEntities();
                                        if (he == null || he.length == 0) {
                                            pass2 = true;
                                        }
                                    }
                                    boolean pass3 = false;
                                    
                                        if (matchText) {
                                            
                                        // Query words are the runs of ASCII letters, digits and
                                        // underscores in the normalized query, lowercased;
                                        // non-ASCII text contributes no words.
                                        String plain = jp.velvitia.hamoooooon.support.StringUtils.normalize(q);
                                        List<String> plainWords = new ArrayList<String>();
                                        Pattern   pattern   = Pattern.compile("[a-zA-Z0-9_]+", Pattern.CASE_INSENSITIVE);
                                        Matcher   matcher   = pattern.matcher(plain);
                                        
                                        while(matcher.find()) {
                                            plainWords.add(matcher.group().toLowerCase());
                                        
                                        }
                                        
                                        // a word found in the screen name must also appear in the text
                                        String statusText = status.getText().toLowerCase();
                                        // For the query cat, a tweet from catlover whose text
                                        // lacks cat is dropped, while one from dogfan passes
                                        // because no word matches its name.
                                        pass3 = true;
                                        for (String w : plainWords) {
                                            if (status.getUser().getScreenName().toLowerCase().indexOf(w) >= 0) {
                                                if  (statusText.indexOf(w) < 0) {
                                                        pass3 = false;
                                                    break;
                                                }
                                                
                                            }
                                            
                                            
                                        } 
                                        
                                    }
                                    
                                    // A status is dropped if any enabled check failed; a disabled
                                    // check never rejects it.
                                    if ((this.matchText && !pass3)           || (this.withMedia  && !pass1)                      || (this.withHashtags && !pass2)) {
                                             
                                        continue;
                                          
                                    } 
                                    
                                    stlist2.add(status);
                                
                                
                                }
                                // The filtered list replaces the page, so callers can receive
                                // fewer tweets than the count requested.
                                tweets = stlist2;
                            
                            
                            }
                            // A successful search leaves the retry loop at once.
                            break;
                        } catch (TwitterException te) {
                            te.printStackTrace();
                            // A rate-limit response (HTTP 429) is reported and not retried, since
                            // the break after the catch ends the loop; other Twitter errors wait
                            // two seconds and try again while attempts remain.
                            if (te.getStatusCode() == 429) {
                                AppHelper.showNotification(activity, "message - Rate limit exceeded", Toast.LENGTH_SHORT);
                            } else { 
                                Thread.sleep(2000L);
                                
                                Log.d("BTL", "tweet load retry " + retry);
                                continue;
                            }
                            
                            
                        } catch (Exception te) {
                            // Any other exception, such as a number-format failure, is retried
                            // after a two-second pause in the same way.
                            te.printStackTrace();
                            Thread.sleep(2000L);
                            Log.d("BTL", "tweet load retry " + retry);
                            continue;
                            
                            
                        }
                        break;
                    }
                }

                // tweets is still null after a rate limit, after the retries run out, or in a
                // non-Search mode, and that null is passed to wrapAll.
                return CachedStatus.wrapAll(tweets);
            } catch (Exception exception) {
                // Reached for errors outside the retry handling, such as an interrupted sleep,
                // after which the task returns null.
                exception.printStackTrace();


                AppHelper.showNotification(activity, "fail search", Toast.LENGTH_SHORT);
            } catch (OutOfMemoryError error) {
                
                // After running out of memory, it requests a collection and tries to notify,
                // swallowing any further error so the task still returns null.
                try {
                    System.gc();
                } catch (Throwable ex) {
                }
                
                try {

                    AppHelper.showNotification(activity, "fail search", Toast.LENGTH_SHORT);

                } catch (Throwable ex) {
                }
                Log.v("BLL", "OutOfMemoryError");
            }
            return null;
        }
        TweetAdapter adapter = null;
        public void setAdapter(TweetAdapter adapter) {
            this.adapter = adapter;
        }
        /**
         * Prefers an adapter given through setAdapter; otherwise it unwraps the list view's
         * adapter from HeaderViewListAdapter, which ListView uses when headers or footers exist,
         * and returns null unless the result is a TweetAdapter.
         */
        public TweetAdapter getAdapter() {
            if (this.adapter != null) {
                return this.adapter;
            }
                if (this.listView == null) {
                    return null;
                }
            ListAdapter adapter = this.listView.getAdapter();
            if (adapter instanceof HeaderViewListAdapter) {
                adapter = ((HeaderViewListAdapter)adapter).getWrappedAdapter(); 
            }
            if (adapter instanceof TweetAdapter) {
                return (TweetAdapter)adapter;
            } else {
                return null;
            }
        }
        /**
         * Starts true and is set false after a delivery that appends no tweets; nothing here sets
         * it back to true.
         */
        public boolean endReached = true;
        
        public void setListener(TweetListCallback listener) {
            this.listener = listener;
        }
        
        
        public void setResultListener(TweetResultListener resultListener) {
            this.resultListener = resultListener;
        }
        /**
         * The last status of the most recent raw search page, and its id below; both stay null
         * until a non-empty page arrives.
         */
        twitter4j.Status lastTweet = null;
        
        Long lastId = null;

        public twitter4j.Status getLastTweet() {
            return this.lastTweet;
        }
        
        public Long getLastId() {
            return this.lastId;
        }
        

        /**
         * With a listener set, results go only to it and the list is left alone; otherwise a
         * non-null list is merged into the adapter. Exceptions in either path are printed and
         * swallowed, so the result listener is still called.
         */
        protected void deliverResults(final List<twitter4j.Status> tweets) {
          try {
            if (this.listener != null) {
                this.listener.onTweetsLoaded(tweets);
            } else {
              

                if (tweets != null) {      
                        TweetAdapter adapter = this.getAdapter();
                        int beforeSize = adapter.getCount();
                        
                        
                        // The scroll position is captured before the merge: the first visible row
                        // and its pixel offset, or 0 if no child is laid out.
                        int pos = this.listView.getFirstVisiblePosition();
                        int top = this.listView.getChildAt(0) != null ? this.listView.getChildAt(0).getTop() : 0;

                        // Change notifications are suspended during the adds, so the list
                        // refreshes only once, in notifyDataSetChanged below.
                        adapter.setNotifyOnChange(false);
                        int appended = 0;
                        for (twitter4j.Status      status : tweets) {
                            // addTweet reports whether the status was added, and only those count
                            // toward appended.
                            if (adapter.addTweet(status)) {
                                
                                appended++;
                            }

                        }
                        
                        adapter.setNotifyOnChange(true);
                        adapter.notifyDataSetChanged();
                        // With more than two new rows and scrollToEnd true, 20 existing rows
                        // select row 19, and an empty adapter selects row 0.
                        if (appended > 2) {
                            
                          if (scrollToEnd) {  
                            this.listView.setSelection((beforeSize>0) ? beforeSize-1:beforeSize);
                            
                          } else {
                            this.listView.setSelectionFromTop(pos, top);
                          }
                        
                        } else {
                        		// With two or fewer new rows, the view jumps two rows above the
                        		// old first visible row, clamped at 0, so from row 1 it goes to
                        		// row 0.
                        		int first = pos -2;
                               	if (first < 0) {
                            		first = 0;
                               	}
                                this.listView.setSelection(first);
                        }
                        if (appended == 0 ) {
                            this.endReached = false;
                        }
                }
            }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            if (this.resultListener != null) {
                this.resultListener.onTweetsLoaded(tweets);
            }    
        }

    
}
