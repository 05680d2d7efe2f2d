/*
 * Declares an empty package-private class with no fields or methods.
 */
package jp.velvitia.hamoooooon.facebook;

class FacebookStub{
}
