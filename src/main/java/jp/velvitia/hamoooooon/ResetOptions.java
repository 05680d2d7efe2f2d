package jp.velvitia.hamoooooon;

/**
 * How settings read into an account meet the values it has: with overwrite they replace them,
 * without it only missing keys are filled.
 */
public class ResetOptions {
	public boolean overwrite;
}
