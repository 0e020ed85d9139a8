/*
 * Toggles a user's like on a picture optimistically. The user's liked-pictures relation is sent
 * without waiting. The picture's count and relation change locally, and _likeState's list is
 * adjusted before the picture update is awaited. If that update reports an exception, the count is
 * restored and the list change is undone.
 */
package com.telnovan.huangmei.ui.image

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import cn.bmob.v3.datatype.BmobRelation
import cn.bmob.v3.exception.BmobException
import cn.bmob.v3.listener.UpdateListener
import com.telnovan.huangmei.data.model.HmPic
import com.telnovan.huangmei.data.model.User
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import unnamed.LikeState

class PicViewModel : ViewModel() {
    private val _likeState = MutableStateFlow(LikeState())

    fun toggleLike(isLiked: Boolean, hmPic: HmPic, user: User) {
        viewModelScope.launch {

            // A fresh relation carries only this one add or remove, so the update touches just
            // this picture.
            var likeRelation = BmobRelation()

            if (isLiked) likeRelation.add(hmPic)
            else likeRelation.remove(hmPic)

            user.likePic = likeRelation

            // The callback is empty, so the outcome of this update affects nothing below.
            user.update(object : UpdateListener() {
                override fun done(e: BmobException?) {
                }
            })

            likeRelation = BmobRelation()
            // Kept for rollback; on unlike the count never drops below zero, so 0 stays 0.
            val prevLikeCount = hmPic.likeCount

            if (isLiked) {
                likeRelation.add(user)
                hmPic.likeCount++
            } else {
                likeRelation.remove(user)
                if (hmPic.likeCount > 0) {
                    hmPic.likeCount--
                }
            }

            hmPic.likes = likeRelation
            // picListDiff grows on every change, so each update yields a distinct state even when
            // the list compares equal.
            _likeState.update { state ->
                state.copy(
                    picList = if (isLiked) {
                        state.picList.plus(hmPic)
                    } else state.picList.minus(hmPic),
                    picListDiff = state.picListDiff + 1
                )
            }

            // Suspends until done is called; a null result means the picture update succeeded.
            val jsonRsp = suspendCancellableCoroutine<BmobException?> {
                hmPic.update(UpdateResumeListener(it))
            }

            // 更新失败时回滚点赞数
            jsonRsp?.let {
                it.message
                // Only the count is restored; hmPic.likes keeps the new relation.
                hmPic.likeCount = prevLikeCount
                // Republishes the state so observers read the restored count and list.
                _likeState.update { state ->
                    state.copy(
                        picList = if (isLiked) {
                            state.picList.minus(hmPic)
                        } else state.picList.plus(hmPic),
                        picListDiff = state.picListDiff + 1
                    )
                }
            }
        }
    }


}
