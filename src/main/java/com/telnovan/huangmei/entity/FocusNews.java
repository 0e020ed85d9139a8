package com.telnovan.huangmei.entity;

import cn.bmob.v3.BmobObject;

import java.io.Serializable;

/**
 * A WeChat article shown in the focus lists.
 */
public class FocusNews extends BmobObject implements Serializable {
    public String title = "";
    public String abs = "";
    public String url = "";
    public String imageUrl = "";
    public String albumName = "";
    public int albumId;
    public long cTime;
    public int readCount;
    public int type;
    public int sortOrder;
    public int dramaOrder;
    public int status;
    public boolean isAnonymous;
    public boolean isDeleted;
    public User user;
    /** Marks the article being read in a list; not stored. */
    public transient boolean selected;
}
