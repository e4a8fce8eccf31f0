/*
 * Binds the study report screen layout to typed, final references so callers reach its charts,
 * texts, images and containers without repeated view lookups. A caller either inflates the layout
 * through one of the two inflate overloads, which both end in bind, or passes an already inflated
 * root to bind directly. bind looks up each required child by id in a fixed order, and on the
 * first one it cannot find it stops and throws an exception naming that id. Once built, the
 * binding never changes, and getRoot returns the same root view that bind received, cast to
 * ConstraintLayout.
 */
package com.dorvoNix.classroom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.charts.RadarChart;
import com.dorvoNix.classroom.R;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Each public field mirrors one id-bearing view of the activity_study_report layout; all are set
 * once in the private constructor and never reassigned, so one binding stays tied to one inflated
 * view tree.
 */
public final class ActivityStudyReportBinding implements ViewBinding {
  /**
   * Kept private and reached through getRoot; it is the very view handed to bind, not a child
   * found by id, which is why no lookup in bind targets it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Fields are declared in the same order that bind looks them up, and that order decides which
   * missing id is reported when several are absent.
   */
  @NonNull
  public final ConstraintLayout clHeatHot;

  @NonNull
  public final ConstraintLayout clStudyMode;

  @NonNull
  public final ConstraintLayout clTab;

  @NonNull
  public final ConstraintLayout clTab2;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivBack2;

  @NonNull
  public final ImageView ivBg;

  /**
   * Typed as the CircleImageView library class, so the layout must declare that exact class or the
   * assignment in bind fails with a ClassCastException.
   */
  @NonNull
  public final CircleImageView ivMyHead;

  @NonNull
  public final ImageView ivNext;

  @NonNull
  public final ImageView ivPre;

  @NonNull
  public final ImageView ivShare;

  @NonNull
  public final ImageView ivShare2;

  @NonNull
  public final LineChart lineChart;

  @NonNull
  public final LinearLayoutCompat llBottom;

  @NonNull
  public final LinearLayoutCompat llHeatMapStudyMaxTime;

  /**
   * A plain LinearLayout, unlike the LinearLayoutCompat fields around it; the two classes are
   * unrelated, so the view in the layout must match this declared type.
   */
  @NonNull
  public final LinearLayout llIndicator;

  @NonNull
  public final LinearLayoutCompat llLineChartStudyMaxTime;

  @NonNull
  public final LinearLayoutCompat llLiveTime;

  /**
   * Typed ConstraintLayout, as is llPre, while most other ll fields are LinearLayoutCompat; the
   * declared type must match the layout's view or bind fails with a ClassCastException.
   */
  @NonNull
  public final ConstraintLayout llNext;

  @NonNull
  public final ConstraintLayout llPre;

  @NonNull
  public final LinearLayoutCompat llProgress;

  @NonNull
  public final LinearLayoutCompat llRecordTime;

  @NonNull
  public final PieChart pieChart;

  @NonNull
  public final RadarChart radarChart;

  @NonNull
  public final RecyclerView recyclerViewHeatMap;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final TextView tvFinishTaskTotal;

  @NonNull
  public final TextView tvFinishTaskTotal2;

  @NonNull
  public final TextView tvFinishTaskTotalSuf;

  @NonNull
  public final TextView tvFinishTaskTotalSuf2;

  @NonNull
  public final TextView tvLivePercent;

  @NonNull
  public final TextView tvLiveStudyTimeTotal;

  @NonNull
  public final TextView tvLiveStudyTimeTotal2;

  @NonNull
  public final TextView tvMyNick;

  @NonNull
  public final TextView tvMyRank;

  @NonNull
  public final TextView tvMyStudyTime;

  @NonNull
  public final TextView tvStudyDate;

  /**
   * Found in bind by R.id.tv_study_mix_date, not by an id spelled like this field;
   * tvStudyMaxDate2, tvStudyMaxTime and tvStudyMaxTime2 follow the same pattern, so search the
   * layout by the mix ids.
   */
  @NonNull
  public final TextView tvStudyMaxDate;

  @NonNull
  public final TextView tvStudyMaxDate2;

  @NonNull
  public final TextView tvStudyMaxTime;

  @NonNull
  public final TextView tvStudyMaxTime2;

  @NonNull
  public final TextView tvTips;

