/*
 * Shows one HmPic, passed in the intent extra "hm_pic", at full screen width together with its
 * description, author name, like count and like button. onCreate finds the views and binds the
 * picture, or finishes if the extra is missing. Each onResume reloads the current Bmob user and
 * asks the server whether that user is in the picture's "likes" relation. Tapping the button while
 * logged out opens login. Otherwise updateLikeStatus writes both relations, changes the count at
 * once, rolls it back if the picture update fails, and broadcasts "action_refresh" if it succeeds.
 */
package com.telnovan.huangmei.mvvm.image

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import cn.bmob.v3.BmobQuery
import cn.bmob.v3.BmobUser
import cn.bmob.v3.datatype.BmobPointer
import cn.bmob.v3.datatype.BmobRelation
import cn.bmob.v3.exception.BmobException
import cn.bmob.v3.listener.FindListener
import cn.bmob.v3.listener.UpdateListener
import com.like.LikeButton
import com.like.OnLikeListener
import com.telnovan.huangmei.R
import com.telnovan.huangmei.entity.HmPic
import com.telnovan.huangmei.entity.User
import com.telnovan.huangmei.framework.BaseActivity
import com.telnovan.huangmei.framework.loadImageWithOptions
import com.telnovan.huangmei.utils.LogUtil
import com.telnovan.huangmei.utils.ScreenUtils
import com.telnovan.huangmei.utils.UmengEvent

/** 现场图全屏显示页 */
class LivePicDetailActivity : BaseActivity() {

    /**
     * Assigned only in onCreate from the intent extra, so any member that reads it must run after
     * onCreate has bound it.
     */
    lateinit var pic: HmPic

    /** 显示用户名 */
    private lateinit var userLayout: LinearLayout

    private lateinit var likeCountView: TextView

    private lateinit var descriptionView: TextView

    private lateinit var bigImageView: ImageView

    private lateinit var likeButton: LikeButton

    /**
     * Null means nobody is logged in; it is reloaded on every onResume.
     */
    var user: User? = null
        private set

    /**
     * A logged-out user always sees the button unliked and no query is sent.
     */
    private fun refreshLikeState() {
        if (user == null) {
            likeButton.isLiked = false
        } else {
            queryLikeStatus()
        }
    }

    /**
     * 获取该用户的喜欢状态
     */
    private fun queryLikeStatus() {
        val query = BmobQuery<User>()
        // Only the objectId is set, because the relation query needs nothing but a pointer to the
        // picture row.
        val picRef = HmPic()
        //likes是HmPic表中的字段，用来存储所有喜欢该图片的用户
        picRef.objectId = pic.objectId
        query.addWhereRelatedTo("likes", BmobPointer(picRef))
        query.findObjects(object : FindListener<User>() {
            override fun done(list: List<User>?, e: BmobException?) {
                if (e == null && list != null) {
                    //判断查询的结果里列表是否有该用户，有说明已经喜欢，没有则还没喜欢
                    likeButton.visibility = View.VISIBLE
                    // Liked exactly when the current user is among the users related to this
                    // picture.
                    likeButton.isLiked = list.contains(user!!)
                } else {
                    // 查询失败：保留已显示的点赞数
                    likeCountView.text = "" + pic.likeCount
                    likeButton.isLiked = false
                    if (e != null) LogUtil.logInfoWithTag("life", "查询失败：${e.message}")
                }
            }
        })
    }

