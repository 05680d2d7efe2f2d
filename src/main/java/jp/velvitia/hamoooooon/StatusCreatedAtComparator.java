/*
 * Orders statuses newest first by createdAt. If either cast or the date comparison throws, the
 * pair compares as equal (0).
 */
package jp.velvitia.hamoooooon;

import java.util.Comparator;

final class StatusCreatedAtComparator implements Comparator {
  public int compare(Object o1, Object o2) {
    int ret = 0;
    try {
      twitter4j.Status o11 = (twitter4j.Status) o1;
      twitter4j.Status o22 = (twitter4j.Status) o2;
      return o22.getCreatedAt().compareTo(o11.getCreatedAt());
    } catch (Exception ex) {
    }
    return ret;
  }
}
