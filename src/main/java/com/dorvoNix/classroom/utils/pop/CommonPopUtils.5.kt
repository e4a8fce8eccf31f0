package com.dorvoNix.classroom.utils.pop

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dorvoNix.classroom.R
import com.dorvoNix.classroom.model.combinecourse.adapter.CombineEnterClassAdapter
import com.dorvoNix.classroom.model.combinecourse.bean.CombineCourseBean
import com.dorvoNix.classroom.model.luckbag.adapter.AwardUserAdapter
import com.dorvoNix.classroom.model.luckbag.bean.LuckyBagWinningBean
import com.dorvoNix.classroom.model.mine.activity.AwardRecordListActivity
import com.dorvoNix.classroom.utils.ButtonUtils
import com.dorvoNix.classroom.utils.DensityUtil
import com.dorvoNix.classroom.utils.ImageUtil
import com.dorvoNix.classroom.utils.KeyboardUtils
import com.dorvoNix.classroom.utils.SpanUtil
import com.dorvoNix.classroom.widget.pop.CustomPopWindow

object CommonPopUtils {
    //福袋规则
    private fun showLuckyBagRulePop(mContext: Context, rootView: View) {
        // Inflated without a parent, so the root's layout width and height are ignored. The
        // builder's size decides the popup size instead.
        val view: View =
            LayoutInflater.from(mContext).inflate(R.layout.pop_lucky_bag_rule, null)
        val window: CustomPopWindow = CustomPopWindow.PopupWindowBuilder(mContext)
            .size(
                DensityUtil.dip2px(mContext, 280F),
                DensityUtil.dip2px(mContext, 400F)
            )//显示大小 高像素
            .setOutsideTouchable(true) //是否PopupWindow 以外触摸dissmiss
            .enableOutsideTouchableDissmiss(true) //是否PopupWindow 以外触摸dissmiss
            .setAnimationStyle(R.style.anim_scale_from_center)
            .setView(view)
            .enableBackgroundDark(true) //弹出popWindow时，背景是否变暗
            .setBgDarkAlpha(0.7f) // 控制亮度
            .create()
            .showAtLocation(rootView, Gravity.CENTER, 0, 0)
        val ivClose = view.findViewById<ImageView>(R.id.iv_close)
        val tvContent2 = view.findViewById<TextView>(R.id.tv_content2)
        // This literal must stay identical to the one given to SpanUtil, because the colour offset
        // counts characters in that string.
        tvContent2.text = "2、开奖后，中奖用户需要在直播结束后才可领取奖品。"
        // 从第 13 个字符起用高亮色
        SpanUtil.setContentColorSpan(
            tvContent2,
            "2、开奖后，中奖用户需要在直播结束后才可领取奖品。",
            13,
            Color.parseColor("#666666"),
            Color.parseColor("#FF7620")
        )
        ivClose.setOnClickListener(View.OnClickListener { view1: View? ->
            window.dissmiss()
        })
    }

