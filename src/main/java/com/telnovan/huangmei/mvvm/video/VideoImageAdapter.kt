package com.telnovan.huangmei.mvvm.video

import android.content.Context
import com.telnovan.huangmei.R
import com.telnovan.huangmei.mvvm.SimpleBrvahAdapter

/**
 * Video rows with cover and title (item_video_res), over the caller's own list: the screens fill
 * that list and call notifyDataSetChanged.
 */
class VideoImageAdapter(ctx: Context, videos: ArrayList<HmVideo>) :
    SimpleBrvahAdapter(R.layout.item_video_res, videos)
