/*
 * Empty class with no fields or methods.
 */
package jp.velvitia.hamoooooon.gsonmodel;

public class FeedlyStreamSearchParam {
}
