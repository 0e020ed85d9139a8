/*
 * Builds the profile tab of the home screen: it binds each row to an activity, a system screen or
 * a stored preference, and refreshes user-dependent state whenever the fragment resumes.
 * onViewCreated must run first, since it assigns the lateinit views and installs most listeners.
 * onResume then reads those views to show the current user's name and avatar, today's flower icons
 * from a Bmob query, and the notification, reminder and youth-mode switches. The "youth" and
 * "rKey" switches mirror SharedPreferences flags, and the spinner writes "content_language", so
 * the stored value is the source of truth and onResume re-syncs the switches to it. A youth-mode
 * change is never stored by the switch listener; it goes through showYouthModeDialog and
 * PswActivity.
 */
package com.telnovan.huangmei.mvvm.profile

import android.content.Intent
import android.graphics.Paint
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.widget.SwitchCompat
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import cn.bmob.v3.BmobQuery
import cn.bmob.v3.BmobUser
import cn.bmob.v3.exception.BmobException
import cn.bmob.v3.listener.FindListener
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.telnovan.huangmei.R
import com.telnovan.huangmei.entity.User
import com.telnovan.huangmei.framework.HomeBaseFragment
import com.telnovan.huangmei.framework.KBaseActivity
import com.telnovan.huangmei.framework.loadImageWithOptions
import com.telnovan.huangmei.gather.H81
import com.telnovan.huangmei.mvvm.artist.ArtistListActivity
import com.telnovan.huangmei.mvvm.history.ResHistoryActivity
import com.telnovan.huangmei.mvvm.opera.CachedOperasActivity
import com.telnovan.huangmei.mvvm.opera.history.OperaHistoryActivity
import com.telnovan.huangmei.mvvm.rating.CplRating
import com.telnovan.huangmei.mvvm.user.UserInfoActivity
import com.telnovan.huangmei.mvvm.video.VideoListActivity
import com.telnovan.huangmei.mvvm.youth.PswActivity
import com.telnovan.huangmei.ui.AppInfoActivity
import com.telnovan.huangmei.ui.HomeActivity
import com.telnovan.huangmei.ui.SharePendingActivity
import com.telnovan.huangmei.utils.BizUtil
import com.telnovan.huangmei.utils.Channel
import com.telnovan.huangmei.utils.DateTimeUtil
import com.telnovan.huangmei.utils.GlobalSettings
import com.telnovan.huangmei.utils.NotificationPermissionUtil
import com.telnovan.huangmei.utils.ScreenUtils
import com.telnovan.huangmei.utils.SharedPreferencesUtil
import com.telnovan.huangmei.utils.UpdateUtil
import com.telnovan.huangmei.utils.checkLoggedIn
import com.telnovan.huangmei.utils.isChannel
import com.telnovan.huangmei.utils.isConvertEnabled
import com.telnovan.huangmei.utils.isReviewingVersion
import com.telnovan.huangmei.utils.openAppStore
import com.telnovan.huangmei.utils.shouldShowArtistFlower
import com.telnovan.huangmei.wxapi.isShareCenterReady
import com.telnovan.huangmei.wxapi.openMiniProgram
import java.util.LinkedList
import org.angmarch.views.NiceSpinner

/**
 * @function: 个人
 */
class PFragment() : HomeBaseFragment() {
    companion object {
        /**
         * Factory with no arguments; the fragment takes no constructor state, so every instance
         * starts out the same.
         */
        fun newInstance() = PFragment()
    }

    /**
     * views
     */
    private lateinit var fabProfile: FloatingActionButton
    private lateinit var flHistory: FrameLayout
    private lateinit var ivAvatar: ImageView
    private lateinit var ivFlower0: ImageView
    private lateinit var ivFlower1: ImageView
    private lateinit var ivFlower2: ImageView
    private lateinit var llFlower: LinearLayout
    private lateinit var llOperaHistory: LinearLayout
    private lateinit var llOperaDownloaded: LinearLayout
    private lateinit var llUser: LinearLayout
    private lateinit var spLan: NiceSpinner
    private lateinit var switchNotification: SwitchCompat
    private lateinit var flNotification: FrameLayout
    private lateinit var switchNotificationR: SwitchCompat

