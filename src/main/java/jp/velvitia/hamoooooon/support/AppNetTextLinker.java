/*
 * Turns an App.net post's text into clickable text by laying spans over the entity ranges the post
 * carries. Three entity lists are walked in turn: links open their URL, mentions open the user
 * screen, and hashtags open a post list for that tag. Every span gets a LinkSpan wrapping a
 * prepared Intent. The access token passed in is copied into the mention and hashtag intents, so
 * the screens they open can call the API.
 */
package jp.velvitia.hamoooooon.support;

import android.content.Context;
import android.content.Intent;
import android.text.SpannableString;
import android.text.Spanned;

import java.util.List;

import jp.velvitia.hamoooooon.LinkSpan;
import jp.velvitia.hamoooooon.gsonmodel.AppNetContext;
import jp.velvitia.hamoooooon.gsonmodel.AppNetEntity;

public class AppNetTextLinker {
	public static SpannableString buildLinkedText(Context context,
			AppNetContext appnetContext, String accessToken) {
		SpannableString spannable = null;
		final String status = appnetContext.getText();
		// A post with no text yields an empty spannable with no spans, and the entity lists are
		// never read.
		if (status == null) {
			return new SpannableString("");
		}
		final SpannableString spanString = new SpannableString(status);
		spannable = spanString;
		final List<AppNetEntity> linksEntityList = appnetContext
				.getLinksEntityList();
		if (linksEntityList != null) {
			for (AppNetEntity entity : linksEntityList) {
				// Link entities without a URL get no span, so their range stays plain text.
				if (entity.url == null) {
					continue;
				}
				// pos and len are character offsets into the text; for example pos 6 and len 5
				// cover characters 6 to 10, end 11 exclusive, and they must lie inside the text or
				// setSpan throws.
				int start = entity.pos;
				int length = entity.len;

				Intent intent = StringUtils.createLinkIntent(entity.url);
				// NEW_TASK lets the intent start from a context that is not an activity.
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				// EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge out of the span; spans
				// from later lists are added on top of earlier ones rather than replacing them.
				spannable.setSpan(new LinkSpan(context, intent),
						start, start + length,
						Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
		}
		final List<AppNetEntity> entityList = appnetContext
				.getMentionsEntityList();
		if (entityList != null) {
			for (AppNetEntity mention : entityList) {
				// Mentions without a user id are skipped.
				if (mention.id == null) {
					continue;
				}
				int start = mention.pos;
				int length = mention.len;

				Intent intent = new Intent();
				intent.setClassName("jp.velvitia.hamoooooon",
						"jp.velvitia.hamoooooon.AppNetUserActivity");
				// The id is turned into a String by concatenation, because the user screen reads
				// the extra as a string.
				intent.putExtra("UserId", "" + mention.id);
				intent.putExtra("AccessToken", accessToken);
				spannable.setSpan(new LinkSpan(context, intent),
						start, start + length,
						Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
		}
		final List<AppNetEntity> tagsList = appnetContext
				.getHashTagsEntityList();
		if (tagsList != null) {
			for (AppNetEntity entity : tagsList) {
				// Only hashtags with a name get a span, since the name is what the tag list screen
				// is given.
				if (entity.name == null) {
					continue;
				}
				int start = entity.pos;
				int length = entity.len;

				Intent intent = new Intent();
				intent.setClassName("jp.velvitia.hamoooooon",
						"jp.velvitia.hamoooooon.MessageWrapperListActivity");
				intent.putExtra("Type", "AppNet.PostList");
				intent.putExtra("SubType", "AppNet.TagPosts");
				intent.putExtra("AppNetAccessToken", accessToken);
				intent.putExtra("Tag", entity.name);
				spannable.setSpan(new LinkSpan(context, intent),
						start, start + length,
						Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
		}
		return spannable;
	}

}
