package com.telnovan.huangmei.entity;

import cn.bmob.v3.BmobObject;
import cn.bmob.v3.datatype.BmobRelation;

import com.telnovan.huangmei.mvvm.show.HmShow;
import com.telnovan.huangmei.mvvm.video.HmVideo;

import java.io.Serializable;

/**
 * A picture of the wall (status 0 fan, 1 artist), a show photo (2) or a programme image (3).
 */
public class HmPic extends BmobObject implements Serializable {
    public String url = "";
    public int width;
    public int height;
    /** Height of the picture in a staggered grid, worked out on the client. */
    public transient int displayHeight;
    public String description = "";
    public String artist = "";
    public String artist2 = "";
    public String character = "";
    public String address = "";
    public int likeCount;
    public BmobRelation likes;
    public User user;
    public boolean isAnonymous;
    public boolean isDeleted;
    public int sort;
    public int status;
    /** 0 picture, 1 video. */
    public int type;
    public HmVideo video;
    public HmShow show;
    public String deleteUser;
    public long deleteTime;

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof HmPic) || getObjectId() == null) return false;
        return getObjectId().equals(((HmPic) obj).getObjectId());
    }

    @Override
    public int hashCode() {
        return getObjectId() == null ? 0 : getObjectId().hashCode();
    }
}
