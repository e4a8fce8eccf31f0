package com.dorvoNix.classroom.utils.pop

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.iwgang.countdownview.CountdownView
import cn.iwgang.countdownview.CountdownView.OnCountdownEndListener
import com.dorvoNix.classroom.R
import com.dorvoNix.classroom.model.luckbag.adapter.LuckyBagJoinAdapter
import com.dorvoNix.classroom.model.luckbag.adapter.LuckyBagJoinSendMsgAdapter
import com.dorvoNix.classroom.model.luckbag.adapter.LuckyBagPreviewAdapter
import com.dorvoNix.classroom.bean.LuckyBag
import com.dorvoNix.classroom.utils.DensityUtil
import com.dorvoNix.classroom.utils.ImageUtil
import com.dorvoNix.classroom.utils.SpanUtil
import com.dorvoNix.classroom.widget.pop.CustomPopWindow
import kotlin.random.Random

object CommonPopUtils {

    /**
     * Reading a lateinit listener before it is assigned throws
     * UninitializedPropertyAccessException. That happens when the matching popup event fires. The
     * winning listener is nullable, so an unset one is skipped.
     */
    private lateinit var awardRecordListener: () -> Unit
    private lateinit var confirmListener: (Int, String) -> Unit
    private var lookLuckyBagWinningListener: ((Int) -> Unit)? = null
    private lateinit var lookMemberListener: (Int) -> Unit

    /**
     * 福袋
     * */
    fun showLuckybagPreviewPop(mContext: Context, rootView: View, luckyBag: List<LuckyBag>): Unit {
        val view = LayoutInflater.from(mContext).inflate(R.layout.pop_lucky_bag_preview, null)
        val popWindow = CustomPopWindow.PopupWindowBuilder(mContext)
            .size(DensityUtil.dip2px(mContext, 280f), DensityUtil.dip2px(mContext, 500f))
            .setOutsideTouchable(true)
            .enableOutsideTouchableDissmiss(true)
            .setAnimationStyle(R.style.anim_scale_from_center)
            .setView(view)
            .enableBackgroundDark(true)
            .setBgDarkAlpha(0.7f)
            .create()
            .showAtLocation(rootView, Gravity.CENTER, 0, 0)
        val closePop = view.findViewById<ImageView>(R.id.iv_close)
        val recyclerView = view.findViewById<RecyclerView>(R.id.recycler_view)
        val adapter = LuckyBagPreviewAdapter(luckyBag)
        recyclerView.setAdapter(adapter)
        recyclerView.layoutManager = LinearLayoutManager(mContext)
        // Only a tap on the record icon inside an item opens the member list. Taps on other child
        // views are ignored.
        adapter.setOnItemChildClickListener { adapter, view, position ->
            if (view.id == R.id.iv_record) {
                // The popup is dismissed before the listener runs, so whatever the listener opens
                // is not covered by this window.
                popWindow.dissmiss()
                lookMemberListener.invoke(luckyBag[position].id)
            }
        }
        adapter.setOnItemClickListener { adapter, view, position ->
            popWindow.dissmiss()
            // Status 0 only closes the popup. Every other status closes it and opens the winning
            // view for that bag.
            when (luckyBag[position].status) {
                0 -> {
                }
                else -> {
                    lookLuckyBagWinningListener?.invoke(luckyBag[position].id)
                }
            }
        }
        closePop.setOnClickListener {
            popWindow.dissmiss()
        }
    }

