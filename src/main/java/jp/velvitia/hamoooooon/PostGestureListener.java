/*
 * Maps taps, double taps, flings and long presses on a post's icon to commands chosen in settings,
 * via TweetItemBinder.runCommand and onLongClick. A lifted tap is deferred by a 350 ms Timer so a
 * double tap can cancel it; the timer or onSingleTapConfirmed, whichever comes first, runs the
 * single-tap command, and singleTapEnded keeps that to once per touch. onDown clears both
 * per-touch flags.
 */
package jp.velvitia.hamoooooon;

import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;

import java.util.Timer;

class PostGestureListener extends GestureDetector.SimpleOnGestureListener {
    final TweetItemBinder  owner;
    final PostItem            post;
    final TweetViewHolder  holder;
    /**
     * Set by the first onFling of a touch so any further fling in it is ignored.
     */
    boolean          flinging         = false;
    boolean     singleTapEnded   = false;
    /**
     * The pending deferred single tap, or null when none is scheduled.
     */
    Timer       singleTapTimer   = null;

    PostGestureListener(TweetItemBinder tweetItemBinder, PostItem tweet, TweetViewHolder holder) {
        this.owner = tweetItemBinder;
        this.post = tweet;
        this.holder = holder;
    }

    private void runDoubleTapCommand() {
        PostItem tweet = post;
        if (tweet.isRetweet()) {
            tweet = tweet.getRepostedItem();
        }
        String doubleTapCommand = owner.settings.getPrefString(PreferenceKey.ICON_DOUBLETAP_COMMAND);
        owner.runCommand(doubleTapCommand, holder.icon, tweet, post);
    }

    final void runSingleTapCommand() {

        // Example: a tap lifted at 0 ms fires the timer at 350 ms, which sets this flag; a later
        // onSingleTapConfirmed then only logs here.
        if (singleTapEnded) {
            Log.v("MWV", "isSingleTapEventEnd is True");
        }
        else {
            singleTapEnded = true;
            PostItem tweet = post;
            if (tweet.isRetweet()) {
                tweet = tweet.getRepostedItem();
            }
            String singleTapCommand = owner.settings.getPrefString(PreferenceKey.ICON_CLICK_COMMAND);
            owner.runCommand(singleTapCommand, holder.icon, tweet, post);
        }
    }

    @Override
	 public boolean onDoubleTap(MotionEvent event) {
        try {
            // Canceling first keeps the deferred single tap from also firing after the double-tap
            // command.
            if (singleTapTimer != null) {
                singleTapTimer.cancel();
                singleTapTimer = null;
            }
            runDoubleTapCommand();
            return true;
        } catch (Exception ex) {
            ex.printStackTrace();
            return false;
        }
    }

    @Override
    public boolean onDown(MotionEvent event) {
        flinging = false;
        singleTapEnded = false;
        return false;
    }

    @Override public boolean onFling(MotionEvent event1, MotionEvent event2, float velocityX, float velocityY) {
        try {
            if (singleTapTimer != null) {
                singleTapTimer.cancel();
                singleTapTimer = null;
            }
            if (flinging == false) {
                flinging = true;
                // A fling runs the single-tap command, not a separate one.
                runSingleTapCommand();
            }
            return true;
        }
        catch (Exception ex) {
            ex.printStackTrace();
            return false;
        }
    }

    @Override public void onLongPress(MotionEvent event) {
        try {
            if (singleTapTimer != null) {
                singleTapTimer.cancel();
                singleTapTimer = null;
            }
            // Passes the post as is, without swapping in a reposted original.
            owner.onLongClick(post, holder.icon);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override public boolean onScroll(MotionEvent event1, MotionEvent event2, float distanceX, float distanceY) {
        return false;
    }

    @Override public void onShowPress(MotionEvent event) {
    }

    @Override public boolean onSingleTapConfirmed(MotionEvent event) {
        try {
            if (singleTapTimer != null) {
                singleTapTimer.cancel();
                singleTapTimer = null;
            }
            runSingleTapCommand();
            return true;
        }
        catch (Exception ex) {
            ex.printStackTrace();
            return false;
        }
    }

    @Override public boolean onSingleTapUp(MotionEvent event) {
        if (singleTapTimer != null) {
            singleTapTimer.cancel();
        }
        singleTapTimer = new Timer();
        // The task runs on this Timer's own thread, not the UI thread.
        singleTapTimer.schedule(new SingleTapTimerTask(PostGestureListener.this), 350);
        return false;
    }
}
