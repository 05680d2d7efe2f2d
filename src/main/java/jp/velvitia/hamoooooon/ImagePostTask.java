/*
 * Posts the user's text with attached images or video to every selected account, choosing one
 * branch per account from its feed type or account flags. Media arrive as content or file URIs;
 * each branch turns them into that service's upload form: App.net file attachments, a Tumblr post,
 * an Evernote note with resources, Flickr or Facebook uploads, or a Twitter status with media ids
 * or a delegated provider upload. Failures set a shared flag that, after the activity's posting
 * state is reset, queues the text and URI strings for a retry. Each run ends by posting a
 * CallbackTask to the UI thread.
 */
package jp.velvitia.hamoooooon;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.webkit.MimeTypeMap;
import android.widget.Toast;

import com.facebook.android.FacebookError;
import com.google.gson.Gson;
import com.evernote.edam.error.EDAMUserException;
import com.evernote.edam.type.Note;
import com.evernote.edam.type.Resource;
import com.evernote.edam.type.ResourceAttributes;
import com.evernote.client.oauth.android.EvernoteSession;
import com.evernote.client.oauth.android.EvernoteUtil;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URI;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import jp.velvitia.hamoooooon.appnet.AppNetClient;
import jp.velvitia.hamoooooon.appnet.FileAttachment;
import jp.velvitia.hamoooooon.gsonmodel.AppNetPost;
import jp.velvitia.hamoooooon.gsonmodel.MessageBody;
import jp.velvitia.hamoooooon.gsonmodel.PostAccount;
import jp.velvitia.hamoooooon.support.HeaderedText;
import jp.velvitia.hamoooooon.support.StringUtils;
import jp.velvitia.hamoooooon.tumblr.TumblrClient;

import twitter4j.StatusUpdate;
import twitter4j.TwitterException;
import twitter4j.UploadedMedia;
import twitter4j.media.MediaProvider;

/**
 * Holds the post inputs captured at construction; run does all the work and hands the list refresh
 * and the final callback to the UI thread through runOnUiThread.
 */
class ImagePostTask implements Runnable {

	final TwitterPostBaseActivity activity;
	final List<PostAccount> accounts;
	final String text;
	final List<Uri> imageUris;
	/**
	 * Values of zero or below mean no reply: every branch that uses it checks replyToId > 0L
	 * before setting a reply target.
	 */
	final long replyToId;
	/**
	 * Keyed by Evernote session preference name; a missing key means the note gets no tags.
	 */
	final Map<String, List<String>> tagMap;
	
	ImagePostTask(TwitterPostBaseActivity activity, List<PostAccount> accounts, String text, List<Uri> imageUris, long replyToId, Map<String, List<String>> tagMap) {
		this.activity = activity;
		this.accounts = accounts;
		this.text = text;
		this.imageUris = imageUris;
		this.replyToId = replyToId;
		this.tagMap = tagMap;
	}
	