    //福袋
    fun showLuckybagPop(mContext: Context, rootView: View, luckyBag: LuckyBag): Unit {
        val view = LayoutInflater.from(mContext).inflate(R.layout.pop_lucky_bag, null)
        val popWindow = CustomPopWindow.PopupWindowBuilder(mContext)
            .size(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            .setOutsideTouchable(true)
            .enableOutsideTouchableDissmiss(true)
            .setAnimationStyle(R.style.dialog_anim_bottom)
            .setView(view)
            .enableBackgroundDark(true)
            .setBgDarkAlpha(0.7f)
            .create()
            .showAtLocation(rootView, Gravity.BOTTOM, 0, 0)
        var code = 0 //1报名课程，2写弹幕
        var message = ""
        val ivClose = view.findViewById<ImageView>(R.id.iv_close)
        val ivRule = view.findViewById<ImageView>(R.id.iv_rule)
        val ivCover = view.findViewById<ImageView>(R.id.iv_course_cover)
        val ivShopCover = view.findViewById<ImageView>(R.id.iv_shop_cover)
        val ivVirShopCover = view.findViewById<ImageView>(R.id.iv_vir_shop_cover)//虚拟商品
        val ivBlackBeamCover = view.findViewById<ImageView>(R.id.iv_black_bean_cover)
        val tvNumber = view.findViewById<TextView>(R.id.tv_join_number)
        val clCourse = view.findViewById<ConstraintLayout>(R.id.cl_course)
        val clShop = view.findViewById<ConstraintLayout>(R.id.cl_shop)
        val clVirShop = view.findViewById<ConstraintLayout>(R.id.cl_vir_shop_bean)//虚拟商品
        val clVirBlackBeam = view.findViewById<ConstraintLayout>(R.id.cl_black_bean)
        val tvCourseTitle = view.findViewById<TextView>(R.id.tv_course_goods_title)
        val tvShopTitle = view.findViewById<TextView>(R.id.tv_shop_goods_title)
        val tvCourseCost = view.findViewById<TextView>(R.id.tv_course_goods_price)
        val tvShopCost = view.findViewById<TextView>(R.id.tv_shop_goods_price)
        val tvCourseMarketCost = view.findViewById<TextView>(R.id.tv_course_price)
        val tvShopMarketCost = view.findViewById<TextView>(R.id.tv_shop_price)
        val tvVirCost = view.findViewById<TextView>(R.id.tv_vir_shop_goods_price)
        val tvVirTitle = view.findViewById<TextView>(R.id.tv_vir_shop_goods_title)//虚拟商品
        val tvBlackBeamTitle = view.findViewById<TextView>(R.id.tv_black_bean_goods_title)
        val tvBlackBeamNum = view.findViewById<TextView>(R.id.tv_black_bean_num)
        val tvAttend = view.findViewById<TextView>(R.id.tv_attend)
        val tvDay = view.findViewById<TextView>(R.id.tv_suffix)
        val cvTime = view.findViewById<CountdownView>(R.id.cv_hour_minute_second)
        val tvMultStudyStatus = view.findViewById<TextView>(R.id.tv_mult_course_status)
        val tvMultWriteStatus = view.findViewById<TextView>(R.id.tv_mult_danmu_status)
        val tvTitleMultStudy = view.findViewById<TextView>(R.id.tv_mult_study)
        val tvTitleMultWrite = view.findViewById<TextView>(R.id.tv_mult_write)
        val recyclerView = view.findViewById<RecyclerView>(R.id.recycler_view)
        val recyclerViewMult = view.findViewById<RecyclerView>(R.id.recycler_view_mult)
        val llMult = view.findViewById<LinearLayoutCompat>(R.id.ll_mult)
        val llMultStudy = view.findViewById<ConstraintLayout>(R.id.cl_mult_course)
        val llMultWrite = view.findViewById<ConstraintLayout>(R.id.cl_mult_danmu)
        tvNumber.text = luckyBag.join_number.toString() + "人已参与"
        // All four prize cards are hidden first, and then the type shows at most one. A type other
        // than "1" to "4" shows no card.
        clCourse.visibility = View.GONE
        clShop.visibility = View.GONE
        clVirShop.visibility = View.GONE
        clVirBlackBeam.visibility = View.GONE

        when (luckyBag.type) {
            "1" -> {
                //商品
                clCourse.visibility = View.GONE
                clShop.visibility = View.VISIBLE
                tvShopTitle.text = luckyBag.goods_title.toString()
                tvShopCost.text = "参考价值:￥" + luckyBag.goods_price
                ImageUtil.LoadImage(mContext, luckyBag.goods_cover, ivShopCover)
                tvShopMarketCost.text = SpanUtil.setTextViewSizeSpannable("￥0", 1, 10f, 14f)
            }
            "2" -> {
                clCourse.visibility = View.VISIBLE
                clShop.visibility = View.GONE
                tvCourseTitle.text = luckyBag.goods_title.toString()
                tvCourseCost.text = "参考价值:￥" + luckyBag.goods_price
                ImageUtil.LoadImage(mContext, luckyBag.goods_cover, ivCover)
                tvCourseMarketCost.text = SpanUtil.setTextViewSizeSpannable("￥0", 1, 10f, 14f)
            }
            "3" -> {
                clVirShop.visibility = View.VISIBLE
                tvVirTitle.text = luckyBag.goods_title.toString()
                ImageUtil.LoadImage(mContext, luckyBag.goods_cover, ivVirShopCover)
                tvVirCost.text = "参考价值:￥" + luckyBag.goods_price
            }
            "4" -> {
                tvBlackBeamTitle.text = luckyBag.goods_title.toString()
                ImageUtil.LoadImage(mContext, luckyBag.goods_cover, ivBlackBeamCover)
                clVirBlackBeam.visibility = View.VISIBLE
                tvBlackBeamNum.text = luckyBag.number.toString()
            }
        }
        // When join_params is null, neither condition list is made visible.
        luckyBag.join_params?.let { joinParams ->
            val data = joinParams.filter { joinParam -> joinParam.type == 2 }
            if (data.size > 0) {
                val value = data[0].value
                // The two-row layout (study and danmaku status) is used only when the type-2
                // condition offers more than one value. Otherwise the plain condition list is
                // shown.
                if ((value?.size ?: 0) > 1) {
                    llMult.visibility = View.VISIBLE
                    llMultWrite.visibility = View.VISIBLE
                    val adapter = LuckyBagJoinSendMsgAdapter(value?.toList()!!)
                    recyclerViewMult.setAdapter(adapter)
                    recyclerViewMult.layoutManager = LinearLayoutManager(mContext)
                    adapter.setIsComplete(joinParams[0].is_complete)

                    //是否还需要学习
                    val studyParams = joinParams.filter { joinParam -> joinParam.type == 1 }
                    if (studyParams.isNotEmpty()) {
                        llMultStudy.visibility = View.VISIBLE
                        // is_complete 0 means not done and shows orange status text. Any other
                        // value is treated as done and greyed out.
                        if (studyParams[0].is_complete == 0) {
                            tvMultStudyStatus.setTextColor(ContextCompat.getColor(mContext, R.color.base_orange4))
                            tvMultStudyStatus.text = "未完成"
                            tvTitleMultStudy.setTextColor(ContextCompat.getColor(mContext, R.color.text_333333))
                        } else {
                            tvMultStudyStatus.setTextColor(ContextCompat.getColor(mContext, R.color.text_999999))
                            tvMultStudyStatus.text = "已完成"
                            tvTitleMultStudy.setTextColor(ContextCompat.getColor(mContext, R.color.text_999999))
                        }
                    }
                    //是否需要发送弹幕
                    if (data[0].is_complete == 0) {
                        tvMultWriteStatus.setTextColor(ContextCompat.getColor(mContext, R.color.base_orange4))
                        tvMultWriteStatus.text = "未完成"
                        tvTitleMultWrite.setTextColor(ContextCompat.getColor(mContext, R.color.text_333333))
                    } else {
                        tvMultWriteStatus.setTextColor(ContextCompat.getColor(mContext, R.color.text_999999))
                        tvMultWriteStatus.text = "已完成"
                        tvTitleMultWrite.setTextColor(ContextCompat.getColor(mContext, R.color.text_999999))
                    }
                } else {
                    //其他的
                    recyclerView.visibility = View.VISIBLE
                    val adapter = LuckyBagJoinAdapter(luckyBag.join_params)
                    recyclerView.setAdapter(adapter)
                }
            } else {
                recyclerView.visibility = View.VISIBLE
                val adapter = LuckyBagJoinAdapter(luckyBag.join_params)
                recyclerView.setAdapter(adapter)
            }
        }
        recyclerView.layoutManager = LinearLayoutManager(mContext)
        // Only set when every join condition is complete
        var isJoinSuccess = false
        // Only a non-null join_params can set isJoinSuccess. An empty list leaves it true, so the
        // bag counts as joinable. A null list leaves it false and code stays 0.
        luckyBag.join_params?.let {
            isJoinSuccess = true
            for (i in it.indices) {
                if (it[i].is_complete == 0) {
                    isJoinSuccess = false
                    when (it[i].type) {
                        1 -> {
                            code = 1
                            message = it[i].value?.get(0).toString()
                            tvAttend.text = "立即报名课程"
                            tvAttend.setBackgroundResource(R.drawable.shape_corner_25_ff7620)
                            break
                        }
                        2 -> {
                            code = 2
                            message = it[i].value?.let { strings ->
                                val index: Int = Random.nextInt(0, strings.size)
                                strings[index].toString()
                            } ?: message
                            tvAttend.setBackgroundResource(R.drawable.shape_corner_25_ff7620)
                            tvAttend.text = "一键发送弹幕"
                            break
                        }
                    }
                    // The first incomplete condition always ends the loop, whatever its type. Only
                    // types 1 and 2 also set code, message and the button. Any other type leaves
                    // isJoinSuccess false with code 0.
                    break
                }
            }
        }
        // code 3 means every condition is met but the bag is not joined yet. code 4 means the user
        // has already joined. The confirm listener receives this code.
        if (isJoinSuccess) {
            if (luckyBag.is_join == 0) {
                code = 3
                tvAttend.text = "参与福袋开奖"
                tvAttend.setBackgroundResource(R.drawable.shape_corner_25_ff7620)
            } else {
                tvAttend.setTextColor(ContextCompat.getColor(mContext, R.color.white_60))
                code = 4
                tvAttend.text = "参与成功 等待开奖"
                tvAttend.setBackgroundResource(R.drawable.shape_corner_25_dd5904)
            }
        }
        recyclerView.setAdapter(LuckyBagJoinAdapter(luckyBag.join_params))
        recyclerView.layoutManager = LinearLayoutManager(mContext)
        // "1" shows the live countdown. "2" hides it and shows the pending-draw text in its place.
        if (luckyBag.draw_time_type == "1") {
            cvTime.visibility = View.VISIBLE
        } else if (luckyBag.draw_time_type == "2") {
            tvDay.text = "待开奖"
            cvTime.visibility = View.GONE
        }
        // end_at is in seconds and the countdown takes milliseconds, with 2000 ms added. For
        // example, an end_at 60 s ahead gives 60000 + 2000 = 62000 ms. end_at must not be null, or
        // !! throws. The countdown starts even when draw_time_type is "2" and the view is hidden,
        // so the end listener fires in both modes.
        cvTime.start(luckyBag.end_at!! * 1000 - System.currentTimeMillis() + 2000L)
        cvTime.setOnCountdownEndListener(object : OnCountdownEndListener {
            override fun onEnd(cv: CountdownView?) {
                // The award-record callback runs when the countdown reaches zero, and then this
                // popup closes.
                awardRecordListener.invoke()
                popWindow.dissmiss()
            }
        })
        tvAttend.setOnClickListener {
            // message is only filled for codes 1 and 2. For codes 0, 3 and 4 it stays an empty
            // string.
            confirmListener.invoke(code, message)
            popWindow.dissmiss()
        }
        ivClose.setOnClickListener {
            popWindow.dissmiss()
        }

        ivRule.setOnClickListener {
            // The rule popup replaces this one. This one is dismissed first so the two do not
            // stack.
            popWindow.dissmiss()
            showLuckyBagRulePop(mContext, rootView)
        }
    }


}
