/*
 * Holds a single fixed default code, which every call returns as 17.
 */
package jp.velvitia.hamoooooon;

public class Defaults {
	public static int getDefaultCode(){
		return 17;
	}
}
