/*
 * Shows each list entry as one line of text in the item_lyric layout, inflating a row only when no
 * recycled view is passed in.
 */
package com.telnovan.huangmei.ui.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telnovan.huangmei.R;
import com.telnovan.huangmei.framework.XAdapter;
import com.telnovan.huangmei.utils.ViewHolder;

public class LyricAdapter extends XAdapter {


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_lyric, parent, false);
        }

        textView = (TextView) ViewHolder.get(convertView, R.id.tv_text);
        // Null entries show no text. Any other entry is shown through its toString().
        if (list.get(position) != null) {
            textView.setText(list.get(position).toString());
        } else {
            // The text is cleared here because a recycled row would otherwise keep the previous
            // entry's line.
            textView.setText("");
        }

        return convertView;
    }

    protected LyricAdapter() {
        super(null, null);
    }

    TextView textView;
}
