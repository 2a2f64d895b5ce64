/* Stand-in for the photo-picker grid library (not served): the photo grid's adapter. */
package com.xiaopo.flying.poiphoto.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.xiaopo.flying.poiphoto.datatype.Photo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Photo grid: photos, the selected positions, and the selected photos in the order picked. A tap
 * selects a photo, or removes a selected one; past maxCount, the maximum listener is told.
 */
public class PhotoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /** A photo was selected. */
    public interface OnPhotoSelectedListener {
        void onPhotoSelected(Photo photo, int position);
    }

    /** A selected photo was removed. */
    public interface OnPhotoUnSelectedListener {
        void onPhotoUnSelected(Photo photo, int position);
    }

    /** The maximum was reached. */
    public interface OnSelectedMaxListener {
        void onSelectedMax();
    }

    public List<Photo> photos = new ArrayList<>();
    public final List<Integer> selectedPositions = new ArrayList<>();
    public final List<Photo> selectedPhotos = new ArrayList<>();
    private final Context context;
    private final int maxCount;
    private final OnPhotoSelectedListener selectListener;
    private final OnPhotoUnSelectedListener removeListener;
    private final OnSelectedMaxListener maxListener;

    public PhotoAdapter(Context context, int maxCount, OnPhotoSelectedListener selectListener,
            OnPhotoUnSelectedListener removeListener, OnSelectedMaxListener maxListener) {
        this.context = context;
        this.maxCount = maxCount;
        this.selectListener = selectListener;
        this.removeListener = removeListener;
        this.maxListener = maxListener;
    }

    @Override
    public int getItemCount() {
        return photos.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int side = parent.getResources().getDisplayMetrics().widthPixels / 4;
        ImageView view = new ImageView(context);
        view.setLayoutParams(new RecyclerView.LayoutParams(side, side));
        view.setScaleType(ImageView.ScaleType.CENTER_CROP);
        view.setPadding(2, 2, 2, 2);
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        ImageView view = (ImageView) holder.itemView;
        Photo photo = photos.get(position);
        boolean selected = selectedPositions.contains(position);
        view.setBackgroundColor(selected ? Color.rgb(0, 150, 136) : Color.LTGRAY);
        view.setAlpha(selected ? 0.6f : 1f);
        int side = view.getLayoutParams().width;
        Picasso.with(context).load(new File(photo.getPath())).resize(side, side).centerCrop().into(view);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggle(holder.getAdapterPosition());
            }
        });
    }

    private void toggle(int position) {
        Photo photo = photos.get(position);
        if (selectedPositions.remove(Integer.valueOf(position))) {
            selectedPhotos.remove(photo);
            removeListener.onPhotoUnSelected(photo, position);
        } else if (selectedPhotos.size() >= maxCount) {
            maxListener.onSelectedMax();
            return;
        } else {
            selectedPositions.add(position);
            selectedPhotos.add(photo);
            selectListener.onPhotoSelected(photo, position);
        }
        notifyItemChanged(position);
    }
}
