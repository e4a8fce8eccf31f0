package com.dorvoNix.classroom.utils.pop

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.Configuration.ORIENTATION_LANDSCAPE
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dorvoNix.classroom.R
import com.dorvoNix.classroom.model.cet.listenread.adapter.CetAnswerCardAdapter
import com.dorvoNix.classroom.model.login.activity.LoginActivity
import com.dorvoNix.classroom.model.question.bean.AnswerSheetBean
import com.dorvoNix.classroom.utils.DensityUtil
import com.dorvoNix.classroom.utils.SPUtil
import com.dorvoNix.classroom.utils.ToastUtils
import com.dorvoNix.classroom.widget.pop.CustomPopWindow

class CommonPopUtils {
    companion object {
        /**
         * Listeners live in the companion, so every instance and every popup shares them. This one
         * must be assigned before an answer-card item with a question_sort is tapped, or the
         * lateinit read throws.
         */
        private lateinit var cetChangePagelistener: (Int) -> Unit

        /**
         * Must be assigned before the answer card's submit button is tapped.
         */
        private lateinit var rightListener: () -> Unit

        private var changeDanmukuStatuslistener: (() -> Unit)? = null

        /**
         * Must be assigned before any non-empty danmaku is sent from either send popup.
         */
        private lateinit var sendListener: (String) -> Unit

        /**
         * Each call to showCetAnswerCardPop overwrites this and the adapter, so both refer only to
         * the most recently shown answer card.
         */
        private var cetAnswerCardrecyclerView: RecyclerView? = null

        private var cetAnswerCardAdapter: CetAnswerCardAdapter? = null
    }