	@Override
	public void run() {
		// true when any upload failed
		boolean sent = false;
		
		// The exception handlers sit outside the account loop, so an exception that escapes one
		// account's branch skips all accounts after it as well as the sound and the result event.
		try {
			// Only the one-tweet-per-image path and uploadWithMediaProvider add to this list, and
			// it is reported through onThreadEvent.
			List<twitter4j.Status> result = new ArrayList<twitter4j.Status>();
			// Accounts are handled in list order, and the first matching test decides the branch,
			// so feed-type tests come before the account flags.
			for (PostAccount account: accounts) {
				if (FeedTypes.isMentionsFeed(account.getUserNum())) {
					activity.showSearchResults(text);
				} else if (FeedTypes.isTimelineFeed(account.getUserNum())) {
					activity.showSearchResults(text);
				} else if (FeedTypes.isRepliesFeed(account.getUserNum())) {
					activity.searchQuery(text);
				} else if (FeedTypes.isListFeed(account.getUserNum())) {
					activity.showSearchResults(text);
				} else if (account.isGoogleSearch()) {
					activity.searchGoogleQuery(text);
				} else if (account.isAppNet()) {
					// Every attachment stream is closed in the finally below, even when building
					// the list or createPostWithFiles throws.
					List<FileAttachment> attachments = new ArrayList<FileAttachment>();
					try {
						for (Uri uri: imageUris) {
							String[] columns = { MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA, MediaStore.Images.Media.MIME_TYPE, MediaStore.Images.Media.DISPLAY_NAME, MediaStore.Images.Media.SIZE};
							Cursor cursor = null;
							InputStream input = null;
							try {
								// A cursor that is null or has no first row sends the URI to the
								// file branch further down, which expects a file URI.
								cursor = activity.getContentResolver().query(uri, columns, null, null, null);
								if (cursor != null && cursor.moveToFirst()){
									String filePath = cursor.getString(cursor.getColumnIndex(columns[1]));
									String fileType = cursor.getString(cursor.getColumnIndex(columns[2]));
									String fileName = cursor.getString(cursor.getColumnIndex(columns[3]));
									long fileSize = cursor.getLong(cursor.getColumnIndex(columns[4]));
									// When the DATA column holds no path, the content is copied
									// into a cache file and the attachment reads from that copy.
									if (filePath != null) {
										input = new BufferedInputStream(new FileInputStream(filePath));
									} 
									else {
										// no file path: copy the content into a temporary cache file
										String path = new File(activity.getActivity().getCacheDir(), "tmp_" + System.currentTimeMillis()).getPath();
										byte[] buf = new byte[1024];
										int len = 0;
										FileOutputStream output = null;
										try {
											output = new FileOutputStream(path);
											input = activity.getContentResolver().openInputStream(uri);
											// read returns -1 only at end of stream, so the >= 0
											// test keeps copying until the whole content is
											// written.
											while ((len = input.read(buf)) >= 0){
												output.write(buf, 0, len);
											}
										} 
										finally {
											// The content stream is closed here, and close errors
											// are ignored, before the same variable is reopened
											// over the cached copy.
											try {
												if (input != null) input.close();
												if (output != null) output.close();
											} 
											catch (Exception e) {
											}
										}
										input = new BufferedInputStream(new FileInputStream(path));
									}

									attachments.add(new FileAttachment(input, fileType, fileName, fileSize));
								} 
								else {
									// new File(URI) accepts only an absolute file URI; anything
									// else throws IllegalArgumentException, which the outer catch
									// reports as a failed upload.
									URI image = new URI(uri.toString());
									File destFile = new File(image);
									input = activity.getContentResolver().openInputStream(uri);
									// Example: a path ending in .png gives the extension png,
									// which MimeTypeMap maps to image/png; an extension it does
									// not know leaves contentType null, and the fallback below
									// sets image/jpeg.
									String fileExtension = MimeTypeMap.getFileExtensionFromUrl(destFile.getPath()).toLowerCase();
									String contentType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(fileExtension);
									if (contentType == null) {
										contentType = "image/jpeg";
									}
									String fileName = destFile.getName();
									attachments.add(new FileAttachment(input, contentType, fileName, destFile.length()));
								}
							}
							finally {
								if (cursor != null) cursor.close();
							}
						}
						AppNetClient client = new AppNetClient(account.appNetAccount.getAccessToken());
						String replyIdStr = null;
						// A null reply id string tells createPostWithFiles that the post is not a
						// reply.
						if (replyToId > 0L) {
							replyIdStr = "" + replyToId;
						}
						AppNetPost appNetPost = client.createPostWithFiles(text, replyIdStr, attachments);
						// Only a non-null result is forwarded to the application.
						if (appNetPost != null) {
							HamoooooonApplication app = HamoooooonApplication.getInstance();
							app.sendAppNetPost(appNetPost);
						}
					}
					finally {
						for (FileAttachment attachment: attachments) {
							try {
								if (attachment.inputStream != null) {
									attachment.inputStream.close();
								}
							} 
							catch (Exception e) {
							}
						}
					}
				} else if(FeedTypes.isTumblrFeed(account.getUserNum())){
					// The blog is picked by the account's user number; whether a video or a photo
					// post is made depends only on the first URI, and an empty imageUris makes
					// get(0) throw into the outer catch.
					Account account2 = FeedTypes.getTumblrBlogAt(account.getUserNum());
					TumblrClient client = TumblrClient.fromSavedCredentials();
					InputStream stream = null;
					MediaInfo mediaInfo = new MediaInfo(HamoooooonApplication.getInstance(), imageUris.get(0));
					if(mediaInfo.isVideo()){
						String fileName = mediaInfo.getDisplayName();
						String contentType = mediaInfo.getMimeType();
						try {
							stream = activity.openImageStream(mediaInfo, false);
							// beforeUpload and afterUpload bracket each stream; afterUpload runs
							// after close and only when a stream was opened.
							activity.beforeUpload(stream);
							client.createVideoPost(account2.getName(), text, stream, contentType, fileName);
						} finally {
							if (stream != null) {
								stream.close();
								activity.afterUpload(stream);
							}
						}
					} else {
						// A photo post passes the whole URI list to the client rather than opened
						// streams.
						client.createPhotoPost(account2.getName(), text, imageUris);
					}
				} else if (account.isEvernote()) {
					EvernoteSession session = null;
					// When no session is found the account is skipped without marking a failure.
					if ((session = StringUtils.getEvernoteSession(activity.getActivity(), account.getUserNum())) != null) {
						List<Resource> resources = new ArrayList<Resource>();
						for (Uri uri: imageUris) {
							String[] columns = { MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA, MediaStore.Images.Media.MIME_TYPE, MediaStore.Images.Media.DISPLAY_NAME};
							Cursor cursor = null;
							InputStream input = null;
							try {
								cursor = activity.getContentResolver().query(uri, columns, null, null, null);
								if (cursor != null && cursor.moveToFirst()){
									String filePath = cursor.getString(cursor.getColumnIndex(columns[1]));
									String fileType = cursor.getString(cursor.getColumnIndex(columns[2]));
									String fileName = cursor.getString(cursor.getColumnIndex(columns[3]));
									com.evernote.client.conn.mobile.FileData body;
									if (filePath != null) {
										input = new BufferedInputStream(new FileInputStream(filePath));
										// EvernoteUtil.hash reads the stream to compute the data
										// hash, while FileData takes the file itself; the stream
										// is closed in the finally below.
										body = new com.evernote.client.conn.mobile.FileData(EvernoteUtil.hash(input), new File(filePath));
									} 
									else {
										// no file path: copy the content into a temporary cache file
										String path = new File(activity.getActivity().getCacheDir(), "tmp_" + System.currentTimeMillis()).getPath();
										byte[] buf = new byte[1024];
										int len = 0;
										FileOutputStream output = null;
										try {
											output = new FileOutputStream(path);
											input = activity.getContentResolver().openInputStream(uri);
											while ((len = input.read(buf)) >= 0){
												output.write(buf, 0, len);
											}
										} finally {
											try {
												if (input != null) input.close();
												if (output != null) output.close();
											} 
											catch (Exception e) {
											}
										}
										input = new BufferedInputStream(new FileInputStream(path));
										body = new com.evernote.client.conn.mobile.FileData(EvernoteUtil.hash(input), new File(path));
									}

									Resource resource = new Resource();
									resource.setData(body);
									resource.setMime(fileType);
									ResourceAttributes attributes = new ResourceAttributes();
									attributes.setFileName(fileName);
									resource.setAttributes(attributes);
									resources.add(resource);
								} 
								else {
									URI image = new URI(uri.toString());
									File destFile = new File(image);
									input = activity.getContentResolver().openInputStream(uri);
									com.evernote.client.conn.mobile.FileData body = new com.evernote.client.conn.mobile.FileData(EvernoteUtil.hash(input), destFile);
									String fileExtension = MimeTypeMap.getFileExtensionFromUrl(destFile.getPath()).toLowerCase();
									String contentType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(fileExtension);
									if (contentType == null) {
										contentType = "image/jpeg";
									}
									Resource resource = new Resource();
									resource.setData(body);
									resource.setMime(contentType);
									ResourceAttributes attributes = new ResourceAttributes();
									attributes.setFileName(destFile.getName());
									resource.setAttributes(attributes);
									resources.add(resource);
								}
							}
							finally {
								if (cursor != null) cursor.close();
								// Closing the input here covers the file path, the cached copy and
								// the file URI cases alike.
								if (input != null) input.close();
							}
						}
						
						// No note is created when no image gave a resource.
						if (resources.size() > 0) {
							try {
								// The text is split into header and body; the header becomes the
								// note title and the body is placed ahead of the media tags.
								HeaderedText ht = new HeaderedText(text, activity.getString(R.string.post_from_hamoooooon));
								ht.parseHeader();
								String title = ht.getHeader();
								String message = ht.getBody();
								
								Note note = new Note();
								note.setTitle(title);
								// Each resource gets an en-media tag followed by a line break, in
								// the same order the resources are added to the note.
								StringBuilder sb = new StringBuilder(100);
								for (Resource resource: resources) {
									note.addToResources(resource);
									sb.append(EvernoteUtil.createEnMediaTag(resource));
									sb.append("<br />");
								}
								// A null or empty notebook GUID leaves the note's notebook unset.
								if (account.notebookGuid != null && account.notebookGuid.length() > 0) {
									note.setNotebookGuid(account.notebookGuid);
								}
								List<String> tags = tagMap.get(session.getPreferenceName());
								if (tags != null) {
									note.setTagNames(tags);
								}
								
								// The content is built as an ENML document: XML declaration, the
								// en-note DOCTYPE, then an en-note root holding the converted
								// message and the media tags.
								note.setContent("<?xml version=\"1.0\" encoding=\"UTF-8\"?>" +
								"<!DOCTYPE en-note SYSTEM \"http://xml.evernote.com/pub/enml2.dtd\">" +
								"<en-note>" +
								StringUtils.toEnmlText(message) +
								sb.toString() + 
								"</en-note>");
								
								StringUtils.createEvernoteNote(session, note);
							} 
							catch (EDAMUserException e) {
								// An expired token opens NotificationActivity with Type 2 and the
								// session's preference name; any other user error only goes on to
								// the rethrow.
								if (e.getErrorCode() == com.evernote.edam.error.EDAMErrorCode.AUTH_EXPIRED) {
									Intent intent = new Intent();
									intent.setClassName("jp.velvitia.hamoooooon", "jp.velvitia.hamoooooon.NotificationActivity");
									intent.putExtra("Type", 2);
									intent.putExtra("PreferenceName", session.getPreferenceName());
									intent.setFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK);
									activity.startActivity(intent);
								}
								// Rethrowing lets the outer catch show the failure notice and
								// queue the post for retry.
								throw e;
							}
						}
					}
				} else if (FeedTypes.isFlickrFeed(account.getUserNum())) {
					// A null client skips Flickr for this account without marking a failure.
					com.googlecode.flickrjandroid.Flickr flickr = HamoooooonApplication.getInstance().createExternalClient();
					if (flickr != null) {
						for (Uri uri: imageUris) {
							MediaInfo info = new MediaInfo(HamoooooonApplication.getInstance(), uri);
							InputStream stream = null;
							try {
								stream = activity.openImageStream(info, false);
								activity.beforeUpload(stream);
								HeaderedText ht = new HeaderedText(text, null);
								ht.parseHeader();
								String title = ht.getHeader();
								String desc = ht.getBody();
								
								// Example: when HeaderedText finds no header, the whole text
								// becomes the photo title and the description is left empty.
								if (title == null || title.length() <= 0) {
									title = text;
									desc = "";
								}
								com.googlecode.flickrjandroid.uploader.UploadMetaData par = new com.googlecode.flickrjandroid.uploader.UploadMetaData();
								par.setTitle(title);
								par.setDescription(desc);
								// setAsync(false) asks Flickr for a synchronous upload, so the
								// call returns once the photo is processed.
								par.setAsync(false);
								// The private Flickr feed type uploads with the public flag off;
								// every other Flickr feed uploads publicly.
								if (FeedTypes.isFlickrPrivateFeed(account.getUserNum())) {
									par.setPublicFlag(false);
								}
								else {
									par.setPublicFlag(true);
								}
								flickr.getUploader().upload("upload", stream, par);
							} 
							finally {
								if (stream != null) {
									stream.close();
									activity.afterUpload(stream);
								}
							}
						}
					}
				} else if (FeedTypes.isFacebookFeed(account.getUserNum())) {
					// Each URI is posted separately, as a video or a photo according to its own
					// MediaInfo.
					for (Uri image: imageUris) {
						MediaInfo mediaInfo = new MediaInfo(HamoooooonApplication.getInstance(), image);
						boolean isVideo = mediaInfo.isVideo();
						
						InputStream stream = null;
						try {
							if (isVideo) {
								stream = activity.openImageStream(mediaInfo, false);
								activity.beforeUpload(stream);
								activity.postVideoToFacebook(image, stream, text);
							} 
							else {
								stream = activity.openImageStream(mediaInfo, false);
								activity.beforeUpload(stream);
								activity.postPhotoToFacebook(stream, text);
							}
						} 
						catch (FacebookError e) {
							// An invalid token shows a re-authentication notice and opens the
							// Facebook login before the loop stops.
							if (e.isTokenInvalid()) {
								AppHelper.showNotification(activity.getActivity(), activity.getString(R.string.oauth_reauth), Toast.LENGTH_LONG);
								activity.openFacebookLogin();
							}
							// Neither Facebook catch sets the failure flag, so these errors end
							// this account's uploads without queueing a retry.
							e.printStackTrace();
							// skip the remaining files of this account
							break;
						}
						catch (Exception e) {
							e.printStackTrace();
							// skip the remaining files of this account
							break;
						} 
						finally {
							if (stream != null) {
								stream.close();
								activity.afterUpload(stream);
							}
						}
					}
				} else if (FeedTypes.isLocalFeed(account.getUserNum())) {
					// The provider chosen in preferences decides between the native Twitter upload
					// paths below and the activity's own provider upload.
					MediaProvider mp = PreferenceKey.IMAGE_UPLOAD_PROVIDER.getMediaProvider(activity);
					if(mp == MediaProvider.TWITTER){
						
					}
					List<MediaInfo> imageInfoList = new ArrayList<MediaInfo>(); 
					for (Uri image: imageUris) {
						imageInfoList.add(new MediaInfo(HamoooooonApplication.getInstance(), image));
					}
					if(mp == MediaProvider.TWITTER){
						// Only the first item is checked for video; when it is a video, only that
						// item is uploaded and posted.
						if(imageInfoList.size() > 0 && imageInfoList.get(0).isVideo()){
							// video: chunked upload with INIT, APPEND and FINALIZE
							InputStream stream = null;
							StatusUpdate update = new StatusUpdate(text);
							if (replyToId > 0L) {
								update.setInReplyToStatusId(replyToId);
							}
							MediaInfo info = imageInfoList.get(0);
							info.loadMetadata();
							twitter4j.Twitter twitter = AppHelper.getInstance2().createTwitter(activity, account.getUserNum());

							try {
								stream = activity.openImageStream(info, true);
								// Chunked upload: INIT, APPEND and FINALIZE all carry the media id
								// that INIT returns.
								UploadedMedia init = twitter.uploadMediaChunked("ImageUpload", stream);
								
								if (init != null) {
									update.setMediaIds(init.getMediaId());
									
									twitter4j.Status tweet = activity.postStatusWithLocation(twitter, update);
									HamoooooonApplication app = HamoooooonApplication.getInstance();
									app.sendTwitterPost(new PostItem(tweet));
								}
							} catch (Exception e) {
								sent = true;
								e.printStackTrace();
							} finally {
								if (stream != null) {
									stream.close();
									activity.afterUpload(stream);
								}
							}
						}else{
							// Several images are uploaded one by one to collect media ids, then
							// posted together in a single status.
							if (imageInfoList.size() > 1) {
								InputStream stream = null;
								List<Long> mediaIds = new ArrayList<Long>();
								for (MediaInfo info : imageInfoList) {
									try {
										stream = activity.openImageStream(info, true);

										activity.beforeUpload(stream);
										
										twitter4j.Twitter twitter = AppHelper.getInstance2().createTwitter(activity, account.getUserNum());
										// Example: with three images where the second upload
										// throws, the flag is set and the loop goes on, so the
										// status carries two media ids while the retry queue still
										// receives all three URIs.
										UploadedMedia init = twitter.uploadMedia("ImageUpload", stream);
										
										if (init != null) {
											mediaIds.add(init.getMediaId());
										}
									} 
									catch (Exception e) {
										sent = true;
										e.printStackTrace();
									} 
									finally {
										if (stream != null) {
											stream.close();
											activity.afterUpload(stream);
										}
									}
								}
								if (mediaIds.size() > 0) {
									StatusUpdate update = new StatusUpdate(text);
									if (replyToId > 0L) {
										update.setInReplyToStatusId(replyToId);
									}
									// setMediaIds takes a long array, so the boxed ids are copied
									// over in upload order.
									long[] ids = new long[mediaIds.size()];
									for (int n = 0; n < ids.length; n++) ids[n] = mediaIds.get(n);
									update.setMediaIds(ids);
									twitter4j.Twitter twitter = AppHelper.getInstance2().createTwitter(activity, account.getUserNum());
									twitter4j.Status tweet = activity.postStatusWithLocation(twitter, update);
									HamoooooonApplication app = HamoooooonApplication.getInstance();
									app.sendTwitterPost(new PostItem(tweet));
								}
							} 
							else if (imageInfoList.size() > 0) {
								InputStream stream = null;
								boolean addNumber = imageInfoList.size() > 1;
								int i = 0;
								for (MediaInfo info : imageInfoList) {
									++i;
									try {
										StatusUpdate update;
										if (addNumber) {
											update = new StatusUpdate(text + "(" + i + ")");
										} 
										else {
											update = new StatusUpdate(text);
										}
										if (replyToId > 0L) {
											update.setInReplyToStatusId(replyToId);
										}
										stream = activity.openImageStream(info, true);
										activity.beforeUpload(stream);
										// The stream is attached to the status update itself and
										// is read when postStatusWithLocation sends it.
										update.media("ImageUpload", stream);
										
										twitter4j.Twitter twitter = AppHelper.getInstance2().createTwitter(activity, account.getUserNum());
										twitter4j.Status tweet = activity.postStatusWithLocation(twitter, update);
										// Statuses posted here are collected in result, which is
										// passed to onThreadEvent after the loop.
										result.add(tweet);
										HamoooooonApplication app = HamoooooonApplication.getInstance();
										app.sendTwitterPost(new PostItem(tweet));
									} 
									catch (Exception e) {
										sent = true;
										e.printStackTrace();
									} 
									finally {
										if (stream != null) {
											stream.close();
											activity.afterUpload(stream);
										}
									}
								}
							}
						}
					} 
					else {
						// Other providers are handled by the activity, which receives the result
						// list along with the reply id, text and media info.
						activity.uploadImagesAndTweet(mp, account.getUserNum(), replyToId, result, text, imageInfoList);
					}
				}
			}
			// Reached only when no exception escaped from any account, so the sound and result
			// event mark a completed run.
			activity.playPostSound();
			activity.onThreadEvent(0, result);
		} 
		catch (TwitterException e) {
			sent = true;
			AppHelper.showNotification(activity, "fail Image upload", Toast.LENGTH_SHORT);
			e.printStackTrace();
		} 
		catch (Exception e) {
			sent = true;
			AppHelper.showNotification(activity, "fail Image upload", Toast.LENGTH_SHORT);
			e.printStackTrace();
		} 
		catch (OutOfMemoryError e) {
			try {System.gc();} catch (Throwable t) {}
			sent = true;
			AppHelper.showNotification(activity, "fail Image upload", Toast.LENGTH_SHORT);
			activity.clearAttachments();
		} 
		finally {
			// The finally block resets the activity's posting state and hides the posting
			// notification before any retry work starts, whatever the outcome.
			activity.hideTitle = false;
			activity.updateState();
			HamoooooonApplication.getInstance().hidePostingNotification();
		}

		// When the flag is set, the text and the URI strings are stored as JSON through Gson and
		// queued for retry under the current account number with the reply id.
		if (sent) {
			ImageUtils.prepareRetryQueue(activity);
			List<String> imageUrlList = new ArrayList<String>();
			for (Uri uri: imageUris) {
				imageUrlList.add(uri.toString());
			}
			MessageBody messageBody = new MessageBody();
			messageBody.messageBody = text;
			messageBody.pictureUriList = imageUrlList;
			String json = new Gson().toJson(messageBody);
			ImageUtils.enqueueRetryPost(AppHelper.getCurrentNumber(activity.getActivity()), json, replyToId);
			
			activity.clearAttachments();
			// The list refresh is posted to the UI thread.
			activity.runOnUiThread(new Runnable() {
				public void run() {
					activity.refreshList();
				}
			});
		} 
		else {
			activity.clearAttachments();
		}
		// Runs after both the failure and the success branch, handing this task to CallbackTask on
		// the UI thread.
		activity.runOnUiThread(new CallbackTask(this));
	}
}
