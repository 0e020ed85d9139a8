/*
 * Models one opera recording or program and builds the strings shown for it. The display helpers
 * combine title, playName, excerpt, epigraph, artist and genres, choosing the format by which
 * parts are empty and by the int type code. Equality and hashing both use title followed by
 * artist, so collections treat objects with the same joined pair as duplicates. clone copies the
 * object through the superclass and separately clones the attached SnsInfo.
 */
package com.telnovan.huangmei.entity;

import android.text.TextUtils;

import cn.bmob.v3.BmobObject;

import com.telnovan.huangmei.mvvm.acc.Acc;

import java.io.Serializable;
import java.util.Arrays;

public class Opera extends BmobObject implements Serializable, Cloneable {
    public String url;
    public String name;
    public String avatar;
    public String headerPic;
    public String desc;
    /**
     * The helpers below call equals and isEmpty on these fields without null checks, so they rely
     * on the fields staying non-null; hence the empty-string defaults.
     */
    public String title = "";
    public String playName = "";
    public String epigraph = "";
    public String excerpt = "";
    public String vTune = "";
    public int vt = 0;
    public int length;
    public String artist;
    public String tag;
    public int sortOrder;
    public int readCount;
    public boolean isDeleted;
    public int status;
    public String videoUrlWeb;
    public String[] lyrics;
    public String lyricString;
    public String searchKeyword;
    public String goodsInfo;
    public SnsInfo sns;
    public Acc acc;
    public String scoreId;
    public String genre;
    public String genre2;
    /**
     * Holds one of the TYPE_* codes below. The codes are not contiguous, so compare against the
     * constants rather than numeric ranges.
     */
    public int type = 0;

    /**
     * Each int code has a paired display-name constant, but nothing in this class maps a code to
     * its name.
     */
    public static final String TYPE_NORMAL_NAME = "唱段";
    public static final int TYPE_NORMAL = 0;
    public static final String TYPE_COMPLETE_NAME = "全本";
    public static final int TYPE_COMPLETE = 1;
    public static final String TYPE_TALK_NAME = "节目";
    public static final int TYPE_TALK = 2;
    public static final String TYPE_TEACH_NAME = "教学";
    public static final int TYPE_TEACH = 3;
    public static final String TYPE_SONG_NAME = "戏歌";
    public static final int TYPE_SONG = 5;
    public static final String TYPE_OTHER_NAME = "其他";
    public static final int TYPE_OTHER = 6;
    public static final String TYPE_EXCERPT_NAME = "折子戏";
    public static final int TYPE_EXCERPT = 7;

    public static final String TYPE_MEIHU_NAME = "眉户";
    public static final int TYPE_MEIHU = 11;
    public static final String TYPE_LONGJU_NAME = "陇剧";
    public static final int TYPE_LONGJU = 12;
    public static final String TYPE_WAN_NAME = "碗碗腔";
    public static final int TYPE_WAN = 13;

    public static final String TYPE_QUJU_NAME = "曲剧";
    public static final int TYPE_QUJU = 21;

    public static final String TYPE_YUEDIAO_NAME = "越调";
    public static final int TYPE_YUEDIAO = 22;
    public static final String TYPE_ZHUIZI_NAME = "河南坠子";
    public static final int TYPE_ZHUIZI = 23;

    public static final String TYPE_CHAO_NAME = "潮剧";
    public static final int TYPE_CHAO = 32;
    public static final String TYPE_YUEQU_NAME = "粤曲";
    public static final int TYPE_YUEQU = 31;

    public static final String TYPE_YANG_NAME = "扬剧";
    public static final int TYPE_YANG = 51;
    public static final String TYPE_WU_NAME = "婺剧";
    public static final int TYPE_WU = 52;
    public static final String TYPE_PINGTAN_NAME = "评弹";
    public static final int TYPE_PINGTAN = 53;

    public static final String TYPE_QUPAI_NAME = "曲牌";
    public static final int TYPE_QUPAI = 61;



    @Override
    public Object clone() {
        Opera opera = null;
        try {
            opera = (Opera) super.clone();
            // sns is cloned on its own so the copy holds a separate SnsInfo; other reference
            // fields such as lyrics and acc get only what super.clone does.
            if (this.sns != null)
                opera.sns = (SnsInfo) this.sns.clone();

        } catch (CloneNotSupportedException e) {
            // On CloneNotSupportedException the trace is printed and null is returned.
            e.printStackTrace();
        }
        return opera;
    }


    public Boolean shouldShowPlayName() {
        // Arrays.asList boxes the nine int constants and contains boxes type, so this is a
        // membership test. For example, TYPE_EXCERPT (7) gives true and TYPE_COMPLETE (1) gives
        // false.
        return Arrays.asList(TYPE_NORMAL, TYPE_MEIHU, TYPE_LONGJU, TYPE_WAN, TYPE_QUJU, TYPE_YUEDIAO, TYPE_YANG, TYPE_WU, TYPE_EXCERPT).contains(type);
    }

