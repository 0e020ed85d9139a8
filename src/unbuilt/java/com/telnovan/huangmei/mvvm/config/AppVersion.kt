package com.telnovan.huangmei.mvvm.config

import android.os.Parcel
import android.os.Parcelable
import cn.bmob.v3.BmobObject

class AppVersion() : BmobObject(), Parcelable {
  /**
   * Fields are read in exactly the order writeToParcel writes them. A null string comes back as
   * the text "null", not "".
   */
  constructor(parcel: Parcel) : this() {
    webPageUrl = parcel.readString().toString()
    apkDownloadUrl = parcel.readString().toString()
    versionCode = parcel.readInt()
    versionName = parcel.readString().toString()
    forceBelowCode = parcel.readInt()
    versionDesc = parcel.readString().toString()
    status = parcel.readInt()
    showCount = parcel.readInt()
    updateCount = parcel.readInt()
    imageUrl = parcel.readString().toString()
    imageSize = parcel.readString().toString()
  }

  var webPageUrl = ""
  var apkDownloadUrl = ""
  var versionName = ""
  var versionDesc = ""
  var imageUrl = ""
  var imageSize = ""
  var versionCode = 0;
  var forceBelowCode = 0;
  var status = 0
  var showCount = 0
  var updateCount = 0

  /**
   * Keep this order in step with the parcel constructor. Values inherited from BmobObject are not
   * written.
   */
  override fun writeToParcel(parcel: Parcel, flags: Int) {
    parcel.writeString(webPageUrl)
    parcel.writeString(apkDownloadUrl)
    parcel.writeInt(versionCode)
    parcel.writeString(versionName)
    parcel.writeInt(forceBelowCode)
    parcel.writeString(versionDesc)
    parcel.writeInt(status)
    parcel.writeInt(showCount)
    parcel.writeInt(updateCount)
    parcel.writeString(imageUrl)
    parcel.writeString(imageSize)
  }

  override fun describeContents(): Int {
    return 0
  }

  companion object CREATOR : Parcelable.Creator<AppVersion> {
    override fun createFromParcel(parcel: Parcel): AppVersion {
      return AppVersion(parcel)
    }

    override fun newArray(size: Int): Array<AppVersion?> {
      return arrayOfNulls(size)
    }
  }
}
