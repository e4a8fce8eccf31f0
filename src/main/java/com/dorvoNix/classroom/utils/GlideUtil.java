/*
 * Each load first asks ImageUtil.usable whether the context, or the activity it wraps, is still
 * alive. It does nothing for a dead activity or a null view. The two-resource loadImage sets
 * placeholder and error pictures, and loadImage2 bypasses both Glide caches.
 * loadBigImageLimitWidth loads into its own target so it can resize the view to the picture before
 * showing it.
 */
package com.dorvoNix.classroom.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

/** Glide loads with a default picture, without caching, and fitted to the screen width. */
public class GlideUtil {

    public static void loadImage(Context context, String url, ImageView imageView, int defaultRes) {
        // One picture serves as both the placeholder and the error picture.
        loadImage(context, url, imageView, defaultRes, defaultRes);
    }

    public static void loadImage(Context context, String url, ImageView imageView, int placeholderRes, int errorRes) {
        if (!ImageUtil.usable(context) || imageView == null) {
            return;
        }
        Glide.with(context).load(url)
                .apply(new RequestOptions().placeholder(placeholderRes).error(errorRes))
                .into(imageView);
    }

    /** Always fetches the picture again (no memory or disk cache), for pictures that change under one URL. */
    public static void loadImage2(Context context, String url, ImageView imageView) {
        if (!ImageUtil.usable(context) || imageView == null) {
            return;
        }
        Glide.with(context).load(url)
                .apply(new RequestOptions().skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE))
                .into(imageView);
    }

    /**
     * Shows a tall picture at the screen width less marginPx, its height by the picture's aspect
     * ratio. placeholderRes 0 means none.
     */
    public static void loadBigImageLimitWidth(int marginPx, Context context, String url, ImageView imageView, int placeholderRes) {
        if (!ImageUtil.usable(context) || imageView == null) {
            return;
        }
        // Computed once, before the request, from the screen width in pixels; e.g. a 1080 px
        // screen with marginPx 60 gives 1020.
        int width = DensityUtil.getScreenWidth(context) - marginPx;
        if (placeholderRes != 0) {
            imageView.setImageResource(placeholderRes);
        }
        // The custom target replaces Glide's own view sizing, so the layout params set below
        // decide the final size; the request is bound to the context's lifecycle, not the view's.
        Glide.with(context).load(url).into(new CustomTarget<Drawable>() {
            @Override
            public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                int w = resource.getIntrinsicWidth();
                int h = resource.getIntrinsicHeight();
                ViewGroup.LayoutParams lp = imageView.getLayoutParams();
                // Without layout params, or with a picture of no intrinsic size, the view keeps
                // its size and just shows the picture.
                if (lp != null && w > 0 && h > 0) {
                    lp.width = width;
                    // Height follows the picture's ratio in long arithmetic so width * h cannot
                    // overflow int; a 500 x 1500 picture at width 1020 gives 1020 * 1500 / 500 =
                    // 3060.
                    lp.height = (int) ((long) width * h / w);
                    imageView.setLayoutParams(lp);
                }
                imageView.setImageDrawable(resource);
            }

            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {
                // When Glide clears the request, the view gets the placeholder Glide passes in,
                // which may be null, so it stops showing the released drawable.
                imageView.setImageDrawable(placeholder);
            }
        });
    }
}