    /**
     * 四六级答题卡
     */
    fun showCetAnswerCardPop(
        mContext: Context,
        rootView: View,
        answerlist: List<AnswerSheetBean>,
        nightMode: Int,
        cetType: Int,
        orientation: Int?,
    ) {
        val contentView =
            LayoutInflater.from(mContext).inflate(R.layout.pop_answer_card_cet, null)
        val popupWindow = CustomPopWindow.PopupWindowBuilder(mContext)
            .size(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            .setOutsideTouchable(true)
            .enableOutsideTouchableDissmiss(true)
            .setAnimationStyle(R.style.dialog_anim_bottom)
            .setView(contentView)
            .enableBackgroundDark(true)
            .setBgDarkAlpha(0.4f)
            .create()
            .showAtLocation(rootView, Gravity.BOTTOM, 0, 0)

        cetAnswerCardrecyclerView = contentView.findViewById(R.id.recyclerView)
        val clear_iv = contentView.findViewById<ImageView>(R.id.iv_close) // 关闭对话框按钮

        val view_undo = contentView.findViewById<View>(R.id.view_undo)
        val view_undo_tv = contentView.findViewById<TextView>(R.id.tv_undo)

        val view_do = contentView.findViewById<View>(R.id.view_do)//做了几道
        val view_do_tv = contentView.findViewById<TextView>(R.id.tv_view_do)

        val view_right = contentView.findViewById<View>(R.id.view_right)
        val view_error_tv = contentView.findViewById<TextView>(R.id.tv_view_right)

        val view_error = contentView.findViewById<View>(R.id.view_error)
        val view_right_tv = contentView.findViewById<TextView>(R.id.tv_view_error)

        val rl_bottom = contentView.findViewById<LinearLayoutCompat>(R.id.rl_bottom)
        val title = contentView.findViewById<TextView>(R.id.tv_card)
        val submit = contentView.findViewById<TextView>(R.id.tv_submit)

        // Only cetType 3, 9 and 10 use translation mode (right/wrong markers, no "done" marker). 1
        // and every other value use the answered/unanswered mode with submit.
        val isTranslation: Boolean = when (cetType) {
            1 -> false
            3 -> true
            9, 10 -> {
                true
            }
            else -> false
        }

        // Only 1 and 2 restyle the views; any other value keeps the layout's default colours but
        // is still passed to the adapter.
        when (nightMode) {
            1 -> {//白天模式
                title.setTextColor(ContextCompat.getColor(mContext, R.color.text_333333))
                view_undo_tv.setTextColor(ContextCompat.getColor(mContext, R.color.text_999999))
                view_do_tv.setTextColor(ContextCompat.getColor(mContext, R.color.text_999999))

                view_undo.setBackgroundResource(R.drawable.shape_corner_25_answer_report_undo)
                view_do.setBackgroundResource(R.drawable.shape_corner_25_base_green)

                view_error_tv.setTextColor(ContextCompat.getColor(mContext, R.color.text_999999))
                view_right_tv.setTextColor(ContextCompat.getColor(mContext, R.color.text_999999))

                view_right.setBackgroundResource(R.drawable.shape_corner_25_base_green)
                view_error.setBackgroundResource(R.drawable.shape_corner_25_answer_card_error)

                rl_bottom.setBackgroundResource(R.drawable.shape_corner_8_base_white_top)
                submit.setTextColor(ContextCompat.getColor(mContext, R.color.white))
                submit.setBackgroundResource(R.drawable.shape_corner_25_base_green)
            }
            2 -> {//黑夜模式
                title.setTextColor(ContextCompat.getColor(mContext, R.color.white))
                view_undo_tv.setTextColor(ContextCompat.getColor(mContext, R.color.text_999999))
                view_do_tv.setTextColor(ContextCompat.getColor(mContext, R.color.text_999999))

                view_undo.setBackgroundResource(R.drawable.shape_corner_25_stroke_c3c3c7)
                view_do.setBackgroundResource(R.drawable.shape_corner_25_base_green_dark)

                view_error_tv.setTextColor(ContextCompat.getColor(mContext, R.color.text_999999))
                view_right_tv.setTextColor(ContextCompat.getColor(mContext, R.color.text_999999))

                view_right.setBackgroundResource(R.drawable.shape_corner_25_base_green_dark)
                view_error.setBackgroundResource(R.drawable.shape_corner_25_dark_red)

                rl_bottom.setBackgroundResource(R.drawable.shape_corner_8_base_black_top)
                submit.setTextColor(ContextCompat.getColor(mContext, R.color.text_efefef))
                submit.setBackgroundResource(R.drawable.shape_corner_25_base_green_dark)
            }
        }

        // In translation mode submit's visibility is left as the layout defines it.
        if (!isTranslation) {
            submit.visibility = View.VISIBLE

            view_error_tv.visibility = View.GONE
            view_right_tv.visibility = View.GONE

            view_right.visibility = View.GONE
            view_error.visibility = View.GONE

            view_do_tv.visibility = View.VISIBLE

            view_do.visibility = View.VISIBLE

        } else {
            view_right_tv.visibility = View.VISIBLE
            view_error_tv.visibility = View.VISIBLE

            view_right.visibility = View.VISIBLE
            view_error.visibility = View.VISIBLE

            view_do_tv.visibility = View.GONE

            view_do.visibility = View.GONE

        }

        // 13 columns in landscape, 10 in portrait or when orientation is null; e.g. 26 questions
        // fill 2 rows in landscape and 3 in portrait.
        if (orientation != null) {
            if (orientation == ORIENTATION_LANDSCAPE) {//横屏
                cetAnswerCardrecyclerView?.layoutManager = GridLayoutManager(mContext, 13)
            } else {//竖屏
                cetAnswerCardrecyclerView?.layoutManager = GridLayoutManager(mContext, 10)
            }
        } else {
            cetAnswerCardrecyclerView?.layoutManager = GridLayoutManager(mContext, 10)
        }

        cetAnswerCardAdapter = CetAnswerCardAdapter(answerlist, nightMode, isTranslation)
        cetAnswerCardAdapter?.setOnItemClickListener { _, _, position ->
            val questionSort = answerlist[position].question_sort
            // A question with no question_sort leaves the page unchanged, but the card still
            // closes.
            if (questionSort != null) {
                cetChangePagelistener(questionSort)//点击跳转到对应题目
            }
            popupWindow.dissmiss()
        }
        cetAnswerCardrecyclerView?.adapter = cetAnswerCardAdapter

        submit.setOnClickListener {
            rightListener()
        }

        //关闭按钮事件
        clear_iv.setOnClickListener {
            //dismiss dialog
            popupWindow.dissmiss()
        }
    }

    /**
     * 显示内容弹窗
     */
    fun showExpericePop(
        mContext: Context?,
        rootView: View,
        content: String?,
    ) {
        val contentView =
            LayoutInflater.from(mContext).inflate(R.layout.pop_experice, null)
        // Fixed 280dp width converted to pixels for the current density; height follows the
        // content, centred on screen.
        val popupWindow = CustomPopWindow.PopupWindowBuilder(mContext)
            .size(
                DensityUtil.dip2px(
                    mContext,
                    280f,
                ),
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            .setOutsideTouchable(true)
            .enableOutsideTouchableDissmiss(true)
            .setAnimationStyle(R.style.anim_scale_from_center)
            .setView(contentView)
            .enableBackgroundDark(true)
            .setBgDarkAlpha(0.4f)
            .create()
            .showAtLocation(rootView, Gravity.CENTER, 0, 0)

        val clear_iv = contentView.findViewById<ImageView>(R.id.iv_close) // 关闭对话框按钮
        val tv_content = contentView.findViewById<TextView>(R.id.tv_content)

        // A null content shows as empty text.
        tv_content.text = content
        //关闭按钮事件
        clear_iv.setOnClickListener {
            //dismiss dialog
            popupWindow.dissmiss()
        }
    }

    /**
     * 发弹幕
     */
    fun showSendDanmakuPop(mContext: Context, rootView: View, danmakuIsOpen: Boolean): CustomPopWindow? {
        // When not logged in, this opens LoginActivity and returns null without showing anything;
        // callers must handle the null result.
        if (!SPUtil.getBoolean("is_login")) {
            val intent = Intent(mContext, LoginActivity::class.java)
            mContext.startActivity(intent)
            return null
        }

        // Mutable copy of the parameter: the toggle flips it, and the watcher reads it, so later
        // typing follows the current toggle state, not the value passed in.
        var danmakuIsOpenTemp = danmakuIsOpen
        val contentView =
            LayoutInflater.from(mContext).inflate(R.layout.pop_send_danmaku, null)
        val popupWindow = CustomPopWindow.PopupWindowBuilder(mContext)
            .size(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            .setOutsideTouchable(true)
            .enableOutsideTouchableDissmiss(true)
            .setAnimationStyle(R.style.dialog_anim_bottom)
            .setView(contentView)
            .enableBackgroundDark(true)
            .setBgDarkAlpha(0.4f)
            .create()
            .showAtLocation(rootView, Gravity.BOTTOM, 0, 0)

        val iv_danmu_open = contentView.findViewById<ImageView>(R.id.iv_danmu_open)
        val et_danmu = contentView.findViewById<EditText>(R.id.et_send_danmaku)
        val tv_send = contentView.findViewById<TextView>(R.id.tv_send)
        val tv_num = contentView.findViewById<TextView>(R.id.tv_text_num)

        // Initial state before any typing: send is enabled whenever danmaku is open, even with
        // empty input.
        if (!danmakuIsOpen) {
            iv_danmu_open.setImageResource(R.mipmap.icon_danmaku_close_gray)
            et_danmu.hint = "弹幕已关闭"
            tv_send.isEnabled = false
        } else {
            iv_danmu_open.setImageResource(R.mipmap.icon_danmaku_open_gray)
            et_danmu.hint = "点我发弹幕~"
            tv_send.isEnabled = true
        }

        et_danmu.requestFocus()
        et_danmu.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Send needs both non-empty input and danmaku open; typing while danmaku is closed
                // keeps it disabled.
                tv_send.isEnabled = s.toString().isNotEmpty() && danmakuIsOpenTemp
                // Counts UTF-16 chars, so a single emoji can add 2 to the shown number.
                tv_num.text = (s?.length ?: 0).toString()
                if (s.toString().isNotEmpty() && danmakuIsOpenTemp) {
                    tv_send.setBackgroundResource(R.drawable.shape_corner_25_base_green)
                } else {
                    tv_send.setBackgroundResource(R.drawable.shape_corner_25_d2d6d4)
                }
            }

            override fun afterTextChanged(s: Editable?) {}
        })
        iv_danmu_open.setOnClickListener {
            danmakuIsOpenTemp = !danmakuIsOpenTemp
            // Runs after the local flag has flipped; nothing is notified if no listener is set.
            changeDanmukuStatuslistener?.invoke()
            if (danmakuIsOpenTemp) {
                iv_danmu_open.setImageResource(R.mipmap.icon_danmaku_open_gray)
                et_danmu.hint = "点我发弹幕~"
                if (tv_send.text.isNotEmpty()) {
                    tv_send.setBackgroundResource(R.drawable.shape_corner_25_base_green)
                } else {
                    tv_send.setBackgroundResource(R.drawable.shape_corner_25_d2d6d4)
                }
                tv_send.isEnabled = true
            } else {
                iv_danmu_open.setImageResource(R.mipmap.icon_danmaku_close_gray)
                et_danmu.hint = "弹幕已关闭"
                tv_send.setBackgroundResource(R.drawable.shape_corner_25_d2d6d4)
                tv_send.isEnabled = false
            }
        }
        tv_send.setOnClickListener {
            // This guard is needed because the send button can be enabled while the input is
            // empty, both when the popup opens with danmaku on and right after the toggle turns it
            // on.
            if (et_danmu.text.toString().isEmpty()) {
                ToastUtils.showToastSafe("弹幕不能为空")
                return@setOnClickListener
            }
            sendListener.invoke(et_danmu.text.toString())
            // Clearing fires the text watcher, which disables and greys the send button again
            // before the popup closes.
            et_danmu.text.clear()
            val imm: InputMethodManager =
                mContext.getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
            // The token comes from the popup's own window, so the keyboard is hidden before
            // dismiss removes that window.
            imm.hideSoftInputFromWindow(popupWindow?.popupWindow?.contentView?.windowToken, 0)//隐藏键盘
            popupWindow.dissmiss()
        }
        // Delayed 100 ms so the popup window is attached and et_danmu holds focus; showSoftInput
        // on a view that is not yet focused in a shown window brings up no keyboard.
        et_danmu.postDelayed({
            val imm =
                mContext.getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.showSoftInput(et_danmu, InputMethodManager.SHOW_IMPLICIT)
        }, 100)
        return popupWindow
    }

