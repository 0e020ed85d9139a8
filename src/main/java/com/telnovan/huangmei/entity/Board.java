package com.telnovan.huangmei.entity;

import cn.bmob.v3.BmobObject;

import java.util.ArrayList;
import java.util.Objects;

/**
 * A topic board: cover, colour, linked artist/news/article and a comma list of opera ids.
 */
public class Board extends BmobObject {
    public String title = "";
    public String desc = "";
    public String color = "";
    public String coverImage = "";
    public String avatar = "";
    public String artist = "";
    public String link = "";
    public String newsKeyword = "";
    public String operaString = "";
    /** The operas of operaString once loaded; not stored. */
    public transient ArrayList<Opera> relatedOperas;

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof Board)) return false;
        Board board = (Board) obj;
        return Objects.equals(getObjectId(), board.getObjectId()) && Objects.equals(title, board.title);
    }

    @Override
    public int hashCode() {
        return Objects.hash(getObjectId(), title);
    }
}