    /**
     * 同时更新：
     *
     * 用户表：User的likePic属性 ->动态（HmPic）
     *
     * 动态表：HmPic的likes属性 ->（点赞）用户
     *
     * 动态表更新成功后发送刷新广播，把点赞or取消点赞操作表现出来
     */
    fun updateLikeStatus(isLike: Boolean) {
        //先更新用户表的点赞属性
        val likePicRelation = BmobRelation()
        if (isLike) likePicRelation.add(pic)
        else likePicRelation.remove(pic)
        user!!.likePic = likePicRelation
        // A failure here is only logged; the count and the picture update below go ahead anyway.
        user!!.update(object : UpdateListener() {
            override fun done(e: BmobException?) {
                if (e != null) LogUtil.logInfo("update user like afPhoto relation failed:" + e.message)
            }
        })

        //后更新动态表的点赞属性
        val likesRelation = BmobRelation()
        if (isLike) {
            likesRelation.add(user)
            // The count changes before the server answers, e.g. 5 becomes 6 on like, and the
            // callback puts it back to 5 if the update fails.
            pic.likeCount++
        } else {
            likesRelation.remove(user)
            pic.likeCount--
        }
        likeCountView.text = "" + pic.likeCount
        pic.likes = likesRelation
        pic.update(object : UpdateListener() {
            override fun done(e: BmobException?) {
                if (e != null) {
                    LogUtil.logInfo("update video like relation failed:" + e.message)
                    //点赞数回滚
                    if (isLike) pic.likeCount--
                    else pic.likeCount++
                    likeCountView.text = "" + pic.likeCount
                } else {
                    //成功则广播通知刷新
                    val intent = Intent()
                    // Receivers registered for this action can reload their lists to show the new
                    // like.
                    intent.action = "action_refresh"
                    LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent)
                }
            }
        })
    }

    private fun bindPicDetail() {
        //调整imageview宽高
        bigImageView.layoutParams.width = ScreenUtils.getScreenWidth(mContext).toInt()
        // Keeps the aspect ratio; multiplying before dividing limits integer truncation, e.g. a
        // width of 1080 for a 2000×1500 picture gives 1080*1500/2000 = 810.
        bigImageView.layoutParams.height = bigImageView.layoutParams.width * pic.height / pic.width
        bigImageView.loadImageWithOptions(pic.url)
        // An empty description hides the view rather than showing a blank line.
        if (pic.description.isNotEmpty()) descriptionView.text = pic.description
        else descriptionView.visibility = View.GONE

        likeCountView.text = "" + pic.likeCount
        likeButton.setOnLikeListener(object : OnLikeListener {
            override fun liked(likeButton: LikeButton) {
                if (user == null) {
                    openLogin()
                    // Login has not happened yet, so the button is set back to unliked.
                    this@LivePicDetailActivity.likeButton.isLiked = false
                } else updateLikeStatus(true)
            }

            override fun unLiked(likeButton: LikeButton) {
                if (user == null) openLogin()
                else updateLikeStatus(false)
            }
        })


        // The whole author row is hidden for anonymous posts or when the author has no display
        // name.
        if (!pic.isAnonymous && pic.user?.displayName != null) {
            findViewById<TextView>(R.id.tv_user).text = pic.user!!.displayName
        } else userLayout.visibility = View.GONE
    }

    override fun onResume() {
        super.onResume()
        // Read here rather than in onCreate so that coming back from the login screen updates the
        // like state.
        user = BmobUser.getCurrentUser(User::class.java)
        refreshLikeState()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        transparentNavigationbar()
        window.statusBarColor = Color.parseColor("#00ffffff")
        setContentView(R.layout.activity_live_pic_detail)
        likeButton = findViewById(R.id.lb)
        userLayout = findViewById(R.id.ll_user)
        likeCountView = findViewById(R.id.tv_like_count)
        descriptionView = findViewById(R.id.tv_desc)
        bigImageView = findViewById(R.id.iv_big)
        val extra = intent.getSerializableExtra("hm_pic")
        // Any missing extra, or one of another type, closes the page.
        if (extra != null && extra is HmPic) {
            pic = extra
            bindPicDetail()
        } else {
            // Without its picture there is nothing to show.
            finish()
            // Returning keeps the event below from reading pic before it is assigned.
            return
        }
        UmengEvent.onEvent(mContext, "live_pic_detail", pic.show.objectId)
    }

    companion object
}
