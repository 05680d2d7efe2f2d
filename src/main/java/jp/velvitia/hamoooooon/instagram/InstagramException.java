package jp.velvitia.hamoooooon.instagram;

/**
 * Instagram 例外
 *
 */
@SuppressWarnings("serial")
public class InstagramException extends Exception {
}
