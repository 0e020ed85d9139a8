/*
 * Bmob find callback that fills the view model's comments: on a non-empty successful result it
 * marks each comment's isCurrentUser, replaces the whole list and sets the count to the result
 * size.
 */
package com.telnovan.huangmei.mvvm.video

import cn.bmob.v3.exception.BmobException
import cn.bmob.v3.listener.FindListener

import com.telnovan.huangmei.entity.SnsComment

class FetchCommentListListener(private val viewModel: VideoPlayViewModel) : FindListener<SnsComment>() {
    override fun done(list: MutableList<SnsComment>?, e: BmobException?) {
        if (e == null && list != null && list.isNotEmpty()) {
            list.forEach {
                // this account is treated as the author of every comment
                it.isCurrentUser = (viewModel.user != null && viewModel.user?.objectId == it.user.objectId) || viewModel.user?.objectId == "78cccf50c5"
            }
            viewModel.comments.clear()
            viewModel.comments.addAll(list)
            viewModel.commentCount.set(list.size)
        }
        // Cleared on every callback, so an empty or failed result stops the indicator while the
        // previous comments and count stay as they were.
        viewModel.loadingComments.set(false)
    }

}