    /**
     * Resolved through requireView on first access, so the first use must come after the view
     * exists; the found views are then kept for the lifetime of this fragment instance.
     */
    private val flYouth: FrameLayout by lazy {  requireView().findViewById(R.id.fl_youth) }
    private val lineYouth: View by lazy {   requireView().findViewById(R.id.line_youth) }
    private val switchYouth: SwitchCompat by lazy { requireView().findViewById(R.id.switch_youth) }
    private val tvYouth: TextView by lazy {  requireView().findViewById(R.id.tv_youth) }

    private lateinit var tvUserName: TextView
    private lateinit var tvVersion: TextView
    private lateinit var tvVersionStatus: TextView
    private lateinit var vVersionRedDot: ImageView

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_p, container, false)
    }

    override fun onResume() {
        super.onResume()
        // Re-read on every resume so the label and switch match the stored flag after returning
        // from PswActivity; setChecked with the stored value does not open the dialog, because the
        // listener from onViewCreated only reacts when the switch differs from "youth".
        val isOpen = SharedPreferencesUtil.getBoolean("youth")
        tvYouth.setText("青少年模式(" + (if (isOpen) "已开启" else "未开启") + ")")
        switchYouth.setChecked(isOpen)
        val user = BmobUser.getCurrentUser(User::class.java)
        if (user != null) {
            // A blank nickname, including a whitespace-only one, shows the placeholder text
            // instead.
            user.nickName.let {
                tvUserName.text = if (it.isBlank()) {
                    "未设置昵称"
                } else {
                    it
                }
            }
            user.avatarUrl.let {
                // An empty URL skips loading, so the ImageView keeps whatever it showed before.
                if (it.isNotEmpty()) {
                    ivAvatar.loadImageWithOptions(it)
                }
            }
            //获取花瓣信息
            BmobQuery<CplRating>()
                .addWhereEqualTo("user", user.objectId)
                .addWhereEqualTo("isDeleted", false)
                .addWhereEqualTo("date", DateTimeUtil.todayDate())
                .addWhereEqualTo("status", 0)
                .setLimit(5)
                .findObjects(object : FindListener<CplRating>() {
                    // The query matches up to five of this user's non-deleted, status-0 ratings
                    // dated today. The number of colored flowers is 3 minus the match count,
                    // floored at zero: 0 matches give three colored, 1 gives two, 2 gives one, and
                    // 3 to 5 reach the else branch with all gray. A null list or any exception
                    // leaves the icons unchanged.
                    override fun done(list: MutableList<CplRating>?, e: BmobException?) {
                        if (list != null && e == null) {
                            when {
                                list.isEmpty() -> {
                                    ivFlower0.setImageResource(R.drawable.ic_flower)
                                    ivFlower1.setImageResource(R.drawable.ic_flower)
                                    ivFlower2.setImageResource(R.drawable.ic_flower)
                                }
                                list.size == 1 -> {
                                    ivFlower0.setImageResource(R.drawable.ic_flower)
                                    ivFlower1.setImageResource(R.drawable.ic_flower)
                                    ivFlower2.setImageResource(R.drawable.ic_flower_gray)
                                }
                                list.size == 2 -> {
                                    ivFlower0.setImageResource(R.drawable.ic_flower)
                                    ivFlower1.setImageResource(R.drawable.ic_flower_gray)
                                    ivFlower2.setImageResource(R.drawable.ic_flower_gray)
                                }
                                else -> {
                                    ivFlower0.setImageResource(R.drawable.ic_flower_gray)
                                    ivFlower1.setImageResource(R.drawable.ic_flower_gray)
                                    ivFlower2.setImageResource(R.drawable.ic_flower_gray)
                                }
                            }
                        }
                    }
                })
        } else {
            // When logged out only the name is reset; the avatar and flowers keep whatever they
            // last showed.
            tvUserName.text = getString(R.string.login)
        }
        // These click listeners are replaced on every resume, and each opens its activity only
        // while the fragment has a host activity.
        llOperaDownloaded.setOnClickListener {
            activity?.let {
                CachedOperasActivity.start(it)
            }
        }

        llOperaHistory.setOnClickListener {
            activity?.let {
                ResHistoryActivity.start(it)
            }
        }
        activity?.let {
            // With notifications already allowed the whole row is hidden; otherwise the switch is
            // forced off, so turning it on later fires the permission request set up in
            // onViewCreated.
            if (NotificationPermissionUtil.isNotificationEnabled(it)) {
                flNotification.visibility = View.GONE
            } else {
                switchNotification.setChecked(false)
            }

        }
        with(switchNotificationR){
            // Reload the "rKey" flag that the listener in onViewCreated writes on every toggle.
            setChecked(SharedPreferencesUtil.getBoolean("rKey"))
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The toolbar becomes the action bar only when the host is an AppCompatActivity; otherwise
        // the as? cast yields null and the call is skipped.
        val compatActivity = activity as? AppCompatActivity
        compatActivity?.setSupportActionBar(view.findViewById(R.id.toolbar))
        val ivHeader = view.findViewById<ImageView>(R.id.iv_profile_header)
        val params = ivHeader.layoutParams
        // Header height is 300/500 of the screen width; for example, 1080 px wide gives
        // 1080*300/500 = 648 px. The existing params object is changed in place.
        params.height = (ScreenUtils.getScreenWidth(mContext) * 300 / 500).toInt()
        view.findViewById<RelativeLayout>(R.id.rl_mina)?.apply {
            if (activity == null) {
                visibility = View.GONE
            } else {
                // The mini-program entry shows only for non-review builds whose share center
                // reports ready; in every other case, including a missing activity, it is hidden.
                if (!requireActivity().isReviewingVersion() && requireActivity().isShareCenterReady(true)) {
                    visibility = View.VISIBLE
                    setOnClickListener {
                        activity?.openMiniProgram()
                    }
                } else {
                    visibility = View.GONE
                }
            }
        }

        // Every lateinit view is bound here; onResume reads them, which works because a fragment's
        // onViewCreated runs before its onResume.
        fabProfile = view.findViewById(R.id.fab_profile)
        flHistory = view.findViewById(R.id.fl_history)
        ivAvatar = view.findViewById(R.id.iv_avatar)
        ivFlower0 = view.findViewById(R.id.iv_f_0)
        ivFlower1 = view.findViewById(R.id.iv_f_1)
        ivFlower2 = view.findViewById(R.id.iv_f_2)
        llFlower = view.findViewById(R.id.ll_flower)
        llOperaDownloaded = view.findViewById(R.id.ll_opera_downloaded)
        llOperaHistory = view.findViewById(R.id.ll_opera_history)
        llUser = view.findViewById(R.id.ll_user)
        spLan = view.findViewById(R.id.sp_lan)
        switchNotification = view.findViewById(R.id.switch_notification)
        flNotification = view.findViewById(R.id.fl_notification)
        switchNotificationR =view.findViewById(R.id.switch_notification_r)
        tvUserName = view.findViewById(R.id.tv_user_name)
        tvVersion = view.findViewById(R.id.tv_version)
        tvVersionStatus = view.findViewById(R.id.tv_version_status)
        vVersionRedDot = view.findViewById(R.id.v_version_red_dot)


        // The current user is looked up at click time, so a login made after the view was built is
        // picked up.
        llUser.setOnClickListener {
            val bmobUser = BmobUser.getCurrentUser(User::class.java)
            if (bmobUser == null) {
                BizUtil.gotoLogin(mContext)
            } else {
                UserInfoActivity.start(mContext)
            }
        }
        view.findViewById<FrameLayout>(R.id.fl_feedback).setOnClickListener {
            (activity as KBaseActivity).showErrorDialog()
        }
        view.findViewById<LinearLayout>(R.id.ll_about)?.apply {
            setOnClickListener {
                AppInfoActivity.start(mContext)
            }
            // Returning true consumes the long press, so the normal click does not also open
            // AppInfoActivity.
            setOnLongClickListener {
                activity?.let {
                    UpdateUtil.checkUpdate(activity = it)
                }
                true
            }
        }


        fabProfile.setOnClickListener {
            AppInfoActivity.start(mContext)
        }
        view.findViewById<FrameLayout>(R.id.fl_rate_us).setOnClickListener {
            mContext.openAppStore()
        }
        // As with the about row, returning true keeps the long press from also triggering the
        // click.
        fabProfile.setOnLongClickListener {
            H81.start(mContext)
            true
        }
        // Arguments are passed by position: share URL, slogan, an empty string, then the
        // description.
        view.findViewById<FrameLayout>(R.id.ll_share).setOnClickListener {
            SharePendingActivity.shareLink(
                mContext,
                GlobalSettings.shareUrl, // share url
                getString(R.string.app_slogan),
                "",
                getString(R.string.app_desc)
            )
        }
        ivAvatar.setOnLongClickListener {
            BizUtil.publishClipboardLink(mContext)
            true
        }
        view.findViewById<TextView>(R.id.tv_agreement)?.apply {
            setOnClickListener {
                mContext.openUserAgreement()
            }
            paint.flags = Paint.UNDERLINE_TEXT_FLAG
        }
        view.findViewById<TextView>(R.id.tv_privacy)?.apply {
            setOnClickListener {
                mContext.openPrivacy()
            }
            paint.flags = Paint.UNDERLINE_TEXT_FLAG
        }

        view.findViewById<LinearLayout>(R.id.ll_check_update).setOnClickListener {
            activity?.let {
                //检测新版本
                UpdateUtil.checkUpdate(activity = it)
            }
        }
        tvVersion.text = "v1.5.0✨"
        // The status text and red dot depend on the version code cached under
        // "latest_version_code": above 185 the status turns blue with an update prompt and the dot
        // shows; otherwise the dot is hidden and the status keeps its layout text.
        if (SharedPreferencesUtil.getInt("latest_version_code") > 185) {
            tvVersionStatus.text = "有更新版本,点击升级"
            tvVersionStatus.setTextColor(ContextCompat.getColor(mContext, R.color.logo_blue))
            vVersionRedDot.visibility = View.VISIBLE
        } else {
            vVersionRedDot.visibility = View.GONE
        }
        // The video row and its divider are hidden for review builds or when "should_show_videos"
        // is 0; otherwise a tap opens the video list only after checkLoggedIn(true) passes.
        if (mContext.isReviewingVersion() || SharedPreferencesUtil.getInt("should_show_videos") == 0) {
            view.findViewById<FrameLayout>(R.id.fl_mine_video).visibility = View.GONE
            view.findViewById<View>(R.id.line_fl_mine_video).visibility = View.GONE
        } else {
            view.findViewById<FrameLayout>(R.id.fl_mine_video).setOnClickListener {
                if (mContext.checkLoggedIn(true)) {
                    VideoListActivity.launch(mContext, true)
                }
            }
        }

        ViewCompat.setBackgroundTintList(
            fabProfile,
            AppCompatResources.getColorStateList(mContext, R.color.colorAccent)
        )
        // Visibility of the flower row is decided once here, while its icons are refreshed on each
        // resume.
        if (shouldShowArtistFlower()) {
            llFlower.visibility = View.VISIBLE
        } else {
            llFlower.visibility = View.GONE
        }
        llFlower.setOnClickListener {
            activity?.let {
                ArtistListActivity.start(it)
            }
        }
        flHistory.setOnClickListener {
            OperaHistoryActivity.start(activity)
        }
        // Any change of the switch requests notification permission, but only while HomeActivity
        // reports tab index 2 as current, so changes made while another tab is current do nothing.
        switchNotification.setOnCheckedChangeListener { _, _ ->
            val currentTab = (activity as HomeActivity).currentTab
            if (currentTab == 2 && activity != null) {
                activity?.let {
                    NotificationPermissionUtil.requestPermission(it)
                }
            }
        }
        // Font size is handed off to the system display settings screen.
        view.findViewById<FrameLayout>(R.id.fl_font).setOnClickListener {
            startActivity(Intent(Settings.ACTION_DISPLAY_SETTINGS))
        }
        switchNotificationR.setOnCheckedChangeListener { _, isChecked ->
            SharedPreferencesUtil.putBoolean("rKey",isChecked)
        }
        // Spinner index 0 is cn_s and index 1 is cn_t. The initial selection follows
        // isConvertEnabled, and a user choice stores "content_language" as 1 for index 0 and 3 for
        // index 1.
        spLan.attachDataSource(LinkedList(listOf(getString(R.string.cn_s), getString(R.string.cn_t))))
        if (isConvertEnabled()) {
            spLan.setSelectedIndex(1)
        } else {
            spLan.setSelectedIndex(0)
        }
        spLan.setOnSpinnerItemSelectedListener { parent, view, position, id ->
            SharedPreferencesUtil.putInt(
                "content_language",
                if (position == 0) 1 else 3
            )
        }
        // Youth mode is offered only on the OPPO channel; elsewhere the row and its divider are
        // hidden, though onResume still updates the hidden text and switch.
        if (mContext.isChannel(Channel.OPPO)) {
            flYouth.visibility = View.VISIBLE
            lineYouth.visibility = View.VISIBLE
            val isOpen = SharedPreferencesUtil.getBoolean("youth")
            tvYouth.setText("青少年模式(" + (if (isOpen) "已开启" else "未开启") + ")")
            switchYouth.setChecked(isOpen)
            // The dialog opens only when the new switch state differs from the stored flag, which
            // lets the switch be reset to the stored value without prompting again.
            switchYouth.setOnCheckedChangeListener { buttonView, isChecked ->
                if (isChecked != SharedPreferencesUtil.getBoolean("youth")) showYouthModeDialog()
            }
        }else{
            flYouth.visibility = View.GONE
            lineYouth.visibility = View.GONE
        }
    }

    /**
     * Asks the user to confirm toggling youth mode; the title comes from the stored flag, read
     * once into isOpen. Confirming starts PswActivity with the requested new state and leaves the
     * switch toggled until onResume re-syncs it. Cancelling with back or an outside tap restores
     * the switch from the stored flag.
     */
    private fun showYouthModeDialog(){
        val isOpen = SharedPreferencesUtil.getBoolean("youth")
        val title = if (isOpen) "关闭青少年模式" else "开启青少年模式"
        val dialog = AlertDialog.Builder(mContext).setTitle(title).setCancelable(true)
            .setOnCancelListener { switchYouth.setChecked(SharedPreferencesUtil.getBoolean("youth")) }
            .setNegativeButton("取消") { _, _ ->
                SharedPreferencesUtil.putBoolean("youth",isOpen)
                // The stored flag was just rewritten with its own earlier value, so the switch
                // goes back to it. The listener is detached during setChecked so the reset cannot
                // reopen the dialog, then the same comparing listener is attached again.
                switchYouth.setOnCheckedChangeListener(null)
                switchYouth.setChecked(SharedPreferencesUtil.getBoolean("youth"))
                switchYouth.setOnCheckedChangeListener { buttonView, isChecked ->
                    if (isChecked != SharedPreferencesUtil.getBoolean("youth")) showYouthModeDialog()
                }
            }
            .setPositiveButton("确定") { _, _ ->
                PswActivity.start(mContext,!isOpen)
            }.create()
        dialog.show()
    }
}
