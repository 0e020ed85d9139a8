/*
 * Lists the signed-in user's uploaded images in a three-column grid and lets the user preview,
 * edit, delete or add images. With no current user, it opens login and finishes before anything
 * else is set up. Otherwise MyPublishViewModel fetches the images into a list that the adapter
 * shares. Its loading flag is the signal back: each time the flag turns true, the callback here
 * refreshes the grid and the empty view, then resets the flag. Delete and edit go through dialogs
 * that call the view model.
 */
package com.telnovan.huangmei.mvvm.mine

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.databinding.DataBindingUtil
import androidx.databinding.Observable
import androidx.recyclerview.widget.GridLayoutManager
import cn.bmob.v3.BmobUser
import com.telnovan.huangmei.R
import com.telnovan.huangmei.databinding.ActivityMyPublishBinding
import com.telnovan.huangmei.entity.HmPic
import com.telnovan.huangmei.entity.User
import com.telnovan.huangmei.framework.BaseActivity
import com.telnovan.huangmei.mvvm.SimpleBrvahAdapter
import com.telnovan.huangmei.mvvm.image.ImagePublishActivity
import com.telnovan.huangmei.mvvm.image.PicPager2Activity
import com.telnovan.huangmei.utils.SharedPreferencesUtil

class MyPublishActivity : BaseActivity() {

    lateinit var mBinding: ActivityMyPublishBinding
    lateinit var mViewModel: MyPublishViewModel
    lateinit var mAdapter: SimpleBrvahAdapter
    lateinit var etImageDesc: EditText
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_my_publish)
        setSupportActionBar(mBinding.toolbar)
        supportActionBar?.title = "我上传的图片"
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        // Without a signed-in user, the lateinit view model and adapter stay unassigned, so
        // nothing may touch them after finish().
        if (BmobUser.getCurrentUser(User::class.java) == null) {
            openLogin(true)
            finish()
        } else {
            mViewModel = MyPublishViewModel(BmobUser.getCurrentUser(User::class.java), this)
            mBinding.viewModel = mViewModel
            mViewModel.loadImages()
            mBinding.recyclerView.layoutManager = GridLayoutManager(mContext, 3)
            // The adapter holds the same list instance as the view model, so notifyDataSetChanged
            // picks up its additions and removals.
            mAdapter = SimpleBrvahAdapter(R.layout.list_image_wall, mViewModel.images)
            mAdapter.extraVariable = this
            mBinding.recyclerView.setHasFixedSize(true)
            mBinding.recyclerView.adapter = mAdapter

            mViewModel.loading.addOnPropertyChangedCallback(object : Observable.OnPropertyChangedCallback() {
                override fun onPropertyChanged(observable: Observable, propertyId: Int) {
                    // Only true means a load or delete has finished. The false written below also
                    // fires this callback and is ignored here.
                    if (mViewModel.loading.get()) {
                        hideLoading()
                        if (mViewModel.images.isEmpty()) {
                            mBinding.emptyView.visibility = View.VISIBLE
                        } else {
                            mBinding.emptyView.visibility = View.GONE
                        }
                        mAdapter.notifyDataSetChanged()
                        // ObservableBoolean notifies only when the value changes, so without this
                        // reset the next set(true) from the view model would not refresh the grid.
                        mViewModel.loading.set(false)
                        // Records the current count, for example 4 after deleting one of 5 images.
                        SharedPreferencesUtil.putInt("size_of_image_uploaded", mViewModel.images.size)
                    }
                }
            })
        }
    }

    /**
     * Deletion only happens on the positive button. The view model then sets loading, which
     * refreshes the grid through the callback above.
     */
    fun confirmDelete(image: HmPic) {
        AlertDialog.Builder(mContext)
            .setMessage("确定删除？")
            .setCancelable(true)
            .setNegativeButton("暂不删除", null)
            .setPositiveButton("确定删除") { _, _ ->
                mViewModel.delete(image)
            }.show()
    }

    fun showEditDialog(image: HmPic) {
        val view = LayoutInflater.from(mContext).inflate(R.layout.dialog_eidt_image, null)
        etImageDesc = view.findViewById(R.id.et_image_desc)
        if (!image.description.isNullOrEmpty()) {
            etImageDesc.setText(image.description)
        }
        AlertDialog.Builder(mContext)
            .setMessage("修改内容")
            .setCancelable(true)
            .setView(view)
            .setNegativeButton("取消", null)
            .setPositiveButton("确定") { _, _ ->
                image.description = etImageDesc.text.toString().trim()
                // The description is changed on the object before saving. updateDescription does
                // not set loading, so the grid is not re-notified here.
                mViewModel.updateDescription(image)
            }.show()
    }

    @Suppress("UNUSED_PARAMETER")
    fun gotoUploadImage(view: View) {
        ImagePublishActivity.start(mContext)
    }

    fun previewImage(image: HmPic) {
        PicPager2Activity.startWithUrlAndDesc(ctx, image.url, image.description)
    }

    companion object {
        fun launch(ctx: Context) {
            val intent = Intent(ctx, MyPublishActivity::class.java)
            ctx.startActivity(intent)
        }
    }
}