    //福袋中奖
    @SuppressLint("SetTextI18n")
    fun showLuckybagWinPop(mContext: Context, rootView: View, bean: LuckyBagWinningBean) {
        val view: View =
            LayoutInflater.from(mContext).inflate(R.layout.pop_lucky_bag_win, null)
        val window: CustomPopWindow = CustomPopWindow.PopupWindowBuilder(mContext)
            .size(
                DensityUtil.dip2px(mContext, 280F),
                DensityUtil.dip2px(mContext, 277F)
            )//显示大小 高像素
            .setOutsideTouchable(true) //是否PopupWindow 以外触摸dissmiss
            .enableOutsideTouchableDissmiss(true) //是否PopupWindow 以外触摸dissmiss
            .setAnimationStyle(R.style.anim_scale_from_center)
            .setView(view)
            .enableBackgroundDark(true) //弹出popWindow时，背景是否变暗
            .setBgDarkAlpha(0.7f) // 控制亮度
            .create()
            .showAtLocation(rootView, Gravity.CENTER, 0, 0)
        val ivClose = view.findViewById<ImageView>(R.id.iv_close)
        val tvGoodsTitle = view.findViewById<TextView>(R.id.tv_goods_title)
        val ivGoodsCover = view.findViewById<ImageView>(R.id.iv_good_cover)
        val ivGoodCover = view.findViewById<ImageView>(R.id.iv_goods_cover_video)
        val tvLookMember = view.findViewById<TextView>(R.id.tv_know)
        val tvKefu = view.findViewById<TextView>(R.id.tv_kefu)
        val tvLookAwardUser = view.findViewById<TextView>(R.id.tv_look_award_user)
        tvGoodsTitle.text = bean.user?.goods_title
        // Type 1 loads the cover into iv_good_cover. Every other type, including 3, uses
        // iv_goods_cover_video instead.
        val isRealGoods: Boolean = bean.user?.type == 1
        if (isRealGoods) {
            ImageUtil.LoadImage(mContext, bean.user?.goods_cover, ivGoodsCover)
            ivGoodsCover.visibility = View.VISIBLE
            ivGoodCover.visibility = View.GONE
        } else {
            ImageUtil.LoadImage(mContext, bean.user?.goods_cover, ivGoodCover)
            ivGoodsCover.visibility = View.GONE
            ivGoodCover.visibility = View.VISIBLE
        }
        val isOfficialAccount: Boolean =
            bean.user?.type == 3
        // Only type 3 turns the customer-service button on. For other types it keeps whatever
        // visibility the layout gives it.
        if (isOfficialAccount) tvKefu.visibility = View.VISIBLE
        ivClose.setOnClickListener(View.OnClickListener { view1: View? ->
            window.dissmiss()
        })
        tvLookMember.setOnClickListener(View.OnClickListener { view: View? ->
            window.dissmiss()
            // The record screen is started with the popup's own context, which must be able to
            // start an activity.
            val intent = Intent(mContext, AwardRecordListActivity::class.java)
            mContext.startActivity(intent)
        })
        tvKefu.setOnClickListener(View.OnClickListener { view: View? ->
            window.dissmiss()
            // The QR code and the id may each be null and are passed on as they are.
            val wxQrCode: String? = bean.user?.customer_service_info?.wx_qrcode
            val serviceId: String? = bean.user?.customer_service_info?.id
            showOfficialAccountsPop(mContext, rootView, wxQrCode, serviceId)
        })
        tvLookAwardUser.setOnClickListener(View.OnClickListener { view: View? ->
            showLuckybagMemberPop(mContext, rootView, bean)
            window.dissmiss()
        })
    }

    //福袋未中奖
    fun showLuckybagUnWinPop(mContext: Context, rootView: View, bean: LuckyBagWinningBean) {
        val view: View =
            LayoutInflater.from(mContext).inflate(R.layout.pop_lucky_bag_unwin, null)
        val window: CustomPopWindow = CustomPopWindow.PopupWindowBuilder(mContext)
            .size(
                DensityUtil.dip2px(mContext, 280F),
                DensityUtil.dip2px(mContext, 213F)
            )//显示大小 高像素
            .setOutsideTouchable(true) //是否PopupWindow 以外触摸dissmiss
            .enableOutsideTouchableDissmiss(true) //是否PopupWindow 以外触摸dissmiss
            .setAnimationStyle(R.style.anim_scale_from_center)
            .setView(view)
            .enableBackgroundDark(true) //弹出popWindow时，背景是否变暗
            .setBgDarkAlpha(0.7f) // 控制亮度
            .create()
            .showAtLocation(rootView, Gravity.CENTER, 0, 0)
        val ivClose = view.findViewById<ImageView>(R.id.iv_close)
        val tvKnow = view.findViewById<TextView>(R.id.tv_know)
        val tvLookMember = view.findViewById<TextView>(R.id.tv_look_award_user)
        ivClose.setOnClickListener(View.OnClickListener { view1: View? ->
            window.dissmiss()
        })
        tvKnow.setOnClickListener(View.OnClickListener { view1: View? ->
            window.dissmiss()
        })
        tvLookMember.setOnClickListener(View.OnClickListener { view: View? ->
            showLuckybagMemberPop(mContext, rootView, bean)
            window.dissmiss()
        })
    }

