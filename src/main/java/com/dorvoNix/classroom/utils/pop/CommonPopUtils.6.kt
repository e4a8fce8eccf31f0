package com.dorvoNix.classroom.utils.pop

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.net.Uri
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dorvoNix.classroom.R
import com.dorvoNix.classroom.bean.ExpressBean
import com.dorvoNix.classroom.common.adapter.ExpressInfoAdapter
import com.dorvoNix.classroom.model.luckbag.bean.Order
import com.dorvoNix.classroom.model.question.adapter.AnswerCardAdapter
import com.dorvoNix.classroom.model.question.bean.AnswerSheetBean
import com.dorvoNix.classroom.utils.DensityUtil
import com.dorvoNix.classroom.utils.ImageUtil
import com.dorvoNix.classroom.utils.KeyboardUtils
import com.dorvoNix.classroom.utils.SPUtil
import com.dorvoNix.classroom.utils.ToastUtils
import com.dorvoNix.classroom.widget.TipsDialog
import com.dorvoNix.classroom.widget.pop.CustomPopWindow

object CommonPopUtils {

    /**
     * Shared by every answer-card pop. It must be assigned before the submit button is tapped, or
     * Kotlin throws UninitializedPropertyAccessException.
     */
    private lateinit var rightListener:()->Unit
    /**
     * Same rule as rightListener: it must be assigned before a card item is tapped. It receives
     * the tapped item's adapter position.
     */
    private lateinit var changePagelistener:(Int)->Unit

    /**
     * 物流弹窗
     */
    fun showExpressInfoPop(mContext: Context, rootView: View,expressList:List<ExpressBean>,order: Order?) {
        val view: View =
            LayoutInflater.from(mContext).inflate(R.layout.pop_show_express_info_list, null)
        val popWindow: CustomPopWindow = CustomPopWindow.PopupWindowBuilder(mContext)
            .size(-1, DensityUtil.dip2px(mContext,566f))
            .setOutsideTouchable(true) //设置非PopupWindow区域可触摸
            .enableOutsideTouchableDissmiss(true).setAnimationStyle(R.style.dialog_anim_bottom)
            .setView(view).enableBackgroundDark(true)
            .setBgDarkAlpha(0.7f).create()
            .showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
        val iv_close: ImageView = view.findViewById(R.id.iv_close)
        val iv_express_company: ImageView = view.findViewById(R.id.iv_express_company)
        val recycler_view: RecyclerView = view.findViewById(R.id.recycler_view)
        val tv_copy: TextView = view.findViewById(R.id.tv_copy)
        val tv_express_company: TextView = view.findViewById(R.id.tv_express_company)
        val tv_express_number: TextView = view.findViewById(R.id.tv_express_number)


        // With a null order, each of these receives null, so the company texts show empty.
        ImageUtil.LoadImage(mContext,order?.express_company_icon,iv_express_company)
        tv_express_company.text = order?.express_company
        tv_express_number.text = order?.express_number
        val mAdapter = ExpressInfoAdapter(expressList)
        recycler_view.adapter = mAdapter
        recycler_view.layoutManager = LinearLayoutManager(mContext)
        mAdapter.setOnItemChildClickListener { adapter, view, position ->
            if(view?.id == R.id.tv_call_phone){
                val content = expressList[position].context
                // Takes the first run of 11 digits in the tracking text. In a run of 12 digits,
                // the first 11 are used. If no run of 11 exists, the result is null and no dialog
                // opens.
                val phoneNumber = "\\d{11}".toRegex().find(content)?.value
                if(phoneNumber!=null){
                    showCallPhonePop(mContext,phoneNumber)
                }

            }
        }
        //复制
        tv_copy.setOnClickListener {
            // The template turns a null order or number into the literal text "null" on the
            // clipboard.
            KeyboardUtils.copyToClipboard(mContext,"${order?.express_number}")
        }
        //关闭
        iv_close.setOnClickListener {
            popWindow.dissmiss()
        }
    }


