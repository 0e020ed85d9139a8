/*
 * Shows the detail page for one HmShow passed in the launching Intent, filling text fields from it
 * and hiding rows whose text is empty. onCreate binds the views and reads the show into a new
 * HmShowViewModel. It then registers callbacks on the view model's two ObservableBoolean flags
 * before starting loadPics and loadPrograms, so each flag dropping back to false refreshes the
 * picture strip or the program row. The picture adapter shares the view model's pics list, so new
 * items appear once notifyDataSetChanged runs. Scrolling fades the toolbar in over the first
 * scrollThreshold pixels.
 */
package com.telnovan.huangmei.mvvm.show

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import androidx.databinding.Observable
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.animation.SlideInRightAnimation
import com.wang.avi.AVLoadingIndicatorView
import com.telnovan.huangmei.R
import com.telnovan.huangmei.framework.BaseActivity
import com.telnovan.huangmei.framework.WebViewPresenter
import com.telnovan.huangmei.framework.loadImageWithOptions
import com.telnovan.huangmei.mvvm.image.PicPager2Activity
import com.telnovan.huangmei.utils.Channel
import com.telnovan.huangmei.utils.ToastUtil
import com.telnovan.huangmei.utils.isChannel

class HmShowActivity : BaseActivity() {

    companion object {
        /**
         * Hands the show over under the key that onCreate reads back with getSerializableExtra;
         * the two keys must stay equal, or the page shows an error toast and closes.
         */
        fun start(ctx: Activity, show: HmShow) {
            val intent = Intent(ctx, HmShowActivity::class.java)
            intent.putExtra("hm_show_info", show)
            ctx.startActivity(intent)
        }
    }

    /**
     * Created in onCreate only after the intent extra proves to be an HmShow; every handler below
     * reads it, so none may run before that point.
     */
    lateinit var viewModel: HmShowViewModel
    private lateinit var avLoadingIndicator: AVLoadingIndicatorView
    private lateinit var btnTicket: Button
    private lateinit var cardRecommend: CardView
    private lateinit var showAvatar: ImageView
    private lateinit var llAddress: LinearLayout
    private lateinit var llPrograms: LinearLayout
    private lateinit var llServices: LinearLayout
    private lateinit var llTime: LinearLayout
    private lateinit var progressBar: ProgressBar
    private lateinit var rvShowImage: RecyclerView
    private lateinit var scrollView: NestedScrollView
    private lateinit var tvAddress: TextView
    private lateinit var tvProgramListDesc: TextView
    private lateinit var tvRecommend: TextView
    private lateinit var tvServices: TextView
    private lateinit var tvShowInfo: TextView
    private lateinit var tvShowName: TextView
    private lateinit var tvTime: TextView
    lateinit var adapter: ShowPicAdapter
    /**
     * Scroll distance in pixels over which the toolbar fades in; while it stays 0, the toolbar
     * remains fully opaque.
     */
    private var scrollThreshold = 0

    /**
     * Opens the show's ticketInfo through WebViewPresenter; onCreate hides the ticket button when
     * that value is empty, equals the free marker, or the app runs on the HONOR channel.
     */
    fun gotoTicket(view: View){
        WebViewPresenter.openUrl(mContext, viewModel.show.ticketInfo)
    }

