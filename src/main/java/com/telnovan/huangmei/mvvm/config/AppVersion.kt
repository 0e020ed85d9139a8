/*
 * Describes one published app version as a Bmob row that can also travel inside a Parcel. The
 * Parcel constructor reads fields in exactly the order writeToParcel writes them, so adding or
 * moving a field means changing both. A null string read back becomes the text "null" through
 * toString. The companion is both the Parcelable creator and the loader that turns stored rows
 * into two version settings.
 */
package com.telnovan.huangmei.mvvm.config

import android.os.Parcel
import android.os.Parcelable
import cn.bmob.v3.BmobObject
import cn.bmob.v3.BmobQuery
import cn.bmob.v3.exception.BmobException
import cn.bmob.v3.listener.FindListener
import com.telnovan.huangmei.utils.SharedPreferencesUtil

class AppVersion() : BmobObject(), Parcelable {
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
  /**
   * load compares versionCode; status 0 marks a version under review and any higher value a
   * released one.
   */
  var versionCode = 0;
  var forceBelowCode = 0;
  var status = 0
  var showCount = 0
  var updateCount = 0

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
    /**
     * Stores the version settings from the AppVersion rows: "latest_version_code", the highest
     * released version (status above 0, as UpdateUtil offers them), and "reviewing_version_code",
     * the version saved but not yet released (status 0), -1 when there is none. With no rows both
     * keep their defaults. [done] runs on the main thread afterwards.
     */
    fun load(done: () -> Unit) {
      // At most 500 rows are read; versions beyond them are not considered.
      BmobQuery<AppVersion>().setLimit(500).findObjects(object : FindListener<AppVersion>() {
        override fun done(list: List<AppVersion>?, e: BmobException?) {
          // On an error or empty result neither setting is written, so both keep what was stored
          // before.
          if (!list.isNullOrEmpty()) {
            // Example: rows (status 1, code 10), (2, 12), (0, 13) store 12 as latest and 13 as
            // reviewing.
            list.filter { it.status > 0 }.maxOfOrNull { it.versionCode }?.let {
              SharedPreferencesUtil.putInt("latest_version_code", it)
            }
            // With several status-0 rows the first one returned wins, not the highest.
            SharedPreferencesUtil.putInt("reviewing_version_code", list.firstOrNull { it.status == 0 }?.versionCode ?: -1)
          }
          // Called on success and failure alike, so the caller's chain continues.
          done()
        }
      })
    }

    override fun createFromParcel(parcel: Parcel): AppVersion {
      return AppVersion(parcel)
    }

    override fun newArray(size: Int): Array<AppVersion?> {
      return arrayOfNulls(size)
    }
  }
}