    private fun showCallPhonePop(context: Context,phoneNumber:String){
        val callPhonePop =  TipsDialog(context, "提示", "${phoneNumber}", "取消", "确认", 1)
        callPhonePop.setCanceledOnTouchOutside(true)
        callPhonePop.setShowRightBtn()
        callPhonePop.setOnLeftClickListener { callPhonePop.dismiss() }
        callPhonePop.setOnRightClickListener {
            // ACTION_DIAL only fills in the number in the dialer. The user still places the call,
            // so no call permission is involved.
            val intent = Intent(Intent.ACTION_DIAL).apply {
                data = Uri.parse("tel:$phoneNumber")
            }
            // Checks that some app handles ACTION_DIAL before starting it, so a device with no
            // dialer gets a toast instead of ActivityNotFoundException.
            if (context.packageManager.resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY) != null) {
                context.startActivity(intent)
            } else {
                ToastUtils.showToastSafe("无法拨打电话，请检查设备是否安装了拨号器应用")
            }
            }
        callPhonePop.show()
    }

    /**
     * 显示图片弹窗
     */
    fun showPreviewImgPop(mContext: Context?, rootView: View,bitmap:Bitmap) {
        val view: View =
            LayoutInflater.from(mContext).inflate(R.layout.pop_preview_img, null)
        val popWindow: CustomPopWindow = CustomPopWindow.PopupWindowBuilder(mContext)
            .size(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            .setOutsideTouchable(true) //设置非PopupWindow区域可触摸
            .enableOutsideTouchableDissmiss(true).setAnimationStyle(R.style.anim_scale_from_center)
            .setView(view).enableBackgroundDark(true)
            .setBgDarkAlpha(0.7f).create()
            .showAtLocation(rootView, Gravity.CENTER, 0, 0);
        val iv_close: ImageView = view.findViewById(R.id.iv_close)
        val iv_question_img: ImageView = view.findViewById(R.id.iv_express_company)
        iv_question_img.setImageBitmap(bitmap)

        iv_close.setOnClickListener { popWindow.dissmiss() }
    }

    //答题卡pop
    fun showAnswerCardPop(mContext: Context, rootView: View,answerlist: List<AnswerSheetBean>,nightMode:Int) {
        val view: View =
            LayoutInflater.from(mContext).inflate(R.layout.pop_answer_card, null)
        // When no question type is stored, 4 is used, which shows the right and wrong counts.
        val questionType = SPUtil.getInt("question_type", 4)

        val popWindow: CustomPopWindow = CustomPopWindow.PopupWindowBuilder(mContext)
            .size(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            .setOutsideTouchable(true) //设置非PopupWindow区域可触摸
            .enableOutsideTouchableDissmiss(true).setAnimationStyle(R.style.dialog_anim_bottom)
            .setView(view).enableBackgroundDark(true)
            .setBgDarkAlpha(0.7f).create()
            .showAtLocation(rootView, Gravity.BOTTOM, 0, 0);

        val lyt_topbg:LinearLayoutCompat = view.findViewById(R.id.lyt_topbg)
        val tv_card:TextView = view.findViewById(R.id.tv_card)
        val tv_result_btn:TextView = view.findViewById(R.id.tv_result_btn)
        val tv_rigth_num:TextView = view.findViewById(R.id.tv_rigth_num)
        val iv_right:ImageView = view.findViewById(R.id.iv_right)
        val iv_error:ImageView = view.findViewById(R.id.iv_error)
        val tv_error_num:TextView = view.findViewById(R.id.tv_error_num)
        val iv_close:ImageView = view.findViewById(R.id.iv_close)
        val recycler_view: RecyclerView = view.findViewById(R.id.recycler_view)
        var rightNum = 0
        var errorNum = 0

        // Only result 1 counts as right and only result 0 as wrong. Any other value is in neither
        // count.
        rightNum = answerlist.filter {
            it.result == 1
        }.size

        errorNum = answerlist.filter {
            it.result == 0
        }.size

        // Any value other than 1 or 2 keeps the colours and icons from the layout.
        if(nightMode == 1){
            //白天模式
            lyt_topbg.setBackgroundResource(R.drawable.shape_corner_8_base_white_top)
            tv_card.setTextColor(ContextCompat.getColor(mContext,R.color.text_333333))
            tv_rigth_num.setTextColor(ContextCompat.getColor(mContext,R.color.text_333333))
            tv_error_num.setTextColor(ContextCompat.getColor(mContext,R.color.text_333333))
            tv_result_btn.setTextColor(ContextCompat.getColor(mContext,R.color.white))
            tv_result_btn.setBackgroundResource(R.drawable.shape_corner_25_base_green)
            iv_close.setImageResource(R.mipmap.common_pop_close_black)
            iv_right.setImageResource(R.mipmap.icon_answer_right_day)
            iv_error.setImageResource(R.mipmap.icon_answer_error_day)
        }else if(nightMode == 2){
            //夜间模式
            lyt_topbg.setBackgroundResource(R.drawable.shape_corner_8_base_black_top)
            tv_card.setTextColor(ContextCompat.getColor(mContext,R.color.text_efefef))
            tv_rigth_num.setTextColor(ContextCompat.getColor(mContext,R.color.text_efefef))
            tv_error_num.setTextColor(ContextCompat.getColor(mContext,R.color.text_efefef))
            tv_result_btn.setTextColor(ContextCompat.getColor(mContext,R.color.text_efefef))
            tv_result_btn.setBackgroundResource(R.drawable.shape_corner_25_base_dark_green)
            iv_close.setImageResource(R.mipmap.common_pop_close_white)
            iv_right.setImageResource(R.mipmap.icon_answer_right_night)
            iv_error.setImageResource(R.mipmap.icon_answer_error_night)
        }

        // Types not listed here keep every view visible and leave the count texts as the layout
        // set them.
        when(questionType){
         1 ->{
             tv_rigth_num.visibility = View.GONE
             tv_error_num.visibility = View.GONE
             iv_right.visibility = View.GONE
             iv_error.visibility = View.GONE
         }
           4,
           5,
           6,
           9 ->{
               tv_rigth_num.text = rightNum.toString()
               tv_error_num.text = errorNum.toString()
           }

            // Only the submit button and the icons are hidden here. The count texts stay visible
            // but are never filled in.
            10,
            11 ->{
               tv_result_btn.visibility = View.GONE
               iv_right.visibility = View.GONE
               iv_error.visibility = View.GONE
           }


            3 ->{
                tv_rigth_num.visibility = View.GONE
                tv_error_num.visibility = View.GONE
                iv_right.visibility = View.GONE
                iv_error.visibility = View.GONE
            }

        }

        // Ten answer cells per row, so 25 questions fill two full rows and half of a third.
        recycler_view.layoutManager = GridLayoutManager(mContext,10)
        val mAdapter = AnswerCardAdapter(answerlist,nightMode)
        // The listener runs before the pop is dismissed, so the page change happens while the card
        // is still showing.
        mAdapter.setOnItemClickListener { adapter, view, position ->
            changePagelistener(position)
            popWindow.dissmiss()
        }
        recycler_view.adapter = mAdapter

        //提交试卷
        tv_result_btn.setOnClickListener {
            // Blocks submitting when nothing counts as right or wrong. Entries with other result
            // values do not count as answered.
            if(rightNum == 0 && errorNum ==0){
                ToastUtils.showToastSafe("您还没有答题")
                return@setOnClickListener
            }
            // The pop closes only after rightListener returns.
            rightListener()
            popWindow.dissmiss()

        }




        iv_close.setOnClickListener {
            popWindow.dissmiss()
        }
    }



    fun showCommonTips(mContext: Context,title:String,content:String,leftContent:String,rightContent:String,){
        val commonTipsDialog =  TipsDialog(mContext, title, content, leftContent, rightContent, 1)
        commonTipsDialog.setCanceledOnTouchOutside(true)
        // Only the left button gets a listener here, and it just closes the dialog.
        commonTipsDialog.setOnLeftClickListener { commonTipsDialog.dismiss() }
        commonTipsDialog.show()
    }



}
