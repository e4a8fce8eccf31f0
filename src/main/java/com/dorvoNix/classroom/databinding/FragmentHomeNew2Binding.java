/*
 * Binds the views of fragment_home_new2 to typed fields under a ConstraintLayout root. The inflate
 * overloads inflate the layout without attaching it, add it to the parent only on request, and
 * pass the root to bind. bind finds eleven required child views in a fixed order and throws,
 * naming the first that is missing. Otherwise it builds the binding through the private
 * constructor, which only stores the references.
 */
package com.dorvoNix.classroom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.tabs.TabLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.dorvoNix.classroom.R;
import com.dorvoNix.classroom.widget.CustomNestScrollView;
import com.dorvoNix.classroom.widget.RadiusImageView;
import com.dorvoNix.classroom.widget.RollTextView;
import com.youth.banner.Banner;

public final class FragmentHomeNew2Binding implements ViewBinding {
    /**
     * Returned by getRoot; it is the view handed to bind, cast to ConstraintLayout.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final Banner bannerLayout1;

    @NonNull
    public final ConstraintLayout clTop;

    /**
     * A plain LinearLayout looked up by the id container.
     */
    @NonNull
    public final LinearLayout container;

    @NonNull
    public final RadiusImageView ivLeft1;

    @NonNull
    public final ImageView ivSearch;

    @NonNull
    public final ImageView ivTips;

    @NonNull
    public final LinearLayoutCompat llSearch;

    @NonNull
    public final SmartRefreshLayout refreshLayout;

    /**
     * Typed as CustomNestScrollView, so the layout must declare that class for the id scrollView;
     * a view of another class makes the assignment in bind throw ClassCastException.
     */
    @NonNull
    public final CustomNestScrollView scrollView;

    @NonNull
    public final TabLayout tablayout;

    @NonNull
    public final RollTextView tvContent;

    /**
     * Private, so instances come only from bind after all eleven lookups have succeeded.
     */
    private FragmentHomeNew2Binding(@NonNull ConstraintLayout rootView,
            @NonNull Banner bannerLayout1, @NonNull ConstraintLayout clTop,
            @NonNull LinearLayout container, @NonNull RadiusImageView ivLeft1,
            @NonNull ImageView ivSearch, @NonNull ImageView ivTips,
            @NonNull LinearLayoutCompat llSearch, @NonNull SmartRefreshLayout refreshLayout,
            @NonNull CustomNestScrollView scrollView, @NonNull TabLayout tablayout,
            @NonNull RollTextView tvContent) {
        this.rootView = rootView;
        this.bannerLayout1 = bannerLayout1;
        this.clTop = clTop;
        this.container = container;
        this.ivLeft1 = ivLeft1;
        this.ivSearch = ivSearch;
        this.ivTips = ivTips;
        this.llSearch = llSearch;
        this.refreshLayout = refreshLayout;
        this.scrollView = scrollView;
        this.tablayout = tablayout;
        this.tvContent = tvContent;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentHomeNew2Binding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and no attachment.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentHomeNew2Binding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating unattached keeps the return value the layout's own root, which bind needs,
        // while a non-null parent still provides layout parameters.
        View root = inflater.inflate(R.layout.fragment_home_new2, parent, false);
        // addView is called on parent without a check, so true is valid only with a non-null
        // parent.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentHomeNew2Binding bind(@NonNull View rootView) {
        // Each lookup records its id so that a missing view can be reported by name.
        int id;
        // Every lookup stores its id before searching, and a null result breaks out with that id
        // still set. If refresh_layout and tablayout are both absent, the block stops at
        // refresh_layout, and only that view is reported.
        missingId: {
            id = R.id.bannerLayout1;
            Banner bannerLayout1 = ViewBindings.findChildViewById(rootView, id);
            if (bannerLayout1 == null) {
                break missingId;
            }

            id = R.id.cl_top;
            ConstraintLayout clTop = ViewBindings.findChildViewById(rootView, id);
            if (clTop == null) {
                break missingId;
            }

            id = R.id.container;
            LinearLayout container = ViewBindings.findChildViewById(rootView, id);
            if (container == null) {
                break missingId;
            }

            id = R.id.iv_left1;
            RadiusImageView ivLeft1 = ViewBindings.findChildViewById(rootView, id);
            if (ivLeft1 == null) {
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

            id = R.id.refresh_layout;
            SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
            if (refreshLayout == null) {
                break missingId;
            }

            id = R.id.scrollView;
            CustomNestScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
            if (scrollView == null) {
                break missingId;
            }

            id = R.id.tablayout;
            TabLayout tablayout = ViewBindings.findChildViewById(rootView, id);
            if (tablayout == null) {
                break missingId;
            }

            id = R.id.tv_content;
            RollTextView tvContent = ViewBindings.findChildViewById(rootView, id);
            if (tvContent == null) {
                break missingId;
            }

            // All views were found; the root must be a ConstraintLayout or this cast throws.
            return new FragmentHomeNew2Binding((ConstraintLayout) rootView, bannerLayout1, clTop,
                    container, ivLeft1, ivSearch, ivTips, llSearch, refreshLayout, scrollView,
                    tablayout, tvContent);
        }
        // The id becomes its full resource name, so the exception states which view is missing.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
