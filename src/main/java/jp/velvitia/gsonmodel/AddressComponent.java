/*
 * Serializable record of one address part: two names and a list of type strings.
 */
package jp.velvitia.gsonmodel;

import java.io.Serializable;
import java.util.List;

public class AddressComponent implements Serializable {
  public String long_name;
  public String short_name;
  public List<String> types;
}
