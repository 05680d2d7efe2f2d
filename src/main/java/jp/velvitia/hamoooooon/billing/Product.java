package jp.velvitia.hamoooooon.billing;

/**
 * A product offered on the purchase screen.
 */
class Product
{
  final String sku;
  final int titleId;
  final ProductType type;

  Product(String paramString, int paramInt, ProductType paramProductType)
  {
    sku = paramString;
    titleId = paramInt;
    type = paramProductType;
  }
}
