/*
 * Declares an empty package-private class with no members.
 */
package jp.velvitia.hamoooooon.instagram;

class Placeholder {
}
