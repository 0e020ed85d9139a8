package com.telnovan.huangmei.entity;

import cn.bmob.v3.BmobObject;
import cn.bmob.v3.datatype.BmobPointer;

/**
 * A comment on an sns post or a video.
 */
public class SnsComment extends BmobObject {
    public String content = "";
    public User user;
    public BmobPointer snsInfo;
    public BmobPointer videoInfo;
    public boolean isDeleted;
    public String pushId;
    /** Set on the client when the signed-in user wrote the comment; not stored. */
    public transient boolean isCurrentUser;
}
