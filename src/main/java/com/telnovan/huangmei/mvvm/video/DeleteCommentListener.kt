/*
 * Bmob update callback for deleting a comment: on success it removes the comment from the view
 * model's list, recounts from the list's size and clears sendingComment; a failure changes
 * nothing.
 */
package com.telnovan.huangmei.mvvm.video

import cn.bmob.v3.exception.BmobException
import cn.bmob.v3.listener.UpdateListener

import com.telnovan.huangmei.entity.SnsComment

class DeleteCommentListener(private val viewModel: VideoPlayViewModel, private val comment: SnsComment) : UpdateListener() {
    override fun done(e: BmobException?) {
        if (e == null) {
            viewModel.comments.remove(comment)
            viewModel.commentCount.set(viewModel.comments.size)
            viewModel.sendingComment.set(false)
        }
    }
}
