/*
 * Serializable holder of three independent boolean options, each false by default.
 */
package jp.velvitia.hamoooooon;

import java.io.Serializable;

public class FlagSet implements Serializable{
	public boolean optionA = false;
	public boolean optionB = false;
	public boolean optionC = false;
}
