package com.telnovan.huangmei.framework;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * Base of the ListView/AdapterView adapters: one row per entry of the list. Java subclasses use
 * context, inflater and list, Kotlin ones mContext, mInflater and mList; both sets hold the same objects.
 */
public abstract class XAdapter extends BaseAdapter {
    protected Context context;
    protected Context mContext;
    protected LayoutInflater inflater;
    protected LayoutInflater mInflater;
    protected List list;
    protected List mList;

    public XAdapter(Context context, List list) {
        this.context = context;
        mContext = context;
        inflater = context == null ? null : LayoutInflater.from(context);
        mInflater = inflater;
        this.list = list;
        mList = list;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
