package jp.velvitia.hamoooooon.support;

/**
 * A colour setting read once: "DEFAULT" or a value that is not a number gives null (the theme's
 * colour), anything else the colour as an int.
 */
public class IdResolver {
	final AppConfig config;
	final Integer resolved;

	public IdResolver(AppConfig config, String value) {
		this.config = config;
		Integer color = null;
		if (value != null && !value.equals("DEFAULT")) {
			try {
				color = Integer.valueOf(Integer.parseInt(value));
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
		}
		this.resolved = color;
	}

	public Integer getResolvedId() {
		return resolved;
	}
}
