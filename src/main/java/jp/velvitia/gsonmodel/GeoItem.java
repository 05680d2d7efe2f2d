/*
 * Serializable entry holding address parts, a formatted address string and type strings.
 */
package jp.velvitia.gsonmodel;

import java.io.Serializable;
import java.util.List;

public class GeoItem implements Serializable {
  public List<AddressComponent> address_components;
  public String formatted_address;
  public List<String> types;
}
