/*
 * Top-level result holding a list of GeoItem entries and a status string.
 */
package jp.velvitia.gsonmodel;

import java.util.List;

public class GeoCodeResult {
  public List<GeoItem> results;
  public String status;
}
