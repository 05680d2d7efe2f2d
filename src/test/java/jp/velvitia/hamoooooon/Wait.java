package jp.velvitia.hamoooooon;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import java.util.concurrent.Callable;

/** Test helpers of the writing jobs: a signed-in seed account, and waiting for the program's worker threads. */
final class Wait {
    private Wait() { }

    /** Signs account number in as a seeded user of the Twitter stand-in, as the PIN screen stores it. */
    static void signIn(Context context, int number, String screenName, long twitterId, String token, String secret) {
        context.getSharedPreferences("user" + number, Context.MODE_PRIVATE).edit()
                .putString("oauth_token", token).putString("oauth_token_secret", secret)
                .putString("UserName", screenName).putString("UserName2", screenName)
                .putLong("TwitterID", twitterId).commit();
        context.getSharedPreferences("hamtter", Context.MODE_PRIVATE).edit().putInt("usernum", number).commit();
        HamoooooonApplication.getInstance().setOauthToken(token, secret, number);
        HamoooooonApplication.getInstance().clearCachedAccounts();
        AppHelper.setCurrentNumber(context, number);
    }

    static void alice(Context context) {
        signIn(context, 1, "alice", 1001, "1001-seedtokenalice", "seedsecretalice");
    }

    /** Lets the program's worker threads and the main looper run for a second and a half. */
    static void settle() throws Exception {
        long end = System.currentTimeMillis() + 1500;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    /** Runs the main looper until the condition holds or ten seconds pass; returns whether it held. */
    static boolean until(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (Boolean.TRUE.equals(condition.call())) return true;
            Thread.sleep(20);
        }
        return false;
    }
}
