/*
 * A serializable web link record whose identity is its url. Two records are equal when their urls
 * match or both are null, and hashCode uses the url, giving 0 when it is null.
 */
package com.telnovan.huangmei.entity;

import java.io.Serializable;

public class WebInfo implements Serializable {
    public String id;
    public String title;
    public String image;
    public String abstractX;
    public String url;
    public String dateTime;

    @Override
    public boolean equals(Object o) {
        if (o == null) return false;
        if (o instanceof WebInfo) {
            String u = ((WebInfo) o).url;
            if (u == null) return this.url == null;
            return ((WebInfo) o).url.equals(this.url);
        }
        return false;
    }


    @Override
    public int hashCode() {
        return url == null ? 0 : url.hashCode();
    }
}
