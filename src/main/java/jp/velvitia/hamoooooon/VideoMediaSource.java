/*
 * Wraps a tweet's video media and chooses, at construction, which video URL to play, keeping the
 * still image URL for previews. getUrl gives the video and getImageUrl gives the still.
 * needsResolve is false because both are known without a lookup.
 */
package jp.velvitia.hamoooooon;

import twitter4j.MediaEntity;

import jp.velvitia.hamoooooon.support.ImageSource;

public class VideoMediaSource extends ImageSource {
    String mediaUrl;
    String videoUrl;
    String contentType;
    boolean useCache;

    public VideoMediaSource(MediaEntity media, boolean useCache) {
        mediaUrl = media.getMediaURL().toString();
        MediaEntity.Variant[] variants = media.getVideoVariants();
        if(variants!=null && variants.length>0){
            // pick the mp4 variant with the highest bitrate, else the first variant
            Integer maxBitrate = null;
            for(MediaEntity.Variant variant : variants){
                String type = variant.getContentType();
                Integer bitrate = variant.getBitrate();
                // The first mp4 is taken while maxBitrate is null; after that, only a higher
                // non-null bitrate replaces it. For example, mp4 at 832000 (A), a stream with a
                // null bitrate, then mp4 at 2176000 (B) gives B. If the first mp4 has a null
                // bitrate, maxBitrate stays null and the next mp4 replaces it.
                if (type!=null && type.equals("video/mp4") && (maxBitrate==null||(bitrate!=null && maxBitrate<bitrate))) {
                    videoUrl = variant.getUrl();
                    contentType = variant.getContentType();
                    maxBitrate = bitrate;
                }
            }
            // With no mp4 variant, the first variant is used together with its own content type.
            if(videoUrl==null){
                videoUrl = variants[0].getUrl();
                contentType = variants[0].getContentType();
            }
        }else{
            // Without variants, the still URL also serves as the video URL and contentType stays
            // null.
            videoUrl = mediaUrl;
        }
        this.useCache = useCache;
    }
    @Override
    public String getUrl(){
        return videoUrl;
    }
    @Override
    public String getImageUrl() {
        return mediaUrl;
    }
    @Override
    public boolean needsResolve(){
        return false;
    }
    @Override
    public String getContentType(){
        return contentType;
    }
}