    public String displayTitle() {
        // Examples with artist "A": playName and title both "P" give "《P》A"; both empty give "A";
        // title "T" with an empty playName gives "《T》A"; title "T" with playName "P" gives
        // "T《P》A".
        if (playName.equals(title)) {
            if(this.playName.isEmpty())
                return artist;
            else
                return "《" + this.playName + "》" + artist;
        } else {
            if (this.playName.isEmpty())
                return "《" + this.title + "》" + artist;
            else
                return title + "《" + playName + "》" + artist;
        }
    }

    public String displayTitleWithoutArtist() {
        // Unlike displayTitle, equal but empty playName and title yield "《》" here rather than
        // nothing.
        if (playName.equals(title)) {
            return "《"+playName+"》";
        } else {
            if(this.playName.isEmpty())
                return this.title;
            else
                return title + "《" + playName + "》";
        }
    }

    public String getPlayAndExcerptName() {
        // Examples: playName "P" with excerpt "E" gives "《P·E》"; only the excerpt gives "E"
        // without brackets; both empty give "".
        if (!playName.isEmpty() && !excerpt.isEmpty())
            return "《" + playName + "·" + excerpt + "》";
        else if (!playName.isEmpty() && excerpt.isEmpty())
            return "《" + playName + "》";
        else if (playName.isEmpty() && !excerpt.isEmpty())
            return excerpt;
        else
            return "";
    }

    public String getDisplayPlayName(){
        return "《" + playName +"》";
    }

    public String getKTitle() {
        String ktitle;
        // Only the normal and qupai types build the title from parts joined with "·". For example,
        // "P", "E" and an empty epigraph give "P·E", while an empty playName with excerpt "E"
        // gives "·E". Every other type returns title unchanged.
        if (type == TYPE_NORMAL || type == TYPE_QUPAI) {
            ktitle = "";
            if (!playName.isEmpty()){
                ktitle += playName;
            }
            if (!excerpt.isEmpty()){
                ktitle += "·" + excerpt;
            }
            if (!epigraph.isEmpty()){
                ktitle += "·" + epigraph;
            }
        } else {
            ktitle = title;
        }
        return ktitle;
    }

    public String getArtistWithGenre() {
        // With exactly one genre set, getDisplayGenre returns that genre; for example, artist "A"
        // with genre "G" gives "A(G)".
        if (TextUtils.isEmpty(genre) && TextUtils.isEmpty(genre2)){
            return artist;
        } else if (!TextUtils.isEmpty(genre) && !TextUtils.isEmpty(genre2)){
            return artist + "(" + genre + "," + genre2 +")";
        } else {
            return artist + "(" + getDisplayGenre() +")";
        }
    }

    public String getDisplayGenre() {
        if (TextUtils.isEmpty(genre) && TextUtils.isEmpty(genre2)){
            return "";
        } else if (!TextUtils.isEmpty(genre) && !TextUtils.isEmpty(genre2)){
            return genre  + "," + genre2;
        } else if (!TextUtils.isEmpty(genre)) {
            return genre;
        } else if (!TextUtils.isEmpty(genre2)){
            return genre2;
        }
        return "";
    }

    @Override
    public String toString() {
        return "{" +
                "name='" + name + '\'' +
                ", url='" + url + '\'' +
                ", avatar='" + avatar + '\'' +
                ", headerPic='" + headerPic + '\'' +
                ", desc='" + desc + '\'' +
                ", title='" + title + '\'' +
                ", playName='" + playName + '\'' +
                ", length=" + length +
                ", artist='" + artist + '\'' +
                ", sortOrder=" + sortOrder +
                ", isDeleted=" + isDeleted +
                ", status=" + status +
                ", videoUrlWeb='" + videoUrlWeb + '\'' +
                ", lyrics=" + Arrays.toString(lyrics) +
                ", lyricString='" + lyricString + '\'' +
                ", searchKeyword='" + searchKeyword + '\'' +
                ", goodsInfo='" + goodsInfo + '\'' +
                ", sns=" + sns +
                ", acc=" + acc +
                ", scoreId='" + scoreId + '\'' +
                ", genre='" + genre + '\'' +
                ", genre2='" + genre2 + '\'' +
                ", type=" + type +
                ", tag='" + tag + '\'' +
                '}';
    }

    @Override
    public boolean equals(Object obj) {
        if(!(obj instanceof Opera))
            return false;
        Opera opera = (Opera)obj;
        // The two strings are joined with no separator, so only the joined text is compared. For
        // example, title "ab" with artist "c" matches title "a" with artist "bc", and a null
        // artist contributes "null".
        return (opera.title+opera.artist).equals(this.title+this.artist);
    }

    @Override
    public int hashCode() {
        // Uses the same joined string as equals, so objects that are equal also hash alike.
        return (this.title+this.artist).hashCode();
    }
}