  @NonNull
  public final TextView tvTodayStudyTime;

  @NonNull
  public final TextView tvTodayStudyTime2;

  @NonNull
  public final TextView tvType;

  @NonNull
  public final TextView tvVideoPercent;

  @NonNull
  public final TextView tvVideoStudyTimeTotal;

  @NonNull
  public final ViewPager2 vPager;

  /**
   * Private so every instance comes from bind, which has already checked each argument for null
   * before any of them reaches this constructor.
   */
  private ActivityStudyReportBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clHeatHot, @NonNull ConstraintLayout clStudyMode,
      @NonNull ConstraintLayout clTab, @NonNull ConstraintLayout clTab2, @NonNull ImageView ivBack,
      @NonNull ImageView ivBack2, @NonNull ImageView ivBg, @NonNull CircleImageView ivMyHead,
      @NonNull ImageView ivNext, @NonNull ImageView ivPre, @NonNull ImageView ivShare,
      @NonNull ImageView ivShare2, @NonNull LineChart lineChart,
      @NonNull LinearLayoutCompat llBottom, @NonNull LinearLayoutCompat llHeatMapStudyMaxTime,
      @NonNull LinearLayout llIndicator, @NonNull LinearLayoutCompat llLineChartStudyMaxTime,
      @NonNull LinearLayoutCompat llLiveTime, @NonNull ConstraintLayout llNext,
      @NonNull ConstraintLayout llPre, @NonNull LinearLayoutCompat llProgress,
      @NonNull LinearLayoutCompat llRecordTime, @NonNull PieChart pieChart,
      @NonNull RadarChart radarChart, @NonNull RecyclerView recyclerViewHeatMap,
      @NonNull NestedScrollView scrollView, @NonNull TextView tvFinishTaskTotal,
      @NonNull TextView tvFinishTaskTotal2, @NonNull TextView tvFinishTaskTotalSuf,
      @NonNull TextView tvFinishTaskTotalSuf2, @NonNull TextView tvLivePercent,
      @NonNull TextView tvLiveStudyTimeTotal, @NonNull TextView tvLiveStudyTimeTotal2,
      @NonNull TextView tvMyNick, @NonNull TextView tvMyRank, @NonNull TextView tvMyStudyTime,
      @NonNull TextView tvStudyDate, @NonNull TextView tvStudyMaxDate,
      @NonNull TextView tvStudyMaxDate2, @NonNull TextView tvStudyMaxTime,
      @NonNull TextView tvStudyMaxTime2, @NonNull TextView tvTips,
      @NonNull TextView tvTodayStudyTime, @NonNull TextView tvTodayStudyTime2,
      @NonNull TextView tvType, @NonNull TextView tvVideoPercent,
      @NonNull TextView tvVideoStudyTimeTotal, @NonNull ViewPager2 vPager) {
    // Plain stores only; no validation happens here because bind did it before calling.
    this.rootView = rootView;
    this.clHeatHot = clHeatHot;
    this.clStudyMode = clStudyMode;
    this.clTab = clTab;
    this.clTab2 = clTab2;
    this.ivBack = ivBack;
    this.ivBack2 = ivBack2;
    this.ivBg = ivBg;
    this.ivMyHead = ivMyHead;
    this.ivNext = ivNext;
    this.ivPre = ivPre;
    this.ivShare = ivShare;
    this.ivShare2 = ivShare2;
    this.lineChart = lineChart;
    this.llBottom = llBottom;
    this.llHeatMapStudyMaxTime = llHeatMapStudyMaxTime;
    this.llIndicator = llIndicator;
    this.llLineChartStudyMaxTime = llLineChartStudyMaxTime;
    this.llLiveTime = llLiveTime;
    this.llNext = llNext;
    this.llPre = llPre;
    this.llProgress = llProgress;
    this.llRecordTime = llRecordTime;
    this.pieChart = pieChart;
    this.radarChart = radarChart;
    this.recyclerViewHeatMap = recyclerViewHeatMap;
    this.scrollView = scrollView;
    this.tvFinishTaskTotal = tvFinishTaskTotal;
    this.tvFinishTaskTotal2 = tvFinishTaskTotal2;
    this.tvFinishTaskTotalSuf = tvFinishTaskTotalSuf;
    this.tvFinishTaskTotalSuf2 = tvFinishTaskTotalSuf2;
    this.tvLivePercent = tvLivePercent;
    this.tvLiveStudyTimeTotal = tvLiveStudyTimeTotal;
    this.tvLiveStudyTimeTotal2 = tvLiveStudyTimeTotal2;
    this.tvMyNick = tvMyNick;
    this.tvMyRank = tvMyRank;
    this.tvMyStudyTime = tvMyStudyTime;
    this.tvStudyDate = tvStudyDate;
    this.tvStudyMaxDate = tvStudyMaxDate;
    this.tvStudyMaxDate2 = tvStudyMaxDate2;
    this.tvStudyMaxTime = tvStudyMaxTime;
    this.tvStudyMaxTime2 = tvStudyMaxTime2;
    this.tvTips = tvTips;
    this.tvTodayStudyTime = tvTodayStudyTime;
    this.tvTodayStudyTime2 = tvTodayStudyTime2;
    this.tvType = tvType;
    this.tvVideoPercent = tvVideoPercent;
    this.tvVideoStudyTimeTotal = tvVideoStudyTimeTotal;
    this.vPager = vPager;
  }

  /**
   * Covariant override of ViewBinding.getRoot, so callers get a ConstraintLayout without a cast;
   * it is the same object bind received.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passes no parent, so the inflated root gets no layout params from a container and is not
   * attached to anything.
   */
  @NonNull
  public static ActivityStudyReportBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityStudyReportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given to inflate only so it can supply layout params for the root; attaching
    // is done separately below so that the view returned here is the layout root and not the
    // parent.
    View root = inflater.inflate(R.layout.activity_study_report, parent, false);
    // Precondition: parent must be non-null whenever attachToParent is true, because addView is
    // called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // Every id lookup runs on the freshly inflated root, so a layout lacking any required id fails
    // here instead of later at first use.
    return bind(root);
  }

  /**
   * Requires rootView to be the root of activity_study_report: it must itself be a
   * ConstraintLayout and must contain every id listed below. Example: if cl_tab is absent,
   * clHeatHot and clStudyMode are found, id is left at R.id.cl_tab, the block is exited, and the
   * exception names cl_tab even if later ids are missing too.
   */
  @NonNull
  public static ActivityStudyReportBinding bind(@NonNull View rootView) {
    // The id of the current lookup is kept so a missing view can be reported by name.
    int id;
    // Labeled block used as a forward jump: any failed lookup breaks out past the constructor
    // call, so the code after the block runs only when a view is missing.
    missingId: {
      id = R.id.cl_heat_hot;
      // A null result is the only failure signal here; each check turns it into a break out of the
      // block with id still set to this lookup's id.
      ConstraintLayout clHeatHot = ViewBindings.findChildViewById(rootView, id);
      if (clHeatHot == null) {
        break missingId;
      }

      id = R.id.cl_study_mode;
      ConstraintLayout clStudyMode = ViewBindings.findChildViewById(rootView, id);
      if (clStudyMode == null) {
        break missingId;
      }

      id = R.id.cl_tab;
      ConstraintLayout clTab = ViewBindings.findChildViewById(rootView, id);
      if (clTab == null) {
        break missingId;
      }

      id = R.id.cl_tab2;
      ConstraintLayout clTab2 = ViewBindings.findChildViewById(rootView, id);
      if (clTab2 == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_back2;
      ImageView ivBack2 = ViewBindings.findChildViewById(rootView, id);
      if (ivBack2 == null) {
        break missingId;
      }

      id = R.id.iv_bg;
      ImageView ivBg = ViewBindings.findChildViewById(rootView, id);
      if (ivBg == null) {
        break missingId;
      }

      id = R.id.iv_my_head;
      // The result type is inferred from the variable, so a view of a different class under this
      // id surfaces as a ClassCastException, not as a null.
      CircleImageView ivMyHead = ViewBindings.findChildViewById(rootView, id);
      if (ivMyHead == null) {
        break missingId;
      }

      id = R.id.iv_next;
      ImageView ivNext = ViewBindings.findChildViewById(rootView, id);
      if (ivNext == null) {
        break missingId;
      }

      id = R.id.iv_pre;
      ImageView ivPre = ViewBindings.findChildViewById(rootView, id);
      if (ivPre == null) {
        break missingId;
      }

      id = R.id.iv_share;
      ImageView ivShare = ViewBindings.findChildViewById(rootView, id);
      if (ivShare == null) {
        break missingId;
      }

      id = R.id.iv_share2;
      ImageView ivShare2 = ViewBindings.findChildViewById(rootView, id);
      if (ivShare2 == null) {
        break missingId;
      }

      id = R.id.lineChart;
      LineChart lineChart = ViewBindings.findChildViewById(rootView, id);
      if (lineChart == null) {
        break missingId;
      }

      id = R.id.ll_bottom;
      LinearLayoutCompat llBottom = ViewBindings.findChildViewById(rootView, id);
      if (llBottom == null) {
        break missingId;
      }

      id = R.id.ll_heat_map_study_max_time;
      LinearLayoutCompat llHeatMapStudyMaxTime = ViewBindings.findChildViewById(rootView, id);
      if (llHeatMapStudyMaxTime == null) {
        break missingId;
      }

      id = R.id.ll_indicator;
      LinearLayout llIndicator = ViewBindings.findChildViewById(rootView, id);
      if (llIndicator == null) {
        break missingId;
      }

      id = R.id.ll_line_chart_study_max_time;
      LinearLayoutCompat llLineChartStudyMaxTime = ViewBindings.findChildViewById(rootView, id);
      if (llLineChartStudyMaxTime == null) {
        break missingId;
      }

      id = R.id.ll_live_time;
      LinearLayoutCompat llLiveTime = ViewBindings.findChildViewById(rootView, id);
      if (llLiveTime == null) {
        break missingId;
      }

      id = R.id.ll_next;
      ConstraintLayout llNext = ViewBindings.findChildViewById(rootView, id);
      if (llNext == null) {
        break missingId;
      }

      id = R.id.ll_pre;
      ConstraintLayout llPre = ViewBindings.findChildViewById(rootView, id);
      if (llPre == null) {
        break missingId;
      }

      id = R.id.ll_progress;
      LinearLayoutCompat llProgress = ViewBindings.findChildViewById(rootView, id);
      if (llProgress == null) {
        break missingId;
      }

      id = R.id.ll_record_time;
      LinearLayoutCompat llRecordTime = ViewBindings.findChildViewById(rootView, id);
      if (llRecordTime == null) {
        break missingId;
      }

      id = R.id.pie_chart;
      PieChart pieChart = ViewBindings.findChildViewById(rootView, id);
      if (pieChart == null) {
        break missingId;
      }

      id = R.id.radar_chart;
      RadarChart radarChart = ViewBindings.findChildViewById(rootView, id);
      if (radarChart == null) {
        break missingId;
      }

      id = R.id.recyclerView_heat_map;
      RecyclerView recyclerViewHeatMap = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewHeatMap == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.tv_finish_task_total;
      TextView tvFinishTaskTotal = ViewBindings.findChildViewById(rootView, id);
      if (tvFinishTaskTotal == null) {
        break missingId;
      }

      id = R.id.tv_finish_task_total2;
      TextView tvFinishTaskTotal2 = ViewBindings.findChildViewById(rootView, id);
      if (tvFinishTaskTotal2 == null) {
        break missingId;
      }

      id = R.id.tv_finish_task_total_suf;
      TextView tvFinishTaskTotalSuf = ViewBindings.findChildViewById(rootView, id);
      if (tvFinishTaskTotalSuf == null) {
        break missingId;
      }

      id = R.id.tv_finish_task_total_suf2;
      TextView tvFinishTaskTotalSuf2 = ViewBindings.findChildViewById(rootView, id);
      if (tvFinishTaskTotalSuf2 == null) {
        break missingId;
      }

      id = R.id.tv_live_percent;
      TextView tvLivePercent = ViewBindings.findChildViewById(rootView, id);
      if (tvLivePercent == null) {
        break missingId;
      }

      id = R.id.tv_live_study_time_total;
      TextView tvLiveStudyTimeTotal = ViewBindings.findChildViewById(rootView, id);
      if (tvLiveStudyTimeTotal == null) {
        break missingId;
      }

      id = R.id.tv_live_study_time_total2;
      TextView tvLiveStudyTimeTotal2 = ViewBindings.findChildViewById(rootView, id);
      if (tvLiveStudyTimeTotal2 == null) {
        break missingId;
      }

      id = R.id.tv_my_nick;
      TextView tvMyNick = ViewBindings.findChildViewById(rootView, id);
      if (tvMyNick == null) {
        break missingId;
      }

      id = R.id.tv_my_rank;
      TextView tvMyRank = ViewBindings.findChildViewById(rootView, id);
      if (tvMyRank == null) {
        break missingId;
      }

      id = R.id.tv_my_study_time;
      TextView tvMyStudyTime = ViewBindings.findChildViewById(rootView, id);
      if (tvMyStudyTime == null) {
        break missingId;
      }

      id = R.id.tv_study_date;
      TextView tvStudyDate = ViewBindings.findChildViewById(rootView, id);
      if (tvStudyDate == null) {
        break missingId;
      }

      // The id spelling differs from the field name; see the field declaration for the four views
      // affected.
      id = R.id.tv_study_mix_date;
      TextView tvStudyMaxDate = ViewBindings.findChildViewById(rootView, id);
      if (tvStudyMaxDate == null) {
        break missingId;
      }

      id = R.id.tv_study_mix_date2;
      TextView tvStudyMaxDate2 = ViewBindings.findChildViewById(rootView, id);
      if (tvStudyMaxDate2 == null) {
        break missingId;
      }

      id = R.id.tv_study_mix_time;
      TextView tvStudyMaxTime = ViewBindings.findChildViewById(rootView, id);
      if (tvStudyMaxTime == null) {
        break missingId;
      }

      id = R.id.tv_study_mix_time2;
      TextView tvStudyMaxTime2 = ViewBindings.findChildViewById(rootView, id);
      if (tvStudyMaxTime2 == null) {
        break missingId;
      }

      id = R.id.tv_tips;
      TextView tvTips = ViewBindings.findChildViewById(rootView, id);
      if (tvTips == null) {
        break missingId;
      }

      id = R.id.tv_today_study_time;
      TextView tvTodayStudyTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTodayStudyTime == null) {
        break missingId;
      }

      id = R.id.tv_today_study_time2;
      TextView tvTodayStudyTime2 = ViewBindings.findChildViewById(rootView, id);
      if (tvTodayStudyTime2 == null) {
        break missingId;
      }

      id = R.id.tv_type;
      TextView tvType = ViewBindings.findChildViewById(rootView, id);
      if (tvType == null) {
        break missingId;
      }

      id = R.id.tv_video_percent;
      TextView tvVideoPercent = ViewBindings.findChildViewById(rootView, id);
      if (tvVideoPercent == null) {
        break missingId;
      }

      id = R.id.tv_video_study_time_total;
      TextView tvVideoStudyTimeTotal = ViewBindings.findChildViewById(rootView, id);
      if (tvVideoStudyTimeTotal == null) {
        break missingId;
      }

      // Last lookup; getting past it means every required child exists.
      id = R.id.vPager;
      ViewPager2 vPager = ViewBindings.findChildViewById(rootView, id);
      if (vPager == null) {
        break missingId;
      }

      // The cast assumes the root itself is a ConstraintLayout; no lookup above checks the root's
      // own class.
      return new ActivityStudyReportBinding((ConstraintLayout) rootView, clHeatHot, clStudyMode,
          clTab, clTab2, ivBack, ivBack2, ivBg, ivMyHead, ivNext, ivPre, ivShare, ivShare2,
          lineChart, llBottom, llHeatMapStudyMaxTime, llIndicator, llLineChartStudyMaxTime,
          llLiveTime, llNext, llPre, llProgress, llRecordTime, pieChart, radarChart,
          recyclerViewHeatMap, scrollView, tvFinishTaskTotal, tvFinishTaskTotal2,
          tvFinishTaskTotalSuf, tvFinishTaskTotalSuf2, tvLivePercent, tvLiveStudyTimeTotal,
          tvLiveStudyTimeTotal2, tvMyNick, tvMyRank, tvMyStudyTime, tvStudyDate, tvStudyMaxDate,
          tvStudyMaxDate2, tvStudyMaxTime, tvStudyMaxTime2, tvTips, tvTodayStudyTime,
          tvTodayStudyTime2, tvType, tvVideoPercent, tvVideoStudyTimeTotal, vPager);
    }
    // Reached only through a break, with id still holding the failed lookup's id; getResourceName
    // expands it to the package:type/entry form used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null keeps the @NonNull contract of bind on every normal
    // return.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
