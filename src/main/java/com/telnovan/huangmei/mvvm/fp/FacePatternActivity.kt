/*
 * Shows one face pattern (its image, character, play name and description) plus three lists loaded
 * from Bmob: pictures matching the character, operas of the same play, and other patterns sharing
 * the play or character. onCreate builds three adapters over in-memory lists, and refresh, called
 * from onCreate and onNewIntent, clears those lists, loads the image and fires the three queries.
 * Each query callback fills its list, shows or hides its section title and notifies its adapter,
 * while a Palette taken from the image recolors the text.
 */
package com.telnovan.huangmei.mvvm.fp

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.palette.graphics.Palette
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

import cn.bmob.v3.BmobQuery
import cn.bmob.v3.exception.BmobException
import cn.bmob.v3.listener.FindListener

import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.chad.library.adapter.base.animation.ScaleInAnimation
import com.chad.library.adapter.base.animation.SlideInBottomAnimation
import com.telnovan.huangmei.R
import com.telnovan.huangmei.bmob.incrementCount
import com.telnovan.huangmei.entity.HmPic
import com.telnovan.huangmei.entity.Opera
import com.telnovan.huangmei.framework.BaseActivity
import com.telnovan.huangmei.mvvm.SimpleBrvahAdapter
import com.telnovan.huangmei.mvvm.image.ImagePublishActivity
import com.telnovan.huangmei.mvvm.image.PicPager2Activity
import com.telnovan.huangmei.ui.OperaActivity
import com.telnovan.huangmei.utils.screenWidth
import com.telnovan.huangmei.utils.showDeleteBmobObjectDialog
import com.telnovan.huangmei.utils.showFailureToast

class FacePatternActivity : BaseActivity() {
    /**
     * Set only from the "face_pattern" extra; it stays uninitialized when the extra is missing,
     * which refresh checks before touching it.
     */
    lateinit var fp: FacePattern

    private lateinit var patternImageView: ImageView
    private lateinit var playView: TextView
    private lateinit var characterView: TextView
    private lateinit var descView: TextView
    private lateinit var recyclerView: RecyclerView
    private lateinit var operaRecyclerView: RecyclerView
    private lateinit var operaTitleView: TextView
    private lateinit var picTitleView: TextView
    private lateinit var relatedTitleView: TextView
    private lateinit var relatedRecyclerView: RecyclerView
    private lateinit var uploadView: TextView

    lateinit var adapter: SimpleBrvahAdapter
    lateinit var oAdapter: SimpleBrvahAdapter
    lateinit var rAdapter: SimpleBrvahAdapter
    /**
     * These three lists are the adapters' backing data, so they are mutated in place and followed
     * by notifyDataSetChanged rather than replaced.
     */
    val pics = arrayListOf<HmPic>()
    val operas = arrayListOf<Opera>()
    val related = arrayListOf<FacePattern>()


