/*
 * Backs the video play screen and exposes like count, liked state, the comment count and the
 * loading and sending flags as observables. fetchLikes counts the users in the video's likes
 * relation and checks whether the current user is among them. updateLikeStatus writes the like
 * relation on both the user and the video and adjusts likeCount only after the video update
 * succeeds. sendComment saves a new comment and appends it locally on success. The listener
 * classes in this package also write comments, commentCount and the flags.
 */
package com.telnovan.huangmei.mvvm.video

import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableInt

import cn.bmob.v3.BmobQuery
import cn.bmob.v3.datatype.BmobPointer
import cn.bmob.v3.datatype.BmobRelation
import cn.bmob.v3.exception.BmobException
import cn.bmob.v3.listener.FindListener
import cn.bmob.v3.listener.SaveListener
import cn.bmob.v3.listener.UpdateListener

import com.telnovan.huangmei.entity.SnsComment
import com.telnovan.huangmei.entity.User
import com.telnovan.huangmei.utils.LogUtil
import com.telnovan.huangmei.utils.SharedPreferencesUtil

class VideoPlayViewModel {
    var user: User? = null
    var video = HmVideo()
    val comments: ArrayList<SnsComment> = arrayListOf()
    val commentCount: ObservableInt = ObservableInt(0)
    private val pageSize = 20
    private var page = 1
    val likeCount: ObservableInt = ObservableInt(0)
    val liked: ObservableBoolean = ObservableBoolean(false)
    val loadingComments:ObservableBoolean = ObservableBoolean(false)
    val sendingComment:ObservableBoolean = ObservableBoolean(false)


    fun fetchLikes() {
        BmobQuery<User>()
                .apply {
                    // A bare HmVideo carrying only the objectId is the relation owner, so the
                    // query returns the users in this video's likes relation.
                    addWhereRelatedTo("likes", BmobPointer(HmVideo().apply { objectId = video.objectId }))
                }.findObjects(object : FindListener<User>() {
                    override fun done(list: MutableList<User>?, error: BmobException?) {
                        if (error == null && list != null) {
                            likeCount.set(list.size)
                            liked.set(list.contains(user))
                        } else {
                            // Any error or null list resets the state to not liked with a count of
                            // zero.
                            liked.set(false)
                            likeCount.set(0)
                            error?.let { LogUtil.logWithTag("life", "查询失败：${it.message}") }
                        }
                    }
                })
    }
    fun sendComment(content: String) {
        sendingComment.set(true)
        val comment = SnsComment().apply {
            this.content = content
            user = this@VideoPlayViewModel.user
            this.isCurrentUser = true
            videoInfo = BmobPointer(video)
            user?.let {
                // A user with status 1 has the comment saved with isDeleted true, yet it is still
                // appended to the local list on success.
                if (it.status == 1) {
                    isDeleted = true
                }
            }
            // The stored device token goes with the comment, so the comment carries the sender's
            // device identifier.
            pushId = SharedPreferencesUtil.getString("umeng_device_token")
        }
        comment.save(object : SaveListener<String>() {
            override fun done(objectId: String?, e: BmobException?) {
                // Only a successful save appends the comment and recounts; sendingComment is
                // cleared either way.
                if (e == null) {
                    comments.add(comment)
                    commentCount.set(comments.size)
                }
                sendingComment.set(false)
            }
        })
    }

    /**
     * Two separate updates are sent without waiting on each other, the user's likeVideo relation
     * and the video's likes relation, so one can succeed while the other fails; only the video
     * update's result changes likeCount.
     */
    fun updateLikeStatus(like: Boolean) {
        BmobRelation().apply {
            if (like) {
                add(video)
            } else {
                remove(video)
            }
        }.let { user!!.likeVideo = it }
        // Requires user to be set: the !! throws a NullPointerException when it is null.
        user!!.update(object : UpdateListener() {
            override fun done(e: BmobException?) {
                if (e != null) {
                    LogUtil.log("update user like video relation failed:" + e.message)
                }
            }
        })
        BmobRelation().apply {
            if (like) {
                add(user)
            } else {
                remove(user)
            }
        }.let {
            video.likes = it
        }
        video.update(object : UpdateListener() {
            override fun done(e: BmobException?) {

                if (e != null) {
                    LogUtil.log("update video like relation failed:" + e.message)
                } else {
                    if (like) {
                        likeCount.set(likeCount.get() + 1)
                    } else {
                        // Clamped at zero: unliking at a count of 3 gives 2, and at 0 it stays 0.
                        likeCount.set(if (likeCount.get() > 0) likeCount.get() - 1 else 0)
                    }
                }
            }
        })
    }
}
