/*
 * Shows the string list from the "image_list" extra as a two-column grid through
 * SimpleWallAdapter.
 */
package com.telnovan.huangmei.ui

import android.os.Bundle
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.telnovan.huangmei.R
import com.telnovan.huangmei.framework.BaseActivity
import com.telnovan.huangmei.mvvm.image.SimpleWallAdapter

class ImageListActivity : BaseActivity() {

    lateinit var adapter: SimpleWallAdapter
    /**
     * Starts empty, so the adapter still gets a list when the extra is missing.
     */
    private var imageList: ArrayList<String> = arrayListOf()

    companion object {}



    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_image_list)

        val list = intent.getSerializableExtra("image_list")
        // finish does not end onCreate, so a missing or non-list extra still builds the grid with
        // the empty default list.
        if (list == null || list !is ArrayList<*>) {
            finish()
        } else {
            imageList = list as ArrayList<String>
        }
        adapter = SimpleWallAdapter(mContext,imageList)
        findViewById<RecyclerView>(R.id.rv_images).layoutManager = GridLayoutManager(mContext, 2)
        findViewById<RecyclerView>(R.id.rv_images).adapter = adapter
    }
}
