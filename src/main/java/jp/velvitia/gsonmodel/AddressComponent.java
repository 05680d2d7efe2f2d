package jp.velvitia.gsonmodel;

import java.util.List;

/**
 * Field names match the JSON keys as written, snake_case included.
 */
public class AddressComponent {
  public String long_name;
  public String short_name;
  public List<String> types;
}
