/*
 * A social post stored through Bmob, holding its author, linked opera, image size and colours, and
 * a private likes relation exposed through a getter and setter. clone only defers to the
 * superclass; Opera.clone relies on it to give its copy a separate SnsInfo.
 */
package com.telnovan.huangmei.entity;

import cn.bmob.v3.BmobObject;
import cn.bmob.v3.datatype.BmobRelation;

public class SnsInfo extends BmobObject implements Cloneable {

    public String id;
    public int readCount;
    public String content;
    public Opera opera;
    public int likeCount;
    public String imageUrl;
    public String state;
    public String link;
    public String extraInfo;
    public Integer status;
    public User user;
    public String expiration;
    public int imageHeight;
    public int imageWidth;
    public int imageMutedColor;
    public int imageMutedDarkColor;
    public Boolean isDeleted;
    private BmobRelation likes;
    public String pushId;
    public Integer contentType=0;


    @Override
    public Object clone() {
        SnsInfo snsInfo = null;
        try {
            // user and opera are not cloned separately here. On CloneNotSupportedException the
            // trace is printed and null is returned.
            snsInfo = (SnsInfo)super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return snsInfo;
    }

    public BmobRelation getLikes() {
        return likes;
    }

    public void setLikes(BmobRelation likes) {
        this.likes = likes;
    }

}
