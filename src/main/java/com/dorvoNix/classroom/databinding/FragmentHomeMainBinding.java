/*
 * Binds the views of the fragment_home_main layout to typed fields, so callers can reach them
 * without doing their own id lookups. Either inflate overload inflates the layout and passes the
 * resulting root to bind. bind resolves fifteen child views by id and throws on the first one that
 * is absent. Otherwise it hands them, with the root, to the private constructor. The resulting
 * object holds only view references and has no other state, and instances are created only through
 * inflate or bind.
 */
package com.dorvoNix.classroom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.dorvoNix.classroom.R;
import com.dorvoNix.classroom.widget.RadiusImageView;
import com.dorvoNix.classroom.widget.RollTextView;
import com.youth.banner.Banner;

public final class FragmentHomeMainBinding implements ViewBinding {
    /**
     * Root of the inflated layout, returned by getRoot; bind obtains it by casting the view it was
     * given, so it is exactly that view.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final Banner bannerLayout1;

    @NonNull
    public final ConstraintLayout clNotice;

    @NonNull
    public final ConstraintLayout clTop;

    @NonNull
    public final ImageView ivLeft;

    @NonNull
    public final RadiusImageView ivLeft1;

    @NonNull
    public final RadiusImageView ivRight;

    @NonNull
    public final ImageView ivRightArrow;

    @NonNull
    public final ImageView ivSearch;

    @NonNull
    public final ImageView ivTips;

    @NonNull
    public final LinearLayoutCompat llSearch;

    @NonNull
    public final RecyclerView recyclerViewCourses;

    @NonNull
    public final RecyclerView recyclerViewCoursesMainClassify;

    @NonNull
    public final RecyclerView recyclerViewType;

    @NonNull
    public final SmartRefreshLayout refreshLayout;

    @NonNull
    public final RollTextView tvContent;

    /**
     * Private, so instances come only from bind, which has already found every argument in the
     * hierarchy; that is what lets the fields carry NonNull.
     */
    private FragmentHomeMainBinding(@NonNull ConstraintLayout rootView, @NonNull Banner bannerLayout1,
            @NonNull ConstraintLayout clNotice, @NonNull ConstraintLayout clTop, @NonNull ImageView ivLeft,
            @NonNull RadiusImageView ivLeft1, @NonNull RadiusImageView ivRight, @NonNull ImageView ivRightArrow,
            @NonNull ImageView ivSearch, @NonNull ImageView ivTips, @NonNull LinearLayoutCompat llSearch,
            @NonNull RecyclerView recyclerViewCourses,
            @NonNull RecyclerView recyclerViewCoursesMainClassify,
            @NonNull RecyclerView recyclerViewType, @NonNull SmartRefreshLayout refreshLayout,
            @NonNull RollTextView tvContent) {
        this.rootView = rootView;
        this.bannerLayout1 = bannerLayout1;
        this.clNotice = clNotice;
        this.clTop = clTop;
        this.ivLeft = ivLeft;
        this.ivLeft1 = ivLeft1;
        this.ivRight = ivRight;
        this.ivRightArrow = ivRightArrow;
        this.ivSearch = ivSearch;
        this.ivTips = ivTips;
        this.llSearch = llSearch;
        this.recyclerViewCourses = recyclerViewCourses;
        this.recyclerViewCoursesMainClassify = recyclerViewCoursesMainClassify;
        this.recyclerViewType = recyclerViewType;
        this.refreshLayout = refreshLayout;
        this.tvContent = tvContent;
    }

    /**
     * Returns the same view object that was given to bind, which is the view a fragment hands back
     * as its content.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Equivalent to inflate(inflater, null, false): with no parent, the root gets no layout
     * parameters from a container.
     */
    @NonNull
    public static FragmentHomeMainBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentHomeMainBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The layout is always inflated unattached so that inflate returns the layout's own root
        // rather than the parent; a non-null parent still supplies layout parameters for that
        // root.
        View root = inflater.inflate(R.layout.fragment_home_main, parent, false);
        // Attaching is done by hand after inflation; a true flag needs a non-null parent, because
        // addView is called on it directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Works on any view already inflated from this layout and does no inflation itself, for
     * example a view created by a fragment's own inflater call.
     */
    @NonNull
    public static FragmentHomeMainBinding bind(@NonNull View rootView) {
        // Each lookup records its id so that a missing view can be reported by name.
        int id;
        // Each lookup sets id before searching, so a break leaves id holding exactly the failing
        // view's id. Lookups run in field order and only the first miss is reported: if both
        // cl_top and iv_left are absent, the error names cl_top.
        missingId: {
            id = R.id.bannerLayout1;
            Banner bannerLayout1 = ViewBindings.findChildViewById(rootView, id);
            if (bannerLayout1 == null) {
                break missingId;
            }

            id = R.id.cl_notice;
            ConstraintLayout clNotice = ViewBindings.findChildViewById(rootView, id);
            if (clNotice == null) {
                break missingId;
            }

            id = R.id.cl_top;
            ConstraintLayout clTop = ViewBindings.findChildViewById(rootView, id);
            if (clTop == null) {
                break missingId;
            }

            id = R.id.iv_left;
            ImageView ivLeft = ViewBindings.findChildViewById(rootView, id);
            if (ivLeft == null) {
                break missingId;
            }

            id = R.id.iv_left1;
            RadiusImageView ivLeft1 = ViewBindings.findChildViewById(rootView, id);
            if (ivLeft1 == null) {
                break missingId;
            }

            id = R.id.iv_right;
            RadiusImageView ivRight = ViewBindings.findChildViewById(rootView, id);
            if (ivRight == null) {
                break missingId;
            }

            id = R.id.iv_right_arrow;
            ImageView ivRightArrow = ViewBindings.findChildViewById(rootView, id);
            if (ivRightArrow == null) {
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

            id = R.id.recyclerView_courses;
            RecyclerView recyclerViewCourses = ViewBindings.findChildViewById(rootView, id);
            if (recyclerViewCourses == null) {
                break missingId;
            }

            id = R.id.recyclerView_courses_main_classify;
            RecyclerView recyclerViewCoursesMainClassify = ViewBindings.findChildViewById(rootView, id);
            if (recyclerViewCoursesMainClassify == null) {
                break missingId;
            }

            id = R.id.recyclerView_type;
            RecyclerView recyclerViewType = ViewBindings.findChildViewById(rootView, id);
            if (recyclerViewType == null) {
                break missingId;
            }

            id = R.id.refresh_layout;
            SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
            if (refreshLayout == null) {
                break missingId;
            }

            id = R.id.tv_content;
            RollTextView tvContent = ViewBindings.findChildViewById(rootView, id);
            if (tvContent == null) {
                break missingId;
            }

            // Reached only when all fifteen lookups succeeded; the cast requires the layout's root
            // to be a ConstraintLayout and throws ClassCastException otherwise.
            return new FragmentHomeMainBinding((ConstraintLayout) rootView, bannerLayout1, clNotice,
                    clTop, ivLeft, ivLeft1, ivRight, ivRightArrow, ivSearch, ivTips,
                    llSearch, recyclerViewCourses, recyclerViewCoursesMainClassify, recyclerViewType,
                    refreshLayout, tvContent);
        }
        // getResourceName turns the numeric id into its full resource name, so the message names
        // the view rather than showing a number.
        String missingId = rootView.getResources().getResourceName(id);
        // Failing here means a layout that lacks a required view fails at bind time, rather than
        // later at the first use of a null field.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
