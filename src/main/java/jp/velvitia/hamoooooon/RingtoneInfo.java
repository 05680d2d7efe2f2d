/*
 * Plain holder pairing a ringtone's display title with its URI string, filled in by
 * SoundEffectManager.listRingtones.
 */
package jp.velvitia.hamoooooon;

public class RingtoneInfo {
	public String title;
	public String uri;
}