    /**
     * 发弹幕
     */
    fun showSendDanmakuPopLand(mContext: Context, rootView: View): CustomPopWindow? {
        // Same login gate as the portrait popup: returns null without showing when not logged in.
        if (!SPUtil.getBoolean("is_login")) {
            val intent = Intent(mContext, LoginActivity::class.java)
            mContext.startActivity(intent)
            return null
        }
        // Landscape variant: no danmaku toggle and no character counter, so send depends only on
        // the input being non-empty.
        val contentView =
            LayoutInflater.from(mContext).inflate(R.layout.pop_send_danmaku_land, null)
        val popupWindow = CustomPopWindow.PopupWindowBuilder(mContext)
            .size(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            .setOutsideTouchable(true)
            .enableOutsideTouchableDissmiss(true)
            .setAnimationStyle(R.style.dialog_anim_bottom)
            .setView(contentView)
            .enableBackgroundDark(true)
            .setBgDarkAlpha(0.4f)
            .create()
            .showAtLocation(rootView, Gravity.BOTTOM, 0, 0)

        val et_danmu = contentView.findViewById<EditText>(R.id.et_send_danmaku)
        val tv_send = contentView.findViewById<TextView>(R.id.tv_send)

        et_danmu.requestFocus()
        et_danmu.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                tv_send.isEnabled = s.toString().isNotEmpty()
                if (s.toString().isNotEmpty()) {
                    tv_send.setBackgroundResource(R.drawable.shape_corner_25_base_green)
                } else {
                    tv_send.setBackgroundResource(R.drawable.shape_corner_25_d2d6d4)
                }
            }

            override fun afterTextChanged(s: Editable?) {}
        })
        tv_send.setOnClickListener {
            if (et_danmu.text.toString().isEmpty()) {
                ToastUtils.showToastSafe("弹幕不能为空")
                return@setOnClickListener
            }
            sendListener.invoke(et_danmu.text.toString())
            et_danmu.text.clear()
            val imm: InputMethodManager =
                mContext.getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(popupWindow?.popupWindow?.contentView?.windowToken, 0)//隐藏键盘
            popupWindow.dissmiss()
        }
        et_danmu.postDelayed({
            val imm: InputMethodManager =
                mContext.getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.showSoftInput(et_danmu, InputMethodManager.SHOW_IMPLICIT)
        }, 100)
        return popupWindow
    }
}
