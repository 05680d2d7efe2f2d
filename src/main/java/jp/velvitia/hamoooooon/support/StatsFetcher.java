/*
 * Downloads a page and scans it line by line with five regex patterns to build FavstarItem
 * entries, delivering them through a callback. Avatar, screen name, and id/text lines update
 * values held across lines. Each stats line then turns the values held at that point into one
 * item. The callback gets code 0 with the list, or -1 with null if the request fails.
 */
package jp.velvitia.hamoooooon.support;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONObject;

final class StatsFetcher implements Runnable {
	final DefaultHttpClient client;
	final HttpGet req;
	final Pattern avatarp;
	final Pattern screenNamep;
	final Pattern idp;
	final Pattern textp;
	final Pattern statp;
	final ImageListListener cb;

	StatsFetcher(DefaultHttpClient client, HttpGet req, Pattern avatarp, Pattern screenNamep, Pattern idp, Pattern textp,
			Pattern statp, ImageListListener cb) {
		this.client = client;
		this.req = req;
		this.avatarp = avatarp;
		this.screenNamep = screenNamep;
		this.idp = idp;
		this.textp = textp;
		this.statp = statp;
		this.cb = cb;
	}

	public void run() {
		List<FavstarItem> items = new ArrayList<FavstarItem>();
		try {
			HttpResponse HttpResponse = client.execute(req);
			HttpEntity entity = HttpResponse.getEntity();
			String page = EntityUtils.toString(entity, "utf-8");
			// Each line is tested against the patterns in a fixed order, so one line yields at
			// most one kind of value.
			String[] pages = page.split("\n");
			// These values carry over from earlier lines; only fav and rt are reset after each
			// item, so a later item reuses the last name, avatar, id and text seen.
			String name = null;
			String profile = "";
			int fav = 0, rt = 0;
			long id = -1;
			String text = "";
			for (String line : pages) {
				Matcher m = avatarp.matcher(line);
				if (m.find()) {
					String json = m.group(1);
					try {
						JSONObject jobj = new JSONObject(json);
						// A bad avatar JSON is logged and the previous profile URL is kept.
						profile = jobj.getString("profile_image_url");
					} catch (Exception e) {
						e.printStackTrace();
					}
					continue;
				}
				m = screenNamep.matcher(line);
				if (m.find()) {
					name = m.group(1);
					continue;
				}
				m = idp.matcher(line);
				if (m.find()) {
					try {
						long tmp = Long.parseLong(m.group(1));
						// Only a positive id is kept; an id of zero or less, or one that does not
						// parse, lets the same line go on to the stats check.
						if (tmp > 0) {
							id = tmp;
							// The text is read from the same line as the id.
							m = textp.matcher(line);
							if (m.find()) {
								text = m.group(1);
							}
							continue;
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				m = statp.matcher(line);
				if (m.find()) {
					String json = m.group(1);
					try {
						JSONArray jarray = new JSONArray(json);
						for (int j = 0; j < jarray.length(); j++) {
							JSONObject jobj = jarray.getJSONObject(j);
							String k = jobj.getString("type");
							// For example,
							// [{"type":"favs","total":3},{"type":"retweets","total":1}] gives fav
							// 3 and rt 1; other types are ignored.
							if (k.equals("favs")) {
								fav = jobj.getInt("total");
							} else if (k.equals("retweets")) {
								rt = jobj.getInt("total");
							}
						}
						FavstarItem item = new FavstarItem(id, fav, rt, name, text,
								profile);
						if (item != null) {
							items.add(item);
						}
						fav = rt = 0;
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
			cb.onImagesLoaded(0, items);
		} catch (Exception e) {
			e.printStackTrace();
			// Only a failure in the request or page read reaches here; errors inside single lines
			// are logged and scanning continues.
			cb.onImagesLoaded(-1, null);
		}
	}
}
