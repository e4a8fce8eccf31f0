/*
 * Feeds a banner with image paths. It inflates one banner_image view per page and loads each image
 * from the path joined to a stored prefix.
 */
package com.dorvoNix.classroom.ui.blackbean.adapter;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.dorvoNix.classroom.R;
import com.dorvoNix.classroom.utils.ImageUtil;
import com.dorvoNix.classroom.utils.SPUtil;
import com.youth.banner.adapter.BannerAdapter;
import com.youth.banner.util.BannerUtils;

import java.util.List;

public class ImageAdapter extends BannerAdapter<String, RecyclerView.ViewHolder> {

    public ImageAdapter(List<String> mDatas) {
        super(mDatas);
    }

    public void updateData(List<String> data) {
        // The list is emptied before copying, so passing this adapter's own list leaves it empty;
        // notifyDataSetChanged then redraws every page.
        mDatas.clear();
        mDatas.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        return new ImageHolder(BannerUtils.getView(parent, R.layout.banner_image));
    }

    @Override
    public void onBindView(RecyclerView.ViewHolder holder, String data, int position, int size) {
        ImageHolder imageHolder = (ImageHolder) holder;
        // Reads "picture_prefix" from SPUtil on every bind and puts it before the path.
        ImageUtil.setImage(imageHolder.imageView, SPUtil.getString("picture_prefix") + data);
    }
}
