/*
 * Lazily created singleton holding a fixed table of configurable sound effects, plus ringtone
 * helpers. Settings code finds an effect by request id with findSound. updateSummary then reads
 * the effect's stored URI and shows the ringtone title, the raw URI or a no-music label.
 * playPreview plays a URI and posts a RingtoneStopper to end it after a delay. listRingtones lists
 * device ringtones, notification sounds and alarms as RingtoneInfo records.
 */
package jp.velvitia.hamoooooon;

import jp.velvitia.hamoooooon.support.AppConfig;

import android.content.Context;
import android.database.Cursor;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Handler;
import android.preference.PreferenceActivity;
import android.preference.PreferenceScreen;

import java.util.ArrayList;
import java.util.List;

public class SoundEffectManager {
	private SoundEffectManager(){
		
		initSounds();
	}
	private static SoundEffectManager instance = null;
	/**
	 * The table is filled when the instance is built on the first call.
	 */
	public static SoundEffectManager getInstance() {
		if (instance == null) {
			instance = new SoundEffectManager();
		}
		return instance;
	}
	
	/**
	 * getSounds returns this same list, so changes made through it are seen by findSound.
	 */
	List<SoundEffect> sounds = new ArrayList<SoundEffect>();
	/**
	 * The ids 1000 to 1012 are unique, so findSound resolves each to one effect. The list keeps
	 * the order of the add calls below, not id order: post_se, id 1001, comes fourth.
	 */
	void initSounds() {
		sounds = new ArrayList<SoundEffect>();
		sounds.add(new SoundEffect(
				PreferenceKey.STARTUP_MUSIC_URI, "starting_music",
				1000));
		sounds.add(new SoundEffect(
				PreferenceKey.FAVORITE_SE_URL, "favorite_se",
				1002));
		sounds.add(new SoundEffect(
				PreferenceKey.UNFAVORITE_SE_URL, "unfavorite_se",
				1003));
		sounds.add(new SoundEffect(
				PreferenceKey.POST_SE_URL, "post_se",
				1001));
		sounds.add(new SoundEffect(PreferenceKey.MENTION_NOTICE_SE_URL,
				"mention_notice_se_url",
				1004));
		sounds.add(new SoundEffect(PreferenceKey.DM_NOTICE_SE_URL,
				"dm_notice_se_url",
				1005));
		sounds.add(new SoundEffect(PreferenceKey.FAV_NOTICE_SE_URL,
				"fav_notice_se_url",
				1006));
		sounds.add(new SoundEffect(PreferenceKey.RETWEET_NOTICE_SE_URL,
				"retweet_notice_se_url",
				1007));
		sounds.add(new SoundEffect(PreferenceKey.RETWEET_SE_URL,
				"retweet_se_url",
				1008));
		sounds.add(new SoundEffect(PreferenceKey.DELETE_SE_URL,
				"delete_se_url",
				1009));
		sounds.add(new SoundEffect(PreferenceKey.LAUNCHER_OPEN_SE_URL,
				"launcher_open_se_url",
				1010));
		sounds.add(new SoundEffect(PreferenceKey.FOLLOW_NOTICE_SE_URL,
				"follow_notice_se_url",
				1011));
		sounds.add(new SoundEffect(PreferenceKey.MENU_OPEN_SE_URL,
				"menu_open_se_url",
				1012));
	}
	public List<SoundEffect> getSounds() {
		return sounds;
	}
	/**
	 * Linear search that returns the first effect whose id equals requestCode, or null for an
	 * unknown code such as -1.
	 */
	public SoundEffect findSound(int requestCode){
		for(SoundEffect s:sounds){
			if(s.id==requestCode){
				return s;
			}
		}
		return null;
	}
	/**
	 * Does nothing when the activity has no preference under the effect's key. The summary comes
	 * from the stored URI: empty gives the no-music text; otherwise the ringtone title is shown,
	 * or the URI itself when the title is null or empty.
	 */
	public void updateSummary(PreferenceActivity activity, SoundEffect effect){
		PreferenceScreen pref = (PreferenceScreen) activity.findPreference(effect.prefKey);
		if(pref!=null){
			AppConfig dataManager = HamoooooonApplication.getInstance().getDataManager();
			String ringtoneUri = dataManager.getPrefString(effect.sound);
			// Calling equals here relies on getPrefString returning a non-null string.
			if(ringtoneUri.equals("")){
				pref.setSummary(activity.getString(R.string.no_music));
			}else{
				String ringtoneTitle = SoundEffectManager.getInstance().getRingtoneTitle(activity,ringtoneUri);
				if(ringtoneTitle==null || ringtoneTitle.equals("")){
					pref.setSummary(ringtoneUri);
				}else{
					pref.setSummary(ringtoneTitle);
				}
			}
		}
	}
	/**
	 * If the URI cannot be resolved or getTitle throws, the exception is logged and null is
	 * returned. A null ringtone from getRingtone ends up on the same path as a
	 * NullPointerException.
	 */
	public String getRingtoneTitle(Context context,String uri) {
		String title = null;
		try {
			title = RingtoneManager.getRingtone(context, Uri.parse(uri))
					.getTitle(context);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return title;
	}
	/**
	 * Starts playback at once and posts the stopper with a delay of ms milliseconds; ms 3000 stops
	 * it three seconds later on the handler's thread. If the ringtone cannot be created, nothing
	 * is played or scheduled.
	 */
	public void playPreview(Context context,String uri,int ms,Handler handler) {
		try {
			Ringtone ringtone = RingtoneManager.getRingtone(context,
					Uri.parse(uri));
			ringtone.play();
			handler.postDelayed(new RingtoneStopper(this,ringtone), ms);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	public List<RingtoneInfo> listRingtones(Context context) {
		List<RingtoneInfo> ret = new ArrayList<RingtoneInfo>();
		RingtoneManager rm = new RingtoneManager(context);
		// OR-ing the three type flags lists ringtones, notification sounds and alarms together in
		// one cursor.
		rm.setType(RingtoneManager.TYPE_RINGTONE
				| RingtoneManager.TYPE_NOTIFICATION
				| RingtoneManager.TYPE_ALARM);
		Cursor c = rm.getCursor();
		while (c.moveToNext()) {
			RingtoneInfo info = new RingtoneInfo();
			info.title = c.getString(RingtoneManager.TITLE_COLUMN_INDEX);
			info.uri = c.getString(RingtoneManager.URI_COLUMN_INDEX);
			ret.add(info);
		}
		// The cursor's URI column holds the base content URI without the row id, so each entry is
		// given the full per-position URI from getRingtoneUri.
		for(int j=0;j<ret.size();j++){
			Uri uri = rm.getRingtoneUri(j);
			ret.get(j).uri = uri.toString();
		}
		c.close();
		return ret;
	}
}
