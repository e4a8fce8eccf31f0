/*
 * Binds the layout_record_study_info layout, a ConstraintLayout root with two
 * GradientCircleProgressView views, a LinearLayoutCompat, a PieChart and seven TextViews. Callers
 * reach these views as final fields. inflate builds the tree and passes it to bind, which searches
 * for the eleven children one at a time in the order the fields are declared. bind stops at the
 * first missing id and throws, so a binding exists only when all eleven views were found. The root
 * is cast last, after every lookup succeeds.
 */
package com.dorvoNix.classroom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.mikephil.charting.charts.PieChart;
import com.dorvoNix.classroom.R;
import com.dorvoNix.classroom.utils.GradientCircleProgressView;

public final class LayoutRecordStudyInfoBinding implements ViewBinding {
    /**
     * The tree's root, returned by getRoot; the other eleven fields all come from id lookups
     * beneath it.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Typed as GradientCircleProgressView, so the view with id circle_progress_course must be that
     * class, or the typed assignment in bind throws ClassCastException.
     */
    @NonNull
    public final GradientCircleProgressView circleProgressCourse;

    @NonNull
    public final GradientCircleProgressView circleProgressLiveStudy;

    @NonNull
    public final LinearLayoutCompat llLiveStudy;

    /**
     * The view with id pie_chart must be a PieChart for the same reason.
     */
    @NonNull
    public final PieChart pieChart;

    @NonNull
    public final TextView tvFinishTask;

    @NonNull
    public final TextView tvLiveStudyTimeTotal;

    @NonNull
    public final TextView tvStudyTimeTotal;

    @NonNull
    public final TextView tvTips;

    @NonNull
    public final TextView tvTitle;

    @NonNull
    public final TextView tvTotalTask;

    @NonNull
    public final TextView tvVideoStudyTimeTotal;

    /**
     * Private, so instances come only from bind, where each argument has already been checked for
     * null.
     */
    private LayoutRecordStudyInfoBinding(@NonNull ConstraintLayout rootView,
            @NonNull GradientCircleProgressView circleProgressCourse,
            @NonNull GradientCircleProgressView circleProgressLiveStudy,
            @NonNull LinearLayoutCompat llLiveStudy, @NonNull PieChart pieChart,
            @NonNull TextView tvFinishTask, @NonNull TextView tvLiveStudyTimeTotal,
            @NonNull TextView tvStudyTimeTotal, @NonNull TextView tvTips, @NonNull TextView tvTitle,
            @NonNull TextView tvTotalTask, @NonNull TextView tvVideoStudyTimeTotal) {
        this.rootView = rootView;
        this.circleProgressCourse = circleProgressCourse;
        this.circleProgressLiveStudy = circleProgressLiveStudy;
        this.llLiveStudy = llLiveStudy;
        this.pieChart = pieChart;
        this.tvFinishTask = tvFinishTask;
        this.tvLiveStudyTimeTotal = tvLiveStudyTimeTotal;
        this.tvStudyTimeTotal = tvStudyTimeTotal;
        this.tvTips = tvTips;
        this.tvTitle = tvTitle;
        this.tvTotalTask = tvTotalTask;
        this.tvVideoStudyTimeTotal = tvVideoStudyTimeTotal;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutRecordStudyInfoBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so the root is returned unattached and without container layout
        // params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutRecordStudyInfoBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach is always false in this call; the root is added to parent by addView below only
        // when attachToParent is true, and then parent must be non-null.
        View root = inflater.inflate(R.layout.layout_record_study_info, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutRecordStudyInfoBinding bind(@NonNull View rootView) {
        // id holds the last looked-up view id so a missing view can be reported by name.
        int id;
        missingId: {
            // The first lookup in a chain of eleven. Each one sets id before searching, so a break
            // always leaves id pointing at the view that was not found.
            id = R.id.circle_progress_course;
            GradientCircleProgressView circleProgressCourse = ViewBindings.findChildViewById(rootView, id);
            if (circleProgressCourse == null) {
                break missingId;
            }

            id = R.id.circle_progress_live_study;
            GradientCircleProgressView circleProgressLiveStudy = ViewBindings.findChildViewById(rootView, id);
            if (circleProgressLiveStudy == null) {
                break missingId;
            }

            id = R.id.ll_live_study;
            LinearLayoutCompat llLiveStudy = ViewBindings.findChildViewById(rootView, id);
            if (llLiveStudy == null) {
                break missingId;
            }

            // If this lookup fails, the two circles and ll_live_study were already found, but none
            // of the seven TextView lookups below it runs. The exception then names pie_chart.
            id = R.id.pie_chart;
            PieChart pieChart = ViewBindings.findChildViewById(rootView, id);
            if (pieChart == null) {
                break missingId;
            }

            id = R.id.tv_finish_task;
            TextView tvFinishTask = ViewBindings.findChildViewById(rootView, id);
            if (tvFinishTask == null) {
                break missingId;
            }

            id = R.id.tv_live_study_time_total;
            TextView tvLiveStudyTimeTotal = ViewBindings.findChildViewById(rootView, id);
            if (tvLiveStudyTimeTotal == null) {
                break missingId;
            }

            id = R.id.tv_study_time_total;
            TextView tvStudyTimeTotal = ViewBindings.findChildViewById(rootView, id);
            if (tvStudyTimeTotal == null) {
                break missingId;
            }

            id = R.id.tv_tips;
            TextView tvTips = ViewBindings.findChildViewById(rootView, id);
            if (tvTips == null) {
                break missingId;
            }

            // The id is tv_title with no further suffix; the lookup starts from this binding's
            // root, so only views under that root are searched.
            id = R.id.tv_title;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            id = R.id.tv_total_task;
            TextView tvTotalTask = ViewBindings.findChildViewById(rootView, id);
            if (tvTotalTask == null) {
                break missingId;
            }

            id = R.id.tv_video_study_time_total;
            TextView tvVideoStudyTimeTotal = ViewBindings.findChildViewById(rootView, id);
            if (tvVideoStudyTimeTotal == null) {
                break missingId;
            }

            // All eleven children are non-null here; the ConstraintLayout cast is the last step
            // that can fail, with ClassCastException on a root of another type.
            return new LayoutRecordStudyInfoBinding((ConstraintLayout) rootView, circleProgressCourse,
                    circleProgressLiveStudy, llLiveStudy, pieChart, tvFinishTask, tvLiveStudyTimeTotal,
                    tvStudyTimeTotal, tvTips, tvTitle, tvTotalTask, tvVideoStudyTimeTotal);
        }
        // Only a break reaches this point, and getResourceName turns the last id tried into the
        // resource name shown in the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
