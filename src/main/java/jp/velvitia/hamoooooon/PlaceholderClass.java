/*
 * Empty package-private class with no fields or methods.
 */
package jp.velvitia.hamoooooon;

class PlaceholderClass {
}
