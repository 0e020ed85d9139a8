/*
 * Holds the remote feature switches from one store row and copies them into SharedPreferences,
 * where other screens read them. load is the entry point: it fetches the first row, runs the
 * private store on it, then chains AppVersion.load so the version settings refresh after the
 * switches, passing done along. The Parcel constructor and writeToParcel mirror each other field
 * by field and must change together. Setters are private, so values come only from inside the
 * class, as in the Parcel constructor.
 */
package com.telnovan.huangmei.mvvm.config

import android.os.Parcel
import android.os.Parcelable
import cn.bmob.v3.BmobQuery
import cn.bmob.v3.exception.BmobException
import cn.bmob.v3.listener.FindListener
import com.telnovan.huangmei.framework.BaseApplication
import com.telnovan.huangmei.utils.Channel
import com.telnovan.huangmei.utils.SharedPreferencesUtil
import com.telnovan.huangmei.utils.isChannel

class FeatureSwitch() : Parcelable {
  constructor(parcel: Parcel) : this() {
    showFaceAI = parcel.readByte() != 0.toByte()
    showFaceAI_G = parcel.readByte() != 0.toByte()
    showArtistFlower = parcel.readByte() != 0.toByte()
    showArtistFlower_G = parcel.readByte() != 0.toByte()
    xmlySwitch = parcel.readString().toString()
    xmlyTrackSwitch = parcel.readString().toString()
    xmlySearchSwitch = parcel.readString().toString()
    artistVersion = parcel.readInt()
    updateWeb = parcel.readString().toString()
    adGapTimeSecond = parcel.readInt()
    showSplashAd = parcel.readByte() != 0.toByte()
    showVideos = parcel.readInt()
    showVideosG = parcel.readInt()
    searchNews = parcel.readByte() != 0.toByte()
    operaSourceText = parcel.readString().toString()
  }

  var xmlySwitch = ""
    private set
  var xmlyTrackSwitch = ""
    private set
  var xmlySearchSwitch = ""
    private set
  var updateWeb = ""
    private set
  var adGapTimeSecond = 30
    private set
  private var operaSourceText = ""
  var showFaceAI = false
    private set
  /**
   * Private: only store reads it, choosing it over showFaceAI on the Google channel; the same
   * holds for the other _G fields.
   */
  private var showFaceAI_G = false
  var showArtistFlower = false
    private set
  private var showArtistFlower_G = false
  var artistVersion = 0
    private set
  var showSplashAd = false
    private set
  /**
   * An int, not a boolean, and stored as one under should_show_videos.
   */
  var showVideos = 0
    private set
  private var showVideosG = 0
  var searchNews = false
    private set

  override fun writeToParcel(parcel: Parcel, flags: Int) {
    // Booleans travel as one byte, 1 for true and 0 for false; the constructor treats any non-zero
    // byte as true.
    parcel.writeByte(if (showFaceAI) 1 else 0)
    parcel.writeByte(if (showFaceAI_G) 1 else 0)
    parcel.writeByte(if (showArtistFlower) 1 else 0)
    parcel.writeByte(if (showArtistFlower_G) 1 else 0)
    parcel.writeString(xmlySwitch)
    parcel.writeString(xmlyTrackSwitch)
    parcel.writeString(xmlySearchSwitch)
    parcel.writeInt(artistVersion)
    parcel.writeString(updateWeb)
    parcel.writeInt(adGapTimeSecond)
    parcel.writeByte(if (showSplashAd) 1 else 0)
    parcel.writeInt(showVideos)
    parcel.writeInt(showVideosG)
    parcel.writeByte(if (searchNews) 1 else 0)
    parcel.writeString(operaSourceText)
  }

  override fun describeContents(): Int {
    return 0
  }

  /**
   * Writes the switches into the settings the screens read. The Google channel takes the "_G"
   * variants of the face, flower and video switches.
   */
  private fun store() {
    // Example: on the Google channel with showFaceAI false and showFaceAI_G true,
    // should_show_face_ai is stored as true.
    val google = isChannel(BaseApplication.context, Channel.GOOGLE)
    SharedPreferencesUtil.putBoolean("should_show_face_ai", if (google) showFaceAI_G else showFaceAI)
    SharedPreferencesUtil.putBoolean("should_show_artist_flower", if (google) showArtistFlower_G else showArtistFlower)
    SharedPreferencesUtil.putInt("should_show_videos", if (google) showVideosG else showVideos)
    // Strings are copied as they are, empty ones included, so an empty value overwrites an earlier
    // one.
    SharedPreferencesUtil.putString("xmly_switch", xmlySwitch)
    SharedPreferencesUtil.putString("xmly_search_switch", xmlySearchSwitch)
    SharedPreferencesUtil.putString("update_web_url", updateWeb)
    SharedPreferencesUtil.putInt("ad_gap_time_second", adGapTimeSecond)
    SharedPreferencesUtil.putBoolean("should_show_splash_ad", showSplashAd)
    SharedPreferencesUtil.putBoolean("should_search_news", searchNews)
  }

  companion object CREATOR : Parcelable.Creator<FeatureSwitch> {
    /**
     * Reloads the remote settings from the store: the first FeatureSwitch row, then the versions
     * (AppVersion.load). Settings with nothing stored keep their defaults. [done] runs on the main
     * thread afterwards.
     */
    fun load(done: () -> Unit) {
      // Only one row is read, and no order is set, so which row that is rests on the store.
      BmobQuery<FeatureSwitch>().setLimit(1).findObjects(object : FindListener<FeatureSwitch>() {
        override fun done(list: List<FeatureSwitch>?, e: BmobException?) {
          // With an error or no rows nothing is stored and the earlier settings remain.
          list?.firstOrNull()?.store()
          // Reached whether or not the switch query succeeded, so the version refresh and done
          // follow either way.
          AppVersion.load(done)
        }
      })
    }

    override fun createFromParcel(parcel: Parcel): FeatureSwitch {
      return FeatureSwitch(parcel)
    }

    override fun newArray(size: Int): Array<FeatureSwitch?> {
      return arrayOfNulls(size)
    }
  }
}
