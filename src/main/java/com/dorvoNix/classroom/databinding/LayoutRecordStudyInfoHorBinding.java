/*
 * Binds the layout_record_study_info_hor layout, a ConstraintLayout root with two
 * GradientCircleProgressView views, a LinearLayoutCompat, a PieChart and seven TextViews. Its
 * field set matches LayoutRecordStudyInfoBinding, but every name carries a Hor suffix except
 * tvTitle. inflate builds the tree and hands it to bind, which looks up the eleven children in
 * declaration order. bind throws at the first missing id, so a binding exists only when every view
 * was found. The root is cast only after all lookups succeed.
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

public final class LayoutRecordStudyInfoHorBinding implements ViewBinding {
    /**
     * Root returned by getRoot, and the view that bind searched beneath for every other field.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * The view with id circle_progress_Course_hor must be a GradientCircleProgressView, or the
     * typed assignment in bind fails with ClassCastException.
     */
    @NonNull
    public final GradientCircleProgressView circleProgressCourseHor;

    @NonNull
    public final GradientCircleProgressView circleProgressLiveStudyHor;

    @NonNull
    public final LinearLayoutCompat llLiveStudyHor;

    @NonNull
    public final PieChart pieChartHor;

    @NonNull
    public final TextView tvFinishTaskHor;

    @NonNull
    public final TextView tvLiveStudyTimeTotalHor;

    @NonNull
    public final TextView tvStudyTimeTotalHor;

    @NonNull
    public final TextView tvTipsHor;

    /**
     * The only field without the Hor suffix; it is bound from R.id.tv_title, the same id used by
     * LayoutRecordStudyInfoBinding. Each binding searches only under its own root, so the shared
     * id is resolved separately in each tree.
     */
    @NonNull
    public final TextView tvTitle;

    @NonNull
    public final TextView tvTotalTaskHor;

    @NonNull
    public final TextView tvVideoStudyTimeTotalHor;

    /**
     * Private, so the only way to get an instance is through bind, after every view has been
     * found.
     */
    private LayoutRecordStudyInfoHorBinding(@NonNull ConstraintLayout rootView,
            @NonNull GradientCircleProgressView circleProgressCourseHor,
            @NonNull GradientCircleProgressView circleProgressLiveStudyHor,
            @NonNull LinearLayoutCompat llLiveStudyHor, @NonNull PieChart pieChartHor,
            @NonNull TextView tvFinishTaskHor, @NonNull TextView tvLiveStudyTimeTotalHor,
            @NonNull TextView tvStudyTimeTotalHor, @NonNull TextView tvTipsHor,
            @NonNull TextView tvTitle, @NonNull TextView tvTotalTaskHor,
            @NonNull TextView tvVideoStudyTimeTotalHor) {
        this.rootView = rootView;
        this.circleProgressCourseHor = circleProgressCourseHor;
        this.circleProgressLiveStudyHor = circleProgressLiveStudyHor;
        this.llLiveStudyHor = llLiveStudyHor;
        this.pieChartHor = pieChartHor;
        this.tvFinishTaskHor = tvFinishTaskHor;
        this.tvLiveStudyTimeTotalHor = tvLiveStudyTimeTotalHor;
        this.tvStudyTimeTotalHor = tvStudyTimeTotalHor;
        this.tvTipsHor = tvTipsHor;
        this.tvTitle = tvTitle;
        this.tvTotalTaskHor = tvTotalTaskHor;
        this.tvVideoStudyTimeTotalHor = tvVideoStudyTimeTotalHor;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutRecordStudyInfoHorBinding inflate(@NonNull LayoutInflater inflater) {
        // Without a parent, the root is neither attached nor given container layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutRecordStudyInfoHorBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only shapes the root's layout params here; attaching is left to addView
        // below, which runs only for attachToParent true and needs a non-null parent.
        View root = inflater.inflate(R.layout.layout_record_study_info_hor, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutRecordStudyInfoHorBinding bind(@NonNull View rootView) {
        // id holds the last looked-up view id so a missing view can be reported by name.
        int id;
        missingId: {
            // The id is looked up exactly as written, with a capital C, so the id in the layout
            // must match that spelling for this first lookup to succeed.
            id = R.id.circle_progress_Course_hor;
            GradientCircleProgressView circleProgressCourseHor = ViewBindings.findChildViewById(rootView, id);
            if (circleProgressCourseHor == null) {
                break missingId;
            }

            id = R.id.circle_progress_live_study_hor;
            GradientCircleProgressView circleProgressLiveStudyHor = ViewBindings.findChildViewById(rootView, id);
            if (circleProgressLiveStudyHor == null) {
                break missingId;
            }

            id = R.id.ll_live_study_hor;
            LinearLayoutCompat llLiveStudyHor = ViewBindings.findChildViewById(rootView, id);
            if (llLiveStudyHor == null) {
                break missingId;
            }

            // For example, if pie_chart_hor is missing, the circles and ll_live_study_hor were
            // already found, no TextView lookup runs, and the exception names pie_chart_hor.
            id = R.id.pie_chart_hor;
            PieChart pieChartHor = ViewBindings.findChildViewById(rootView, id);
            if (pieChartHor == null) {
                break missingId;
            }

            id = R.id.tv_finish_task_hor;
            TextView tvFinishTaskHor = ViewBindings.findChildViewById(rootView, id);
            if (tvFinishTaskHor == null) {
                break missingId;
            }

            id = R.id.tv_live_study_time_total_hor;
            TextView tvLiveStudyTimeTotalHor = ViewBindings.findChildViewById(rootView, id);
            if (tvLiveStudyTimeTotalHor == null) {
                break missingId;
            }

            id = R.id.tv_study_time_total_hor;
            TextView tvStudyTimeTotalHor = ViewBindings.findChildViewById(rootView, id);
            if (tvStudyTimeTotalHor == null) {
                break missingId;
            }

            id = R.id.tv_tips_hor;
            TextView tvTipsHor = ViewBindings.findChildViewById(rootView, id);
            if (tvTipsHor == null) {
                break missingId;
            }

            // Unlike its neighbours, this id has no _hor suffix, so the view in this layout must
            // carry the plain tv_title id.
            id = R.id.tv_title;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            id = R.id.tv_total_task_hor;
            TextView tvTotalTaskHor = ViewBindings.findChildViewById(rootView, id);
            if (tvTotalTaskHor == null) {
                break missingId;
            }

            id = R.id.tv_video_study_time_total_hor;
            TextView tvVideoStudyTimeTotalHor = ViewBindings.findChildViewById(rootView, id);
            if (tvVideoStudyTimeTotalHor == null) {
                break missingId;
            }

            // Reached only when all eleven lookups returned non-null; a root that is not a
            // ConstraintLayout still throws ClassCastException here.
            return new LayoutRecordStudyInfoHorBinding((ConstraintLayout) rootView,
                    circleProgressCourseHor, circleProgressLiveStudyHor, llLiveStudyHor, pieChartHor,
                    tvFinishTaskHor, tvLiveStudyTimeTotalHor, tvStudyTimeTotalHor, tvTipsHor, tvTitle,
                    tvTotalTaskHor, tvVideoStudyTimeTotalHor);
        }
        // The label block is left only by a break, so id names the first missing view, and
        // getResourceName turns that id into the name used in the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
