/*
 * A Bmob user with profile fields and like relations, plus helpers that choose which name to show.
 * String profile fields start empty and numeric ones start at zero. Equality and hashing go only
 * by objectId.
 */
package com.telnovan.huangmei.entity;

import android.text.TextUtils;

import cn.bmob.v3.BmobUser;
import cn.bmob.v3.datatype.BmobRelation;

import com.telnovan.huangmei.utils.BizUtil;

public class User extends BmobUser {

    public String description = "";
    public int level = 0;
    public String avatarUrl = "";
    public String bio = "";
    public String nickName = "";
    public int gender = 0;
    public String birthdate = "";
    public int type = 0;
    public String city = "";
    public String cityInfo = "";
    public int status = 0;
    public String loginBy = "";
    public String channel = "";

    public BmobRelation likedSnsInfos;
    public BmobRelation likePic;
    public BmobRelation likeAfPhoto;
    public BmobRelation likeVideo;

    public boolean showV;

    /**
     * The inner if/else is the whole body of the outer if. A non-empty nickName is returned as is;
     * otherwise a null username gives the fixed guest label, and any other username is masked by
     * BizUtil.
     */
    public String getDisplayName() {
        if(TextUtils.isEmpty(nickName))
            if(getUsername()==null)
                return "游客";
            else
                return ""+ BizUtil.maskUserName(getUsername());
        return nickName;
    }

    public String getDisplayUserName(){
        // The phone number is returned only when verification is exactly Boolean.TRUE (null counts
        // as unverified) and the number is non-empty. Because of the short-circuit, isEmpty runs
        // only for verified users. Otherwise a non-empty username gets a prefix, and anything else
        // yields "".
        if(!Boolean.TRUE.equals(getMobilePhoneNumberVerified()) || getMobilePhoneNumber().isEmpty()){
            if(!TextUtils.isEmpty(getUsername())){
                return "授权登录:"+getUsername();
            }
            return "";
        }
        return getMobilePhoneNumber();
    }

    @Override
    public boolean equals(Object obj) {
        // A user without an objectId never compares equal, even to itself, so unsaved users all
        // stay distinct; hashCode gives them 0.
        if (obj instanceof User && getObjectId() != null && ((User) obj).getObjectId() != null)
            return ((User) obj).getObjectId().equals(this.getObjectId());
        else
            return false;
    }

    @Override
    public int hashCode() {

        return getObjectId() == null ? 0 : getObjectId().hashCode();
    }
}
