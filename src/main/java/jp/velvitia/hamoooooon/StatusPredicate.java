package jp.velvitia.hamoooooon;

/**
 * ステータスのフィルタリング
 * 
 */
public interface StatusPredicate {

	/**
	 * フィルタリング結果
	 */
	boolean accept(final PostItem status);

}
