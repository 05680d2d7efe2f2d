/*
 * A subclass of PostOnlyActivity that adds no members, so it behaves the same under a separate
 * activity class name.
 */
package jp.velvitia.hamoooooon;

public class PostOnlyActivitySingle extends PostOnlyActivity {

}
