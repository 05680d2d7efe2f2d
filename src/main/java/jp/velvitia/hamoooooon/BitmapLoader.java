/*
 * Fetches image bytes by URL and turns them into bitmaps or saved files. writeTo picks a source by
 * URL prefix: two pseudo-URL forms go to a per-user client obtained from StringUtils,
 * ton.twitter.com goes through twitter4j with OAuth, and every other URL goes through Apache
 * HttpClient with timeouts and an optional 4 MiB cap. fetchBytes collects that output into an
 * array. loadBitmap decodes the array, may hand the bytes to a background cache task, and may
 * scale the result down. saveImage is a separate path that writes a base64 data URL or a direct
 * download to a file and can register that file with MediaStore.
 */
package jp.velvitia.hamoooooon;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.provider.MediaStore;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

import twitter4j.HttpClient;
import twitter4j.HttpClientFactory;
import twitter4j.HttpParameter;
import twitter4j.auth.OAuthAuthorization;
import jp.velvitia.hamoooooon.billing.exception.Base64;
import jp.velvitia.hamoooooon.billing.exception.BillingException;
import jp.velvitia.hamoooooon.support.ImageSource;
import jp.velvitia.hamoooooon.support.StringUtils;

public class BitmapLoader {
	static final Pattern thumbnailPattern = Pattern.compile("http://evernotenotethumbnail/(.+)/(.+)/([0-9]+)", Pattern.CASE_INSENSITIVE);
	/**
	 * Same shape for resource URLs; writeResource passes the digits on as the size.
	 */
	static final Pattern resGuidPattern = Pattern.compile("http://evernoteresguid/(.+)/(.+)/([0-9]+)", Pattern.CASE_INSENSITIVE);

	/**
	 * Same as the full overload, with no Referer header.
	 */
	public static byte[] fetchBytes(String url, boolean cacheEnabled, boolean limitSize, int connTimeout, int soTimeout) {
		return fetchBytes(url, cacheEnabled, limitSize, connTimeout, soTimeout, null);
	}

	/**
	 * Returns the whole body as an array, or null when nothing was written: an empty body, an
	 * oversized body with limitSize set, a pseudo-URL that does not match its pattern, or a plain
	 * HTTP failure, because writeTo clears a byte stream in that case. Exceptions from the
	 * pseudo-URL and twitter4j branches reach the caller unchecked.
	 */
	public static byte[] fetchBytes(String url, boolean cacheEnabled, boolean limitSize, int connTimeout, int soTimeout, String referer) {
		ByteArrayOutputStream out = null;

		try {

			out = new ByteArrayOutputStream(500);

			writeTo(url, cacheEnabled, limitSize, out, connTimeout, soTimeout, referer);

			if (out.size() > 0) {
				return out.toByteArray();
			} else {
				return null;
			}

		} finally {

			if (out != null) {
				try {
					out.close();
				} catch (Exception e) {
				}
			}
		}
	}

	/**
	 * Same as the full overload, with no Referer header.
	 */
	public static void writeTo(String url, boolean cacheEnabled, boolean limitSize, OutputStream out, int connTimeout, int soTimeout) {
		writeTo(url, cacheEnabled, limitSize, out, connTimeout, soTimeout, null);
	}

