package jp.velvitia.hamoooooon;

public class DelimitedText {
  String text;

  public DelimitedText(String text) {
    this.text = text;
  }

  // Returns the part before the first "///" when the text has more than one part.
  public String getPrefix() {
    String prefix = text;
    if (0 <= prefix.indexOf("///")) {
      // split drops trailing empty parts. For example, "abc///" gives one part, so the whole text
      // "abc///" is returned.
      String[] divided = prefix.split("///");
      if (1 < divided.length) {
        prefix = divided[0];
      }
    }
    return prefix;
  }
}
