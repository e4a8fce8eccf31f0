/*
 * Binds the views of fragment_home_main_new to typed fields under a RelativeLayout root. The
 * inflate overloads inflate the layout unattached, optionally add it to the parent, and then call
 * bind. bind looks up eleven required child views in a fixed order and throws, naming the first
 * one missing. Otherwise it builds the binding through the private constructor, which only stores
 * the references.
 */
package com.dorvoNix.classroom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.dorvoNix.classroom.R;
import com.dorvoNix.classroom.widget.RollTextView;

public final class FragmentHomeMainNewBinding implements ViewBinding {
    /**
     * Root view returned by getRoot; bind casts the given view to RelativeLayout, so this layout's
     * root must be one.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final LinearLayoutCompat clMainAdPop;

    @NonNull
    public final ConstraintLayout clTop;

    @NonNull
    public final ImageView ivMainAd;

    @NonNull
    public final ImageView ivSearch;

    @NonNull
    public final ImageView ivTips;

    @NonNull
    public final LinearLayoutCompat llSearch;

    @NonNull
    public final TextView tvCloseMainAdPop;

    @NonNull
    public final RollTextView tvContent;

    @NonNull
    public final TabLayout upTabLayout;

    @NonNull
    public final ViewPager2 vPager;

    /**
     * Typed as plain View, so only View methods are available on it without a cast.
     */
    @NonNull
    public final View viewTips;

    /**
     * Only bind calls this, and only after every view has been found, so no field is ever null.
     */
    private FragmentHomeMainNewBinding(@NonNull RelativeLayout rootView,
            @NonNull LinearLayoutCompat clMainAdPop, @NonNull ConstraintLayout clTop,
            @NonNull ImageView ivMainAd, @NonNull ImageView ivSearch, @NonNull ImageView ivTips,
            @NonNull LinearLayoutCompat llSearch, @NonNull TextView tvCloseMainAdPop,
            @NonNull RollTextView tvContent, @NonNull TabLayout upTabLayout,
            @NonNull ViewPager2 vPager, @NonNull View viewTips) {
        this.rootView = rootView;
        this.clMainAdPop = clMainAdPop;
        this.clTop = clTop;
        this.ivMainAd = ivMainAd;
        this.ivSearch = ivSearch;
        this.ivTips = ivTips;
        this.llSearch = llSearch;
        this.tvCloseMainAdPop = tvCloseMainAdPop;
        this.tvContent = tvContent;
        this.upTabLayout = upTabLayout;
        this.vPager = vPager;
        this.viewTips = viewTips;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentHomeMainNewBinding inflate(@NonNull LayoutInflater inflater) {
        // Shortcut for inflating with no parent and no attachment.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentHomeMainNewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false keeps inflate's return value the inflated root instead of the parent, and
        // bind needs that root as its starting point.
        View root = inflater.inflate(R.layout.fragment_home_main_new, parent, false);
        // A true flag requires a non-null parent, since addView is called on it unchecked.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentHomeMainNewBinding bind(@NonNull View rootView) {
        // Each lookup records its id so that a missing view can be reported by name.
        int id;
        // Lookups set id first and break out on null, so after the block id names the failing
        // view. If several are missing, the earliest in this order, starting at cl_main_ad_pop, is
        // the one reported.
        missingId: {
            id = R.id.cl_main_ad_pop;
            LinearLayoutCompat clMainAdPop = ViewBindings.findChildViewById(rootView, id);
            if (clMainAdPop == null) {
                break missingId;
            }

            id = R.id.cl_top;
            ConstraintLayout clTop = ViewBindings.findChildViewById(rootView, id);
            if (clTop == null) {
                break missingId;
            }

            id = R.id.iv_main_ad;
            ImageView ivMainAd = ViewBindings.findChildViewById(rootView, id);
            if (ivMainAd == null) {
                break missingId;
            }

            id = R.id.iv_search;
            ImageView ivSearch = ViewBindings.findChildViewById(rootView, id);
            if (ivSearch == null) {
                break missingId;
            }

            id = R.id.iv_tips;
            ImageView ivTips = ViewBindings.findChildViewById(rootView, id);
            if (ivTips == null) {
                break missingId;
            }

            id = R.id.ll_search;
            LinearLayoutCompat llSearch = ViewBindings.findChildViewById(rootView, id);
            if (llSearch == null) {
                break missingId;
            }

            id = R.id.tv_close_main_ad_pop;
            TextView tvCloseMainAdPop = ViewBindings.findChildViewById(rootView, id);
            if (tvCloseMainAdPop == null) {
                break missingId;
            }

            id = R.id.tv_content;
            RollTextView tvContent = ViewBindings.findChildViewById(rootView, id);
            if (tvContent == null) {
                break missingId;
            }

            id = R.id.up_tabLayout;
            TabLayout upTabLayout = ViewBindings.findChildViewById(rootView, id);
            if (upTabLayout == null) {
                break missingId;
            }

            id = R.id.v_pager;
            ViewPager2 vPager = ViewBindings.findChildViewById(rootView, id);
            if (vPager == null) {
                break missingId;
            }

            id = R.id.view_tips;
            View viewTips = ViewBindings.findChildViewById(rootView, id);
            if (viewTips == null) {
                break missingId;
            }

            // All eleven views exist at this point; the cast fails with ClassCastException if the
            // root is not a RelativeLayout.
            return new FragmentHomeMainNewBinding((RelativeLayout) rootView, clMainAdPop, clTop,
                    ivMainAd, ivSearch, ivTips, llSearch, tvCloseMainAdPop, tvContent, upTabLayout,
                    vPager, viewTips);
        }
        // Converts the id to its resource name so the error message is readable.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
