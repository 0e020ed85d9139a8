package com.telnovan.huangmei.views.gvp;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.telnovan.huangmei.views.GvpAdapter;

/**
 * A pager whose pages each hold a row of COLUMNS items from a GvpAdapter. Its height wraps the
 * tallest page.
 */
public class GridViewPager extends ViewPager {
    private static final int COLUMNS = 2;

    public GridViewPager(Context context) {
        this(context, null);
    }

    public GridViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setGVPAdapter(GvpAdapter gvpAdapter) {
        setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return (gvpAdapter.getCount() + COLUMNS - 1) / COLUMNS;
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int page) {
                LinearLayout row = new LinearLayout(container.getContext());
                row.setOrientation(LinearLayout.HORIZONTAL);
                row.setGravity(Gravity.CENTER_HORIZONTAL);
                int end = Math.min(gvpAdapter.getCount(), (page + 1) * COLUMNS);
                for (int i = page * COLUMNS; i < end; i++) {
                    row.addView(gvpAdapter.getView(row, i));
                }
                container.addView(row);
                return row;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int page, @NonNull Object object) {
                container.removeView((View) object);
            }
        });
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            int height = 0;
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                child.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                height = Math.max(height, child.getMeasuredHeight());
            }
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
