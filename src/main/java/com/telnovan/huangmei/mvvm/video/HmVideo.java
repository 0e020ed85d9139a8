/*
 * Holds one video row as a Bmob object, mostly through plain getters and setters, plus a few
 * members with logic of their own. Equality and hashing go by objectId alone, so two loaded copies
 * of the same row count as one video in lists and sets. generatePlayedCountText turns playedCount
 * into display text, and displayHeight is a client-side value set and read through its own
 * accessors.
 */
package com.telnovan.huangmei.mvvm.video;

import cn.bmob.v3.BmobObject;
import cn.bmob.v3.datatype.BmobRelation;

/**
 * A video: its source (sType "web" opens webUrl, "kg" a Kugou MV keyed by sKey), cover, size,
 * topic (vType), tags and counts.
 */
public class HmVideo extends BmobObject {
    private String title = "";
    private String url = "";
    private String sType = "";
    private String sKey = "";
    private String webUrl = "";
    private String coverImage = "";
    private String coverWechat = "";
    private String tags = "";
    private int width;
    private int height;
    /** Height in a list, worked out on the client; not stored. */
    private transient int displayHeight;
    private int vType;
    private int type;
    private int order;
    private int playedCount;
    private int warningCount;
    private boolean hideInVideoList;
    private boolean isDeleted;
    private BmobRelation likes;

    /** The play count as shown under the video, e.g. "35次播放" or "1.2万次播放". */
    public String generatePlayedCountText() {
        // Below 10000 the raw count is shown, so 9999 gives "9999次播放", while 10000 gives
        // "1.0万次播放".
        if (playedCount < 10000) return playedCount + "次播放";
        // The count is divided by 10000 and printed with one decimal: 12345 gives 1.2345, shown as
        // "1.2万次播放". Locale.ROOT keeps the decimal mark a "." whatever the device locale is.
        return String.format(java.util.Locale.ROOT, "%.1f万次播放", playedCount / 10000f);
    }

    @Override
    public boolean equals(Object obj) {
        // A video with no objectId yet equals no object at all; otherwise any HmVideo with the
        // same objectId is equal, whatever its other fields hold.
        if (!(obj instanceof HmVideo) || getObjectId() == null) return false;
        return getObjectId().equals(((HmVideo) obj).getObjectId());
    }

    @Override
    public int hashCode() {
        // Matches equals: the hash comes from objectId alone, with 0 for a missing id.
        return getObjectId() == null ? 0 : getObjectId().hashCode();
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getSType() {
        return sType;
    }

    public void setSType(String sType) {
        this.sType = sType;
    }

    public String getSKey() {
        return sKey;
    }

    public void setSKey(String sKey) {
        this.sKey = sKey;
    }

    public String getWebUrl() {
        return webUrl;
    }

    public void setWebUrl(String webUrl) {
        this.webUrl = webUrl;
    }

    public String getCoverImage() {
        return coverImage;
    }

    public void setCoverImage(String coverImage) {
        this.coverImage = coverImage;
    }

    public String getCoverWechat() {
        return coverWechat;
    }

    public void setCoverWechat(String coverWechat) {
        this.coverWechat = coverWechat;
    }

    public String getTags() {
        return tags;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getDisplayHeight() {
        return displayHeight;
    }

    public void setDisplayHeight(int displayHeight) {
        this.displayHeight = displayHeight;
    }

    public int getVType() {
        return vType;
    }

    public void setVType(int vType) {
        this.vType = vType;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public int getPlayedCount() {
        return playedCount;
    }

    public void setPlayedCount(int playedCount) {
        this.playedCount = playedCount;
    }

    public int getWarningCount() {
        return warningCount;
    }

    public void setWarningCount(int warningCount) {
        this.warningCount = warningCount;
    }

    public boolean isHideInVideoList() {
        return hideInVideoList;
    }

    public void setHideInVideoList(boolean hideInVideoList) {
        this.hideInVideoList = hideInVideoList;
    }

    public boolean isDeleted() {
        return isDeleted;
    }

    /** Same as isDeleted(), for callers that name the flag "deleted". */
    public boolean getDeleted() {
        return isDeleted;
    }

    /**
     * Sets the one field that both isDeleted and getDeleted read.
     */
    public void setDeleted(boolean deleted) {
        isDeleted = deleted;
    }

    public BmobRelation getLikes() {
        return likes;
    }

    public void setLikes(BmobRelation likes) {
        this.likes = likes;
    }
}
