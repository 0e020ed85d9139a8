/*
 * RecyclerView adapter that shows each item as one line of text. onCreateViewHolder inflates
 * item_lyric, LyricView finds its text view once per holder, and onBindViewHolder only sets that
 * text.
 */
package com.telnovan.huangmei.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.telnovan.huangmei.R;

import java.util.List;

public class LyricRecyclerAdapter extends RecyclerView.Adapter<LyricRecyclerAdapter.LyricView> {

    private List items;

    @Override
    public void onBindViewHolder(LyricRecyclerAdapter.LyricView holder, int position) {
        // Items must be Strings, since any other type makes this cast throw ClassCastException.
        String item = (String) items.get(position);
        holder.textView.setText(item);
    }

    @Override
    public LyricRecyclerAdapter.LyricView onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_lyric, parent, false);
        return new LyricView(view);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so no rows are requested.
        return items == null ? 0 : items.size();
    }

    public static class LyricView extends RecyclerView.ViewHolder {

        TextView textView;

        public LyricView(View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.tv_text);
        }
    }
}
