/*
 * The two kinds a Product can carry in its type field.
 */
package jp.velvitia.hamoooooon.billing;

enum ProductType
{
  MANAGED,
  UNMANAGED
}