    //未参与抽奖
    fun showLuckybagUnJoinPop(mContext: Context, rootView: View, bean: LuckyBagWinningBean) {
        val view: View =
            LayoutInflater.from(mContext).inflate(R.layout.pop_lucky_bag_unjoin, null)
        val window: CustomPopWindow = CustomPopWindow.PopupWindowBuilder(mContext)
            .size(
                DensityUtil.dip2px(mContext, 280F),
                DensityUtil.dip2px(mContext, 213F)
            )//显示大小 高像素
            .setOutsideTouchable(true) //是否PopupWindow 以外触摸dissmiss
            .enableOutsideTouchableDissmiss(true) //是否PopupWindow 以外触摸dissmiss
            .setAnimationStyle(R.style.anim_scale_from_center)
            .setView(view)
            .enableBackgroundDark(true) //弹出popWindow时，背景是否变暗
            .setBgDarkAlpha(0.7f) // 控制亮度
            .create()
            .showAtLocation(rootView, Gravity.CENTER, 0, 0)
        val ivClose = view.findViewById<ImageView>(R.id.iv_close)
        val tvKnow = view.findViewById<TextView>(R.id.tv_know)
        val tvLookMember = view.findViewById<TextView>(R.id.tv_look_award_user)
        ivClose.setOnClickListener(View.OnClickListener { view1: View? ->
            window.dissmiss()
        })
        tvKnow.setOnClickListener(View.OnClickListener { view1: View? ->
            window.dissmiss()
        })
        tvLookMember.setOnClickListener(View.OnClickListener { view: View? ->
            showLuckybagMemberPop(mContext, rootView, bean)
            window.dissmiss()
        })
    }

    //中奖列表
    fun showLuckybagMemberPop(mContext: Context, rootView: View, bean: LuckyBagWinningBean) {
        val view: View =
            LayoutInflater.from(mContext).inflate(R.layout.pop_lucky_bag_member, null)
        val window: CustomPopWindow = CustomPopWindow.PopupWindowBuilder(mContext)
            .size(
                DensityUtil.dip2px(mContext, 280F),
                DensityUtil.dip2px(mContext, 213F)
            )//显示大小 高像素
            .setOutsideTouchable(true) //是否PopupWindow 以外触摸dissmiss
            .enableOutsideTouchableDissmiss(true) //是否PopupWindow 以外触摸dissmiss
            .setAnimationStyle(R.style.anim_scale_from_center)
            .setView(view)
            .enableBackgroundDark(true) //弹出popWindow时，背景是否变暗
            .setBgDarkAlpha(0.7f) // 控制亮度
            .create()
            .showAtLocation(rootView, Gravity.CENTER, 0, 0)
        val ivClose = view.findViewById<ImageView>(R.id.iv_close)
        val tvMemberCount = view.findViewById<TextView>(R.id.tv_award_member_count)
        val rvMember = view.findViewById<RecyclerView>(R.id.recyclerView)
        // A null winning or null number counts as zero and shows the no-winners text. The list
        // itself may still hold items, and an empty list shows the empty view.
        val winningNum: Int = bean.winning?.number ?: 0
        if (winningNum > 0) {
            tvMemberCount.text = "${bean.winning?.number}位幸运学员"
        } else {
            tvMemberCount.text = "暂无中奖学员"
        }
        val adapter: AwardUserAdapter = AwardUserAdapter(bean.winning?.list)
        // The RecyclerView must not be the layout root. The popup view is inflated without a
        // parent, so the root's parent is null and this cast would throw.
        val parent: ViewGroup = rvMember.parent as ViewGroup
        adapter.setEmptyView(R.layout.view_custom_empty_award_member, parent)
        rvMember.adapter = adapter
        rvMember.layoutManager = LinearLayoutManager(mContext)
        ivClose.setOnClickListener(View.OnClickListener { view1: View? ->
            window.dissmiss()
        })
    }

