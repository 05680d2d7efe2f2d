/*
 * Names the two horizontal fling directions, with no values or methods.
 */
package jp.velvitia.hamoooooon;

public enum FlingDirection {
    RightFling, LeftFling,
}
