package jp.velvitia.hamoooooon.support;

/**
 * 表示形態
 */
public enum VisibilityMode {
	/** 非表示 */
	HIDDEN,
	
	/** 常に消す */
	ALWAYS_HIDDEN,
	
	/** 常に表示 */
	ALWAYS_DISPLAY
}