	/**
	 * Dispatch uses case-sensitive prefix tests, so only these exact lowercase prefixes choose the
	 * special branches; any other URL, including one with a different case, goes to plain HTTP.
	 */
	public static void writeTo(String url, boolean cacheEnabled, boolean limitSize, OutputStream outputStream, int connTimeout, int soTimeout, String referer) {
		try {

			if (url.indexOf("http://evernotenotethumbnail/") == 0) {
				writeThumbnail(url, outputStream);
			} else if (url.indexOf("http://evernoteresguid/") == 0) {
				writeResource(url, outputStream);

			} else if (url.indexOf("https://ton.twitter.com/") == 0) {
				// The twitter4j configuration is built from the application instance, and
				// OAuthAuthorization signs the GET with it; connTimeout, soTimeout, limitSize and
				// referer are not applied on this branch.
				final twitter4j.conf.Configuration conf = AppHelper.createConfigurationBuilder(HamoooooonApplication.getInstance()).build();

				final OAuthAuthorization auth = new OAuthAuthorization(conf);
				final HttpClient client = HttpClientFactory.getInstance(conf.getHttpClientConfiguration());
				final HttpParameter[] params = new HttpParameter[0];
				InputStream is = null;
				byte[] buff = new byte[1024];
				try {
					is = client.get(url, params, auth, null).asStream();

					// Copies in 1024-byte chunks until read returns -1; an IOException here passes
					// to the outer sneakyThrow and leaves any bytes already written in the output.
					while (true) {
						int readed = is.read(buff);
						if (readed == -1) {
							break;
						}
						outputStream.write(buff, 0, readed);
					}

				} finally {
					if (is != null) {
						is.close();
					}
				}

			} else {

				byte[] buff = new byte[1024];

				InputStream is = null;
				HttpEntity response = null;

				// A new client with these timeouts is built on each call and shut down in the
				// finally block below.
				HttpParams params = new BasicHttpParams();
				HttpConnectionParams.setConnectionTimeout(params, connTimeout);
				HttpConnectionParams.setSoTimeout(params, soTimeout);
				DefaultHttpClient httpClient = new DefaultHttpClient(params);

				try {

					HttpGet httpGet = new HttpGet(url);
					// The Referer header is sent only when one is given.
					if (referer != null) {
						httpGet.setHeader("Referer", referer);
					}
					HttpResponse resp = httpClient.execute(httpGet);

					response = resp.getEntity();
					if (response != null) {

						// getContentLength is negative when the length is unknown, so such bodies
						// pass the 4,194,304-byte check and are read in full. A declared
						// 5,000,000-byte body with limitSize true writes nothing, and the finally
						// block still runs.
						if (!limitSize || response.getContentLength() <= 4194304) {

							is = response.getContent();

							while (true) {
								int readed = is.read(buff);
								if (readed == -1) {
									break;
								}
								outputStream.write(buff, 0, readed);
							}
						} else {
							// Oversized responses are skipped without reading
							return;
						}
					}

				} catch (Exception e) {

					// Failures here are only printed. A byte array output is cleared, so fetchBytes
					// gives null. Other streams may get partial or empty output.
					e.printStackTrace();
					if (outputStream instanceof ByteArrayOutputStream) {
						((ByteArrayOutputStream) outputStream).reset();
					}

				} finally {

					try {

						// Closing the stream and consuming the entity release the response before
						// shutdown; IOExceptions here are ignored.
						if (is != null)
							is.close();
						if (response != null)
							response.consumeContent();

					} catch (IOException e) {
					}

					try {
						httpClient.getConnectionManager().shutdown();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		} catch (Exception e) {
			// writeTo declares no checked exceptions, yet an IOException from the twitter4j or
			// pseudo-URL branches reaches the caller unchanged through this call.
			throw BitmapLoader.<RuntimeException>sneakyThrow(e);
		}
	}

	public static File saveImage(String url, File file) throws IOException, BillingException {
		return saveImage(url, file, false);
	}

	/**
	 * Same as the full overload, with no ImageSource and therefore no Referer.
	 */
	public static File saveImage(String url, File file, boolean isSmlAndroid) throws IOException, BillingException {
		return saveImage(url, file, isSmlAndroid, null);
	}

	/**
	 * Returns the file actually written, which can differ from the argument when isSmlAndroid adds
	 * an extension. A data URL is decoded and re-encoded. Any other URL is downloaded byte for
	 * byte with 12-second timeouts, and HTTP or I/O failures there propagate as IOException.
	 */
	public static File saveImage(String url, File file, boolean isSmlAndroid, ImageSource imageSource) throws IOException, BillingException {

		String mimeType;

		// Only image types with a letters-only subtype match, as in data:image/png;base64,...; any
		// other string, including other data URLs, goes to the network branch.
		Pattern base64Pattern = Pattern.compile("^data:(image/[a-z]+);base64,(.+)", Pattern.CASE_INSENSITIVE);
		Matcher mc = base64Pattern.matcher(url);

		if (mc.find()) {

			mimeType = mc.group(1);

			byte[] b = Base64.decode(mc.group(2));

			Bitmap bm = BitmapFactory.decodeByteArray(b, 0, b.length);
			// A payload that BitmapFactory cannot decode stops here, before any file is created.
			if (bm == null) {
				throw new IOException("Image data could not be decoded");
			}

			// Only a name without a dot gets an extension, taken from the MIME subtype: photo with
			// image/png becomes photo.png, and if photo.png exists, a unique name from StringUtils
			// is put in front, giving <unique>.photo.png.
			if (isSmlAndroid && mimeType != null) {
				String targetFileName = file.getName();
				String[] tmpArry = targetFileName.split("\\.");

				if (tmpArry.length == 1) {
					String[] mimeTypeArry = mimeType.split("/");
					if (mimeTypeArry.length == 2) {

						final File parent = file.getParentFile();
						file = new File(parent, targetFileName + "." + mimeTypeArry[1]);

						if (file.exists()) {
							targetFileName = StringUtils.generateUniqueName() + "." + targetFileName + "." + mimeTypeArry[1];
							file = new File(parent, targetFileName);
						}
					}
				}
			}

			FileOutputStream out = null;
			try {
				out = new FileOutputStream(file);
				// The decoded bitmap is re-encoded instead of the raw bytes being copied: PNG only
				// for exactly image/png, JPEG at quality 100 for every other subtype. Write
				// failures are only printed, and the file is still returned and registered.
				if (mimeType.equals("image/png")) {
					bm.compress(Bitmap.CompressFormat.PNG, 100, out);
				} else {
					bm.compress(Bitmap.CompressFormat.JPEG, 100, out);
				}
				out.flush();
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (out != null) {
					try {
						out.close();
					} catch (IOException e) {
					}
				}
			}
		} else {

			byte[] buff = new byte[1024];

			InputStream is = null;
			FileOutputStream fos = null;
			HttpURLConnection urlConnection = null;

			try {
				URL u = new URL(url);

				urlConnection = (HttpURLConnection) u.openConnection();
				urlConnection.setRequestMethod("GET");
				// Both connect and read time out after 12 seconds.
				urlConnection.setConnectTimeout(12000);
				urlConnection.setReadTimeout(12000);

				// The Referer header comes from the ImageSource, when it has one.
				if (imageSource != null && imageSource.getReferer() != null) {
					urlConnection.setRequestProperty("Referer", imageSource.getReferer());
				}

				urlConnection.connect();

				is = urlConnection.getInputStream();

				// This is the Content-Type exactly as the server sent it, and it may be null; a
				// null type skips both renaming and MediaStore registration.
				mimeType = urlConnection.getContentType();

				// Same renaming rule as in the data-URL branch, driven here by the response
				// Content-Type.
				if (isSmlAndroid && mimeType != null) {
					String targetFileName = file.getName();
					String[] tmpArry = targetFileName.split("\\.");

					if (tmpArry.length == 1) {
						String[] mimeTypeArry = mimeType.split("/");
						if (mimeTypeArry.length == 2) {

							final File parent = file.getParentFile();
							file = new File(parent, targetFileName + "." + mimeTypeArry[1]);

							if (file.exists()) {
								targetFileName = StringUtils.generateUniqueName() + "." + targetFileName + "." + mimeTypeArry[1];
								file = new File(parent, targetFileName);
							}
						}
					}
				}

				// The file is opened only after getInputStream succeeds, so a request that fails
				// earlier creates no file.
				fos = new FileOutputStream(file);

				while (true) {
					int readed = is.read(buff);
					if (readed == -1) {
						break;
					}
					fos.write(buff, 0, readed);
				}

			} finally {
				try {
					if (is != null)
						is.close();
					if (fos != null)
						fos.close();
					if (urlConnection != null)
						urlConnection.disconnect();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}

		// The saved file is registered with MediaStore by its top-level type. Video types go to
		// the video table with a capture time, audio types to the audio table without one, and
		// everything else to the images table.
		if (isSmlAndroid && mimeType != null) {

			ContentResolver cr = HamoooooonApplication.getInstance().getContentResolver();
			ContentValues cv = new ContentValues();

			if (mimeType.startsWith("video")) {
				cv.put(MediaStore.Images.Media.TITLE, file.getName());
				cv.put(MediaStore.Images.Media.DISPLAY_NAME, file.getName());
				cv.put(MediaStore.Images.Media.DATE_TAKEN, System.currentTimeMillis());
				cv.put(MediaStore.Images.Media.MIME_TYPE, mimeType);
				cv.put(MediaStore.Images.Media.DATA, file.getPath());

				cr.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, cv);
			} else if (mimeType.startsWith("audio")) {
				cv.put(MediaStore.Images.Media.TITLE, file.getName());
				cv.put(MediaStore.Images.Media.DISPLAY_NAME, file.getName());
				cv.put(MediaStore.Images.Media.MIME_TYPE, mimeType);
				cv.put(MediaStore.Images.Media.DATA, file.getPath());

				cr.insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, cv);
			} else {
				cv.put(MediaStore.Images.Media.TITLE, file.getName());
				cv.put(MediaStore.Images.Media.DISPLAY_NAME, file.getName());
				cv.put(MediaStore.Images.Media.DATE_TAKEN, System.currentTimeMillis());
				cv.put(MediaStore.Images.Media.MIME_TYPE, mimeType);
				cv.put(MediaStore.Images.Media.DATA, file.getPath());

				cr.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, cv);
			}

		}
		return file;
	}

	/**
	 * Defaults: shrink on, no cache key, no saving, no sampling, 30-second timeouts, no Referer.
	 */
	public static Bitmap loadBitmap(String url) {
		return loadBitmap(url, true);
	}

	public static Bitmap loadBitmap(String url, boolean shrink) {
		return loadBitmap(url, shrink, null);
	}

	public static Bitmap loadBitmap(String url, boolean shrink, String cacheKey) {
		return loadBitmap(url, shrink, cacheKey, false);
	}

	/**
	 * Writes nothing when the URL does not match. The size digits are parsed as an int, so a run
	 * of digits beyond the int range throws NumberFormatException, which writeTo rethrows.
	 */
	static void writeThumbnail(String thumbnailAndNoteGuid, OutputStream out) {
		Matcher m = thumbnailPattern.matcher(thumbnailAndNoteGuid);
		if (m.find()) {
			final String userName = m.group(1);
			final String noteGuid = m.group(2);
			final String size = m.group(3);

			StringUtils.getEvernoteClient(HamoooooonApplication.getInstance(), userName).writeNoteThumbnail(noteGuid, Integer.parseInt(size), out);
		}
	}

	/**
	 * Parses like writeThumbnail, but asks the client for a resource thumbnail of the matched
	 * GUID.
	 */
	static void writeResource(String resourceAndNoteGuid, OutputStream out) {
		try {
			Matcher m = resGuidPattern.matcher(resourceAndNoteGuid);
			if (m.find()) {
				final String userName = m.group(1);
				final String noteGuid = m.group(2);
				final String size = m.group(3);

				StringUtils.getEvernoteClient(HamoooooonApplication.getInstance(), userName).writeResourceThumbnail(noteGuid, Integer.parseInt(size), out);
			}
		} finally {

		}
	}

	public static Bitmap loadBitmap(String url, boolean shrink, String cacheKey, boolean saveCache) {
		return loadBitmap(url, shrink, cacheKey, saveCache, false, 30000, 30000);
	}

	public static Bitmap loadBitmap(String url, boolean shrink, String cacheKey, boolean saveCache, boolean sampling, int connTimeout, int soTimeout) {
		return loadBitmap(url, shrink, cacheKey, saveCache, sampling, connTimeout, soTimeout, null);
	}

	/**
	 * Downloads through fetchBytes with the 4 MiB limit always on, then decodes. Returns null when
	 * no bytes arrive or BitmapFactory cannot decode them.
	 */
	public static Bitmap loadBitmap(String url, boolean shrink, String cacheKey, boolean saveCache, boolean sampling, int connTimeout, int soTimeout, String referer) {

		final int maxBmpSize = 600;

		byte[] bytes = BitmapLoader.fetchBytes(url, shrink, true, connTimeout, soTimeout, referer);
		Bitmap bmp = null;

		if (bytes != null) {
			// At most one cache task starts: the keyed BitmapFileCache entry when the ICON_CACHE
			// preference is on and a key is given, otherwise the URL-based store when saveCache is
			// set. Either task runs on a minimum-priority thread and holds this same byte array,
			// which the code here only reads.
			if (HamoooooonApplication.getInstance().getDataManager().getPrefBool(PreferenceKey.ICON_CACHE) && cacheKey != null) {
				Thread saveThread = new Thread(new CacheSaveTask(cacheKey, url, bytes));
				saveThread.setPriority(Thread.MIN_PRIORITY);
				saveThread.start();
			} else if (saveCache) {
				Thread saveThread = new Thread(new ImageStoreTask(url, bytes));
				saveThread.setPriority(Thread.MIN_PRIORITY);
				saveThread.start();
			}

			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inPurgeable = true;
			// ARGB_8888 keeps full colour and alpha at 4 bytes per pixel.
			options.inPreferredConfig = Bitmap.Config.ARGB_8888;

			if (sampling) {
				StringUtils.applySampleSize(options, sampling);
			}

			bmp = BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);

			if (bmp != null) {
				if (shrink) {
					int w = bmp.getWidth();
					int h = bmp.getHeight();

					// Scales only when both sides exceed 600, keeping the aspect ratio by taking
					// the smaller ratio. For 1200x900 the scale is min(0.5, 0.667) = 0.5, giving
					// 600x450, while 1200x500 is left as it is.
					if (w > maxBmpSize && h > maxBmpSize) {
						Matrix sizeWork = new Matrix();
						float scale = Math.min((float) maxBmpSize / (float) w, (float) maxBmpSize / (float) h);
						sizeWork.postScale(scale, scale);
						bmp = Bitmap.createBitmap(bmp, 0, 0, w, h, sizeWork, true);
					}
				}
			}

		}
		return bmp;
	}

	// Rethrows a checked exception without declaring it
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		// The cast is unchecked and erased, so nothing is converted at run time. Callers pick
		// RuntimeException as T, so no throws clause is needed, and the return type lets them
		// write throw at the call.
		throw (T) thrown;
	}
}