    //显示多班级列表
    private var combineEnterClassRecyclerView: RecyclerView? = null
    private var combineEnterClassAdapter: CombineEnterClassAdapter? = null
    private var enterClassListener: ((CombineCourseBean) -> Unit)? = null

    /**
     * orient chooses the first layout, and changeCombineEnterLayoutManager can switch it while the
     * popup is open.
     */
    fun showEnterClassListPop(
        mContext: Context,
        rootView: View,
        courseList: MutableList<CombineCourseBean>,
        orient: Int
    ) {
        val view: View =
            LayoutInflater.from(mContext).inflate(R.layout.pop_show_enter_class_list, null)
        // Full screen width and 566dp high, anchored to the bottom with the bottom-sliding
        // animation.
        val window = CustomPopWindow.PopupWindowBuilder(mContext)
            .size(
                ViewGroup.LayoutParams.MATCH_PARENT,
                DensityUtil.dip2px(mContext, 566f)
            )//显示大小 高像素
            .setOutsideTouchable(true) //是否PopupWindow 以外触摸dissmiss
            .enableOutsideTouchableDissmiss(true) //是否PopupWindow 以外触摸dissmiss
            .setAnimationStyle(R.style.dialog_anim_bottom)
            .setView(view)
            .enableBackgroundDark(true) //弹出popWindow时，背景是否变暗
            .setBgDarkAlpha(0.7f) // 控制亮度
            .create()
            .showAtLocation(rootView, Gravity.BOTTOM, 0, 0)
        val ivClose: ImageView = view.findViewById(R.id.iv_close)
        combineEnterClassRecyclerView = view.findViewById(R.id.recyclerView)
        combineEnterClassAdapter = CombineEnterClassAdapter(courseList)
        combineEnterClassRecyclerView?.adapter = combineEnterClassAdapter
        //布局方式：1 为单列列表，其他为两列网格
        if (orient == 1) {
            combineEnterClassRecyclerView?.layoutManager = LinearLayoutManager(mContext)
        } else {
            combineEnterClassRecyclerView?.layoutManager = GridLayoutManager(mContext, 2)
        }
        combineEnterClassAdapter?.setOnItemChildClickListener { adapter, childView, position ->
            when (childView.id) {
                R.id.tv_copy_courseCode -> {
                    // Returns early when isFastDoubleClick reports a repeat, so one tap copies the
                    // code only once.
                    if (ButtonUtils.isFastDoubleClick(-1, 1000)) return@setOnItemChildClickListener
                    // courseList[position] indexes the same list the adapter was built from, so
                    // adapter positions and this list must stay in step.
                    KeyboardUtils.copyToClipboard(mContext, courseList[position].order_no)
                }
                R.id.tv_enter_class -> {
                    if (ButtonUtils.isFastDoubleClick(-1, 1000)) return@setOnItemChildClickListener
                    // The list popup is dismissed before the listener runs, so whatever the
                    // listener opens is not stacked under it.
                    window.dissmiss()
                    enterClassListener?.invoke(courseList[position])
                }
            }
        }
        ivClose.setOnClickListener {
            window.dissmiss()
        }
    }

    //设置布局方式
    fun changeCombineEnterLayoutManager(mContext: Context, orient: Int) {
        // Uses the same rule as showEnterClassListPop: 1 gives a single column and any other value
        // gives a two-column grid.
        if (orient == 1) {
            combineEnterClassRecyclerView?.layoutManager = LinearLayoutManager(mContext)
        } else {
            combineEnterClassRecyclerView?.layoutManager = GridLayoutManager(mContext, 2)
        }
        // Rebinds every item after the layout manager is swapped.
        combineEnterClassAdapter?.notifyDataSetChanged()
    }

}
