/*
 * Holds one news article mapped from JSON and stored through Bmob. Two News objects are equal
 * exactly when their article urls match (two null urls count as equal), and hashCode uses the same
 * url. getItemType picks the list layout: 0 when the abstract is empty or null, 1 otherwise.
 */
package com.telnovan.huangmei.entity;

import cn.bmob.v3.BmobObject;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class News extends BmobObject implements Serializable, MultiItemEntity {
    public String id;
    public String title;

    /**
     * "abstract" is a reserved word in Java, so the JSON key is mapped onto a field with a
     * different name.
     */
    @SerializedName("abstract")
    public String abstractX;

    public String datetime;

    @SerializedName("image_url")
    public String img_url;

    @SerializedName("article_url")
    public String url;

    private int itemType;

    @Override
    public boolean equals(Object o) {
        if (o == null) return false;
        if (o instanceof News)
            return this.url == null ? ((News) o).url == null : this.url.equals(((News) o).url);
        return false;
    }

    @Override
    public int getItemType() {
        if(android.text.TextUtils.isEmpty(abstractX))
            return 0;
        else
            return 1;
    }


    @Override
    public int hashCode() {
        return url == null ? 0 : url.hashCode();
    }
}
