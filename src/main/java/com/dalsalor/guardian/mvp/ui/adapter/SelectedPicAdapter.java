/*
 * Lists the picked images, then one add cell while fewer than selectMax are picked. Every row
 * inflates the same layout, and onBindViewHolder switches between the image view and the add view
 * by position. Only the add cell gets a click listener, and it calls onAddPicClick.
 */
package com.dalsalor.guardian.mvp.ui.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.dalsalor.guardian.R;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

/** The images picked for a comment, then (below the limit) a cell that adds more. */
public class SelectedPicAdapter extends RecyclerView.Adapter<SelectedPicAdapter.Holder> {

    public interface OnAddPicClickListener {
        void onAddPicClick();
    }

    private final Context context;
    private final OnAddPicClickListener listener;
    /**
     * Starts empty so getItemCount works before setList. setList stores the caller's list object,
     * and does not notify the RecyclerView, so the caller refreshes it after changing the
     * selection.
     */
    private List<LocalMedia> list = new ArrayList<>();
    private int selectMax = 9;

    public SelectedPicAdapter(Context context, OnAddPicClickListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void setList(List<LocalMedia> list) {
        this.list = list;
    }

    public void setSelectMax(int selectMax) {
        this.selectMax = selectMax;
    }

    @Override
    public int getItemCount() {
        // One extra slot for the add cell until the limit is reached: with selectMax 9, three
        // pictures give four items, and nine pictures give nine items with no add cell.
        return list.size() < selectMax ? list.size() + 1 : list.size();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_selected_pic, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        // The add cell is the position right after the last picture, which exists only while
        // getItemCount added that slot.
        boolean add = position == list.size();
        holder.add.setVisibility(add ? View.VISIBLE : View.GONE);
        holder.image.setVisibility(add ? View.GONE : View.VISIBLE);
        // Set to null on picture cells because holders are reused: a holder once bound as the add
        // cell would otherwise keep opening the picker.
        holder.itemView.setOnClickListener(add ? v -> listener.onAddPicClick() : null);
        if (!add) {
            // Loading into the reused ImageView on every bind replaces whatever picture the holder
            // showed before.
            Glide.with(context).load(Uri.parse(list.get(position).getPath())).into(holder.image);
        }
    }

    static class Holder extends RecyclerView.ViewHolder {
        final ImageView image;
        final View add;

        Holder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.iv_selected_pic);
            add = itemView.findViewById(R.id.tv_add_pic);
        }
    }
}
