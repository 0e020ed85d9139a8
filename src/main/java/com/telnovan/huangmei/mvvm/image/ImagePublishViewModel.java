/*
 * Holds the publish form's state as observable fields for data binding and turns that state into a
 * saved picture record. The activity sets loadingView, fills fileSize, width and height from the
 * loaded image, and sets anonymous and type from its radio choices. It calls loadCurrentUser on
 * resume and calls savePic with the uploaded URL. savePic writes an HmPic through Bmob and reports
 * back through loadingView.
 */
package com.telnovan.huangmei.mvvm.image;

import android.app.Activity;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;

import cn.bmob.v3.BmobUser;
import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.SaveListener;

import com.telnovan.huangmei.entity.HmPic;
import com.telnovan.huangmei.entity.User;
import com.telnovan.huangmei.mvvm.news.Loadingable;

public class ImagePublishViewModel {

    public ObservableField message = new ObservableField("请点击上方图片进行上传");
    public ObservableInt fileSize = new ObservableInt(0);
    public ObservableInt width = new ObservableInt(0);
    public ObservableInt height = new ObservableInt(0);
    public ObservableField title = new ObservableField();
    public ObservableField description = new ObservableField();
    public ObservableField artist = new ObservableField();
    public ObservableField artist2 = new ObservableField();
    public ObservableField character = new ObservableField();
    /**
     * Package-private and set only by the activity's radio listeners; type defaults to 1, the same
     * value the fan choice maps to.
     */
    ObservableBoolean anonymous = new ObservableBoolean(false);
    ObservableInt type = new ObservableInt(1);
    /**
     * Stays null while no user is signed in, and the activity treats null as logged out.
     */
    public ObservableField user;
    /**
     * Must be set, and must be an Activity, before savePic's callback runs, since the callback
     * casts it to Activity to finish the screen.
     */
    Loadingable loadingView;

    ImagePublishViewModel() {
    }


    /**
     * 获得当前登录用户，未登录时保持为空
     */
    void loadCurrentUser() {
        if (this.user == null) {
            if (BmobUser.getCurrentUser(User.class) != null) {
                user = new ObservableField<>(BmobUser.getCurrentUser(User.class));
            }
        }
    }

    /**
     * Returns an empty name when nobody is signed in.
     */
    public String getUploaderName() {
        return this.user == null ? "" :
                "上传者:" + ((User) this.user.get()).getDisplayName();
    }


    /**
     * 保存图片信息到服务器
     *
     * @param path 已上传图片的地址
     */
    void savePic(String path, int number) {

        HmPic item = new HmPic();
        item.url = path;
        item.description = (String) this.description.get();
        item.isDeleted = false;
        if (this.user != null && this.user.get() != null) {
            item.user = (User) this.user.get();

            if (item.user != null && item.user.status == 1) {
                item.isDeleted = true;
            }
        }
        item.height = this.height.get();
        item.width = this.width.get();
        item.status = this.type.get();
        item.sort = number;
        item.artist = (String) this.artist.get();
        item.artist2 = (String) this.artist2.get();
        item.isAnonymous = this.anonymous.get();
        item.character = (String) this.character.get();
        item.save(new SaveListener<String>() {
            @Override
            public void done(String s, BmobException e) {
                loadingView.hideLoading2();
                if (e == null) {
                    // 保存成功，关闭页面
                    ((Activity)loadingView).finish();
                } else {
                    // 通知UI保存失败
                    loadingView.refresh();
                }
            }
        });
    }
}
