/*
 * Shows the user's saved web pages from Paper storage and opens one in a web view when tapped.
 * Each time the screen resumes, entries saved under the older news key are converted to WebInfo,
 * appended to the main list and written back, and the older key is then emptied, so each old entry
 * is merged once. The list is shown when it has entries; otherwise an empty-state layout is shown.
 */
package com.telnovan.huangmei.ui;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.appcompat.widget.Toolbar;

import com.telnovan.huangmei.R;
import com.telnovan.huangmei.entity.News;
import com.telnovan.huangmei.entity.WebInfo;
import com.telnovan.huangmei.framework.BaseActivity;
import com.telnovan.huangmei.framework.WebViewPresenter;
import com.telnovan.huangmei.ui.adapter.FavWebInfoAdapter;

import io.paperdb.Paper;

import java.util.ArrayList;

public class FavNewsActivity extends BaseActivity {
    Toolbar toolbar;
    ListView listView;
    LinearLayout emptyView;
    ArrayList favInfos;
    ArrayList news;
    FavWebInfoAdapter adapter;
    /**
     * 将News转换为WebInfo的方法
     * */
    private ArrayList convertToWebInfos(ArrayList list){
        ArrayList<WebInfo>webInfos=new ArrayList<>();
        // Anything that is not a News is skipped, so the result can be shorter than the input
        // list.
        for(Object object:list){
            if(object instanceof News){
                News news=(News)object;
                WebInfo info=new WebInfo();
                info.title=news.title;
                info.id=news.id;
                info.dateTime=news.datetime;
                info.abstractX=news.abstractX;
                info.image=news.img_url;
                info.url=news.url;
                webInfos.add(info);
            }
        }
        return webInfos;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fav_news);
        toolbar=findViewById(R.id.toolbar);
        listView=findViewById(R.id.lv_fav_news);
        emptyView=findViewById(R.id.ll_no_data);
        setSupportActionBar(toolbar);
        setTitle("我的收藏");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        //设置item点击事件
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                //调用WebViewPresenter打开收藏的网页
                WebViewPresenter.openUrl(mContext, ((WebInfo) favInfos.get(i)).url, ((WebInfo) favInfos.get(i)).title);
            }
        });

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item){
        // Any menu item, including the home-up arrow, closes the screen.
        finish();
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume(){
        super.onResume();
        // Read again on every resume so changes made while away are shown; a missing key gives an
        // empty list.
        favInfos=Paper.book().read("fav_fav_info",new ArrayList());
        news=Paper.book().read("fav_news",new ArrayList());
        if(news.size()>0){
            favInfos.addAll(convertToWebInfos(news));
            // The merged list is saved before the old key is emptied, so no entry is ever held
            // under neither key.
            Paper.book().write("fav_fav_info",favInfos);
            //收藏合并之后将原来的收藏置空
            Paper.book().write("fav_news",new ArrayList());
        }

        if (favInfos.size() > 0) {
            adapter = new FavWebInfoAdapter(mContext, favInfos);
            listView.setAdapter(adapter);
            listView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        } else {
            listView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        }
    }
}