    companion object {
        fun launch(ctx: Context, fp: FacePattern) {
            val intent = Intent(ctx, FacePatternActivity::class.java)
            // The key must match the one read in onCreate and onNewIntent, and FacePattern travels
            // as a Serializable extra.
            intent.putExtra("face_pattern", fp)
            ctx.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        transparentStatusBarFullScreen(true)
        setContentView(R.layout.activity_face_pattern)
        operaTitleView = findViewById(R.id.tv_title_opera)
        picTitleView = findViewById(R.id.tv_title_pic)
        relatedTitleView = findViewById(R.id.tv_title_related)
        descView = findViewById(R.id.tv_fp_desc)
        playView = findViewById(R.id.tv_fp_play)
        characterView = findViewById(R.id.tv_fp_character)
        patternImageView = findViewById(R.id.iv_fp_img)
        relatedRecyclerView = findViewById(R.id.rv_fp_related)
        operaRecyclerView = findViewById(R.id.rv_opera)
        uploadView = findViewById(R.id.tv_upload)
        recyclerView = findViewById(R.id.rv)

        // Without the extra the activity toasts and finishes, but setup below still runs; refresh
        // then returns early because fp was never assigned.
        intent.getSerializableExtra("face_pattern")?.let {
            fp = it as FacePattern
        } ?: run {
            showFailureToast()
            finish()
        }

        uploadView.setOnClickListener { view ->
            // start activity
            ImagePublishActivity.start(ctx)
        }
        adapter = SimpleBrvahAdapter(R.layout.item_search_pic, pics)
        with(recyclerView) {
            // Two columns, which is why loadPics sizes each picture against half the screen width.
            layoutManager = StaggeredGridLayoutManager(2, RecyclerView.VERTICAL)
            adapter = this@FacePatternActivity.adapter
            hasFixedSize()
        }
        with(adapter) {
            openLoadAnimation(SlideInBottomAnimation())
            setOnItemClickListener { adapter, view, position ->
                if (position < pics.size)
                    PicPager2Activity.startWithPic(ctx, pics[position])
            }
            setOnItemLongClickListener { adapter, view, position ->
                val pic = pics[position]
                showDeleteBmobObjectDialog(pic)
                true
            }
        }

        oAdapter = SimpleBrvahAdapter(R.layout.item_opera_res_long, operas)
        with(operaRecyclerView) {
            layoutManager = LinearLayoutManager(ctx, LinearLayoutManager.VERTICAL, false)
            adapter = oAdapter
            hasFixedSize()
        }
        with(oAdapter) {
            openLoadAnimation(SlideInBottomAnimation())
            setOnItemClickListener { adapter, view, position ->
                if (position < operas.size)
                    OperaActivity.launch(ctx, operas[position], null)
            }
        }
        rAdapter = SimpleBrvahAdapter(R.layout.item_facepattern_horizontal, related)
        with(relatedRecyclerView) {
            layoutManager = LinearLayoutManager(ctx, LinearLayoutManager.HORIZONTAL, false)
            adapter = rAdapter
            hasFixedSize()
        }
        with(rAdapter) {
            openLoadAnimation(ScaleInAnimation())
            setOnItemClickListener { adapter, view, position ->
                if (position < related.size)
                    // Opens another pattern with this same launcher; if the running instance is
                    // reused, the new pattern arrives through onNewIntent.
                    launch(ctx, related[position])
            }
        }
        refresh()
        // Hidden after its listener is attached, so the upload entry stays unreachable unless
        // something makes it visible again.
        uploadView.visibility = View.GONE
    }

    /**
     * Only swaps fp when the new intent carries a pattern; otherwise the old pattern is refreshed
     * again after the toast.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        intent.getSerializableExtra("face_pattern")?.let {
            fp = it as FacePattern
        } ?: run {
            showFailureToast()
        }
        refresh()
    }

    /**
     * The View parameter gives this the shape of a click handler and is never read.
     */
    fun showDesc(view: View/* view ignored */) {
        AlertDialog
            .Builder(mContext)
            .setMessage(fp.desc.trim())
            .setCancelable(true)
            .setPositiveButton(getString(R.string.okay)) { dialog, _ ->
                //do nothing
            }.setTitle("\ufe0f")
            .show()
    }

    /**
     * Appends to operas without clearing, relying on refresh to have emptied the list before this
     * query starts.
     */
    private fun loadOperas() {
        val query1 = BmobQuery<Opera>()
        query1
            .addWhereEqualTo("playName", fp.playName)
            .addWhereEqualTo("isDeleted", false)
            .order("-likeCount")
            .findObjects(object : FindListener<Opera>() {
                override fun done(list: MutableList<Opera>?, e: BmobException?) {
                    hideLoading()
                    if (list != null && list.isNotEmpty() && e == null) {
                        operas.addAll(list)
                        operaTitleView.visibility = View.VISIBLE
                    } else {
                        operaTitleView.visibility = View.GONE
                    }
                    oAdapter.notifyDataSetChanged()
                }
            })
    }

    private fun loadPics() {
        val query2 = BmobQuery<HmPic>()
        // face_pattern in [character]
        val queries2 = arrayListOf<BmobQuery<HmPic>>()
        // The or list holds a single sub-query, so it matches exactly the pictures whose character
        // contains this pattern's character.
        queries2.add(BmobQuery<HmPic>().apply { addWhereContains("character", fp.character) })

        query2.or(queries2)
            .addWhereNotEqualTo("isDeleted", true)
            .order("-likeCount")
            .include("user")
            .findObjects(object : FindListener<HmPic>() {
                override fun done(list: MutableList<HmPic>?, e: BmobException?) {
                    hideLoading()
                    if (list != null && list.isNotEmpty() && e == null) {
                        // Cleared again here even though refresh already emptied it.
                        pics.clear()
                        list.forEach { pic ->
                            pic.displayHeight =
                                (if (pic.width != 0) screenWidth.minus(20) * pic.height / (pic.width * 2) else 600)
                        }
                        pics.addAll(list)
                        picTitleView.visibility = View.VISIBLE
                    } else {
                        picTitleView.visibility = View.GONE
                    }
                    adapter.notifyDataSetChanged()
                }
            })
    }

    /**
     * Fills related with patterns whose play name or character contains this pattern's, minus this
     * pattern itself.
     */
    private fun loadRelated() {
        val query3 = BmobQuery<FacePattern>()
        //face_pattern like playName or character
        val queries3 = arrayListOf<BmobQuery<FacePattern>>()
        // A blank play name would match almost every row, so that condition is only added when a
        // play name exists.
        if (fp.playName.isNotBlank()) {
            queries3.add(BmobQuery<FacePattern>().apply { addWhereContains("playName", fp.playName) })
        }
        queries3.add(BmobQuery<FacePattern>().apply { addWhereContains("character", fp.character) })

        query3.or(queries3)
            .addWhereNotEqualTo("isDeleted", true)
            .order("-level,colorType")
            .findObjects(object : FindListener<FacePattern>() {
                override fun done(list: MutableList<FacePattern>?, e: BmobException?) {
                    hideLoading()
                    // A single result is assumed to be the current pattern, so at least two are
                    // needed before there is anything to show.
                    if (list != null && list.size > 1 && e == null) {
                        // Removes the first entry with this pattern's objectId so the page does
                        // not list itself as related.
                        list.remove(list.find {
                            it.objectId == fp.objectId
                        })
                        related.addAll(list)
                        relatedTitleView.visibility = View.VISIBLE
                    } else {
                        relatedTitleView.visibility = View.GONE
                    }
                    rAdapter.notifyDataSetChanged()
                }
            })
    }

    /**
     * Applies one color to every title and body text so they match the pattern image.
     */
    private fun setTitlesColor(color: Int) {
        characterView.setTextColor(color)
        playView.setTextColor(color)
        operaTitleView.setTextColor(color)
        picTitleView.setTextColor(color)
        relatedTitleView.setTextColor(color)
        descView.setTextColor(color)
    }

    /**
     * Resets the page for the current fp: clears all three lists, shows loading, fires the three
     * queries, and loads the image whose palette recolors the text.
     */
    private fun refresh() {
        if (!this::fp.isInitialized) return
        Glide.with(patternImageView).asBitmap().load(fp.image)
            .into(object : CustomTarget<Bitmap>() {
                override fun onLoadCleared(placeholder: Drawable?) {
                }

                override fun onResourceReady(
                    resource: Bitmap,
                    transition: Transition<in Bitmap>?
                ) {
                    patternImageView.setImageBitmap(resource)
                    // tint the texts with a dark color taken from the pattern image
                    Palette.from(resource).maximumColorCount(28).generate { palette ->
                        palette ?: return@generate
                        // 0 is passed as the default so it can mark that no dark vibrant swatch
                        // was found.
                        val c = palette.getDarkVibrantColor(0)
                        if (c != 0) {
                            setTitlesColor(c)
                        } else {
                            // Falls back to the dark muted swatch, and to colorPrimary when that
                            // is missing too.
                            val c = palette.getDarkMutedColor(ContextCompat.getColor(ctx, R.color.colorPrimary))
                            setTitlesColor(c)
                        }
                    }
                }

            })

        characterView.text = fp.character
        if (fp.playName.isBlank()) {
            playView.visibility = View.GONE
        } else {
            // The play name is wrapped between two fixed bracket characters.
            playView.text = "\u300a${fp.playName}\u300b"
            playView.visibility = View.VISIBLE
        }
        descView.visibility = if (!fp.desc.isBlank()) View.VISIBLE else View.GONE
        // Cleared before the queries because loadOperas and loadRelated append without clearing,
        // so a second refresh would otherwise duplicate rows.
        related.clear()
        pics.clear()
        operas.clear()
        // One showLoading is paired with three callbacks, each of which calls hideLoading when it
        // completes.
        showLoading()
        loadRelated()
        loadPics()
        loadOperas()
        // Runs on every refresh, so each onNewIntent also passes the new pattern to
        // incrementCount.
        incrementCount(fp)
    }

}