    fun makeCall(view: View){
        // ACTION_DIAL only fills in the dialer with the tel: URI, so the user still has to place
        // the call.
        val intent = Intent(Intent.ACTION_DIAL, Uri.parse("tel:${viewModel.show.phoneNum}"))
        mContext.startActivity(intent)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        transparentNavigationbar()
        setContentView(R.layout.activity_hm_show)
        avLoadingIndicator = findViewById(R.id.avi)
        btnTicket = findViewById(R.id.btn_ticket)
        cardRecommend = findViewById(R.id.card_recommend)
        showAvatar = findViewById(R.id.iv_show_avatar)
        llAddress = findViewById(R.id.ll_address)
        llPrograms = findViewById(R.id.ll_programs)
        llServices = findViewById(R.id.ll_services)
        llTime = findViewById(R.id.ll_time)
        progressBar = findViewById(R.id.progressBar)
        rvShowImage = findViewById(R.id.rv_show_image)
        scrollView = findViewById(R.id.scroll)
        tvAddress = findViewById(R.id.tv_address)
        tvProgramListDesc = findViewById(R.id.tv_program_list_desc)
        tvRecommend = findViewById(R.id.tv_recommend)
        tvServices = findViewById(R.id.tv_services)
        tvShowInfo = findViewById(R.id.tv_show_info)
        tvShowName = findViewById(R.id.tv_show_name)
        tvTime = findViewById(R.id.tv_time)
        window.statusBarColor = ContextCompat.getColor(mContext, R.color.transparent)//将状态栏设置透明
        setSupportActionBar(findViewById(R.id.toolbar))
        scrollThreshold = 160
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        title = getString(R.string.show_info)
        // Anything other than an HmShow, including a missing extra, ends the activity before the
        // view model exists, so the later reads of the lateinit viewModel cannot fail.
        val obj = intent.getSerializableExtra("hm_show_info")
        if(obj is HmShow){
            viewModel = HmShowViewModel()
            viewModel.show = obj
        }else{
            ToastUtil.showShortToast(mContext, "数据错误")
            finish()
            return
        }

        //加载数据
        loadImageWithOptions(showAvatar, viewModel.show.avatar)
        tvShowName.text = viewModel.show.title
        tvShowInfo.text = viewModel.show.info
        // Each optional field hides its whole row rather than showing a blank label.
        if(viewModel.show.address.isNotEmpty()) {
            tvAddress.text = viewModel.show.address
        }else{
            llAddress.visibility = View.GONE
        }
        if(viewModel.show.time.isNotEmpty()) {
            tvTime.text = viewModel.show.time
        }else{
            llTime.visibility = View.GONE
        }

        if(viewModel.show.services.isNotEmpty()) {
            tvServices.text = viewModel.show.services
        }else{
            llServices.visibility = View.GONE
        }

        if(viewModel.show.recommend.isEmpty()){
            cardRecommend.visibility = View.GONE
        }else{
            tvRecommend.text = viewModel.show.recommend
        }
        // The button is hidden when ticketInfo is empty or equals the free marker, so gotoTicket
        // is not offered without a link.
        if(viewModel.show.ticketInfo.isEmpty() || viewModel.show.ticketInfo == "免费"){
            btnTicket.visibility = View.GONE
        }
        // This check runs after the ticket check, so on the HONOR channel the button is hidden
        // whatever ticketInfo holds.
        if(isChannel(this, Channel.HONOR)) {
            btnTicket.visibility = View.GONE
        }
        val list = viewModel.pics
        // The adapter gets the same list object that loadPics fills, so after a load it needs no
        // new data, only the notifyDataSetChanged call in the avLoading callback.
        adapter = ShowPicAdapter(mContext, list)
        rvShowImage.layoutManager = LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false)
        rvShowImage.adapter = adapter
        adapter.openLoadAnimation(SlideInRightAnimation())
        // Tapping any picture opens the viewer with the whole pics list; the clicked position is
        // ignored.
        adapter.setOnItemClickListener { _, _, _ ->
            PicPager2Activity.launchViewer(mContext, viewModel.pics)
        }
        // This callback must be registered before loadPrograms runs at the end of onCreate;
        // otherwise the change back to false could be missed, and the program row would be neither
        // filled nor hidden.
        viewModel.progressLoading.addOnPropertyChangedCallback(object : Observable.OnPropertyChangedCallback(){
            override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
                if(viewModel.progressLoading.get()){
                    progressBar.visibility = View.VISIBLE
                }else{
                    progressBar.visibility = View.GONE
                    // Reads viewModel.programs at this moment because loadPrograms replaces the
                    // list instead of filling it; only the first program's description is shown.
                    if(viewModel.programs.isNotEmpty()){
                        tvProgramListDesc.text = viewModel.programs[0].description
                    }else{
                        llPrograms.visibility = View.GONE
                    }
                }
            }
        })
        viewModel.avLoading.addOnPropertyChangedCallback(object : Observable.OnPropertyChangedCallback(){
            override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
                if(viewModel.avLoading.get()){
                    avLoadingIndicator.smoothToShow()
                }else{
                    avLoadingIndicator.smoothToHide()
                    // The strip is made visible even when loading failed, in which case pics keeps
                    // its earlier contents.
                    rvShowImage.visibility = View.VISIBLE
                    adapter.notifyDataSetChanged()
                }
            }
        })
        llPrograms.setOnClickListener {
            if(viewModel.programs.isNotEmpty()) {
                PicPager2Activity.launchViewer(mContext, viewModel.programs)
            }
        }
        scrollView.setOnScrollChangeListener(NestedScrollView.OnScrollChangeListener { _, _, scrollY, _, _ ->
            val toolbar = findViewById<Toolbar>(R.id.toolbar)
            // Alpha grows linearly with scroll: scrollY 80 with threshold 160 gives 0.5, while
            // from 161 up, or with a threshold of 0, the alpha is 1.
            toolbar.alpha = if (scrollY <= scrollThreshold && scrollThreshold > 0) {
                 scrollY.toFloat() / scrollThreshold
            }else 1f
        })
        // Both loads start only after the callbacks exist; their results arrive in the query
        // listeners, not here.
        viewModel.loadPics()
        viewModel.loadPrograms()
    }

    override fun onOptionsItemSelected(menuItem: MenuItem): Boolean {
        // Any selected menu item closes the page, including the home-up arrow enabled in onCreate.
        finish()
        return super.onOptionsItemSelected(menuItem)
    }
}
