package jp.velvitia.hamoooooon.support;

/**
 * Where one image comes from. Subclasses give either the page URL (getUrl) or the cache key
 * (getKey); each default reads the other. getImageUrl is the URL of the picture itself, which for
 * sources that needsResolve is worked out from the page.
 */
public abstract class ImageSource {

    public String getUrl() {
        return getKey();
    }

    /**
     * Key of the memory and disk caches and of the loader's running tasks.
     */
    public String getKey() {
        return getUrl();
    }

    public String getTitle() {
        return getUrl();
    }

    public String getImageUrl() {
        return getUrl();
    }

    public boolean needsResolve() {
        return false;
    }

    /**
     * A resolved source's image URL is kept as the page URL's redirect, so it is resolved once.
     */
    public boolean isRedirectable() {
        return needsResolve();
    }

    /**
     * The URL to download when no redirect is known. A page that yields no image URL throws.
     */
    public String getFallbackUrl() throws NotPictureException {
        String imageUrl = getImageUrl();
        if (imageUrl == null && needsResolve()) {
            throw new NotPictureException();
        }
        return imageUrl;
    }

    /**
     * Local content (content: or file: URIs) is decoded directly instead of downloaded.
     */
    public boolean isDirect() {
        String url = getUrl();
        return url != null && (url.startsWith("content:") || url.startsWith("file:"));
    }

    /**
     * MIME type of the media when the source knows it, else null.
     */
    public String getMimeType() {
        return getContentType();
    }

    public String getContentType() {
        return null;
    }

    public boolean isTemporary() {
        return false;
    }

    /**
     * Referer header sent with the download, or null for none.
     */
    public String getReferer() {
        return null;
    }

    /**
     * Size limits for decoding a direct source; 0 means no limit.
     */
    public int getWidth() {
        return 0;
    }

    public int getHeight() {
        return 0;
    }
}
