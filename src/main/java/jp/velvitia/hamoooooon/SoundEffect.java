/*
 * Describes one configurable sound: the preference that holds its URI, its settings-screen key
 * (passed in as prefValue) and the request id that findSound matches.
 */
package jp.velvitia.hamoooooon;

public class SoundEffect {
	public PreferenceKey sound;

	public String prefKey;
	public int id = -1;

	public SoundEffect(PreferenceKey sound, String prefValue, int id) {
		this.sound = sound;
		this.prefKey = prefValue;
		this.id = id;
	}
}
