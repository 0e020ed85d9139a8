// Stand-in for TagCloud (com.moxun:tagcloudlib), which no registry serves.
package com.moxun.tagcloudlib.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Spreads the adapter's tag views evenly over a sphere and shows it from the front: tags further
 * back are smaller, fainter and drawn first. More popular tags are tinted from white towards red.
 */
public class TagCloudView extends ViewGroup {
    private static final double GOLDEN_ANGLE = Math.PI * (3 - Math.sqrt(5));

    private TagsAdapter adapter;
    private OnTagClickListener onTagClickListener;
    /** Per child, in child order: x, y, z on the unit sphere and the adapter position. */
    private final List<float[]> points = new ArrayList<>();

    public TagCloudView(Context context) {
        super(context);
    }

    public TagCloudView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TagCloudView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setAdapter(TagsAdapter adapter) {
        this.adapter = adapter;
        adapter.onDataSetChanged = this::buildTags;
        buildTags();
    }

    public void setOnTagClickListener(OnTagClickListener listener) {
        onTagClickListener = listener;
    }

    private void buildTags() {
        removeAllViews();
        points.clear();
        int count = adapter.getCount();
        int maxPopularity = 1;
        for (int i = 0; i < count; i++) maxPopularity = Math.max(maxPopularity, adapter.getPopularity(i));
        List<float[]> tags = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            float y = 1 - 2 * (i + 0.5f) / count;
            float r = (float) Math.sqrt(1 - y * y);
            double theta = GOLDEN_ANGLE * i;
            tags.add(new float[]{(float) Math.cos(theta) * r, y, (float) Math.sin(theta) * r, i});
        }
        // Back to front, so nearer tags are drawn over further ones.
        Collections.sort(tags, (a, b) -> Float.compare(a[2], b[2]));
        for (float[] tag : tags) {
            final int position = (int) tag[3];
            View view = adapter.getView(getContext(), position, this);
            if (view == null) continue;
            if (!view.hasOnClickListeners()) {
                view.setOnClickListener(v -> {
                    if (onTagClickListener != null) onTagClickListener.onItemClick(this, v, position);
                });
            }
            float heat = adapter.getPopularity(position) / (float) maxPopularity;
            // The tint always runs from white to red here; the library blends between light and
            // dark colours that can be set on the view.
            adapter.onThemeColorChanged(view, Color.rgb(255, (int) (255 * (1 - heat)), (int) (255 * (1 - heat))));
            points.add(tag);
            addView(view);
        }
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        measureChildren(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        int size = (int) (240 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    /**
     * Tags keep these fixed places; the library turns the sphere on its own and lets a drag rotate
     * it, which this stub does not.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        float cx = (r - l) / 2f;
        float cy = (b - t) / 2f;
        float radius = Math.min(cx, cy) * 0.8f;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            float[] p = points.get(i);
            int left = (int) (cx + radius * p[0] - child.getMeasuredWidth() / 2f);
            int top = (int) (cy + radius * p[1] - child.getMeasuredHeight() / 2f);
            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
            float depth = (p[2] + 2) / 3;
            child.setScaleX(depth);
            child.setScaleY(depth);
            child.setAlpha(depth);
        }
    }

    public interface OnTagClickListener {
        void onItemClick(ViewGroup parent, View view, int position);
    }
}
