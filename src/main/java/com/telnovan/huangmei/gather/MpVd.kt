package com.telnovan.huangmei.gather

import android.os.Parcel
import android.os.Parcelable

/**
 * A video found on a pasted page, handed from SecretViewModel to PublishArticleService in a
 * Message bundle. The parser writes cover, pageUrl and sourceType; the publisher reads the same
 * values as imageUrl, webUrl and vType.
 */
class MpVd() : Parcelable {
    var url = ""
    var webUrl = ""
    var title = ""
    var imageUrl = ""
    var width = 0
    var height = 0
    var vType = 0

    var cover: String
        get() = imageUrl
        set(value) { imageUrl = value }

    var pageUrl: String
        get() = webUrl
        set(value) { webUrl = value }

    var sourceType: Int
        get() = vType
        set(value) { vType = value }

    constructor(parcel: Parcel) : this() {
        url = parcel.readString() ?: ""
        webUrl = parcel.readString() ?: ""
        title = parcel.readString() ?: ""
        imageUrl = parcel.readString() ?: ""
        width = parcel.readInt()
        height = parcel.readInt()
        vType = parcel.readInt()
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(url)
        dest.writeString(webUrl)
        dest.writeString(title)
        dest.writeString(imageUrl)
        dest.writeInt(width)
        dest.writeInt(height)
        dest.writeInt(vType)
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<MpVd> {
        override fun createFromParcel(parcel: Parcel) = MpVd(parcel)
        override fun newArray(size: Int) = arrayOfNulls<MpVd>(size)
    }
}
