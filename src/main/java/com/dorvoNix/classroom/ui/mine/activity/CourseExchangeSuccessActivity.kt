/*
 * Shows the result of a successful course redemption and offers follow-up actions. loadData reads
 * the ExchangeCourseResBean passed by the confirm page and shows its order number. Depending on
 * source, it reveals either the class-group entry ("1") or the assistant entry ("2"), copying the
 * group key and number into fields for later clicks. onClick then joins the group, copies the
 * order number, opens the order list, closes the page, or shows the assistant popup chosen by
 * customer.type. When the group client is not available, showEnterGroupPop shows the group number
 * in a dialog with a copy button instead.
 */
package com.dorvoNix.classroom.ui.mine.activity

import android.content.Intent
import android.view.View
import com.gyf.immersionbar.ImmersionBar
import com.dorvoNix.classroom.R
import com.dorvoNix.classroom.base.BaseActivity
import com.dorvoNix.classroom.bean.ExchangeCourseResBean
import com.dorvoNix.classroom.model.order.activity.OrderMainActivity
import com.dorvoNix.classroom.utils.ButtonUtils
import com.dorvoNix.classroom.utils.JudgeApplicationIsExistUtils
import com.dorvoNix.classroom.utils.KeyboardUtils
import com.dorvoNix.classroom.utils.pop.CommonPopUtils
import com.dorvoNix.classroom.widget.ConfirmDialog
import kotlinx.android.synthetic.main.activity_course_exchange_success.*

class CourseExchangeSuccessActivity : BaseActivity(), View.OnClickListener {
    private var resBean: ExchangeCourseResBean? = null
    // Both fields start empty and are filled only when source is "1"; otherwise joining the group
    // uses empty or null values.
    private var androidKey: String? = ""//qq群索引
    private var groupNo: String? = ""//qq群号码
    override fun loadViewLayout() {
        setContentView(R.layout.activity_course_exchange_success)
        setHead_title(8)
        tv_confirm_order.setOnClickListener(this)
        iv_back.setOnClickListener(this)
        tv_enter_class.setOnClickListener(this)
        tv_add_assistant.setOnClickListener(this)
        tv_copy_order_num.setOnClickListener(this)
    }

    override fun loadData() {
        resBean = intent.getSerializableExtra("bean") as ExchangeCourseResBean
        resBean?.apply {
            // Any source other than "1" or "2", including null, changes no visibility, so both
            // optional sections stay as the layout sets them.
            when (source) {
                "1" -> {
                    cl_enter_class.visibility = View.VISIBLE
                    tv_enter_class.visibility = View.VISIBLE
                    view_line.visibility = View.VISIBLE
                    this@CourseExchangeSuccessActivity.androidKey =
                            this.android_key
                    this@CourseExchangeSuccessActivity.groupNo = this.group_no
                }
                "2" -> {
                    cl_add_assistant.visibility = View.VISIBLE
                    tv_add_assistant.visibility = View.VISIBLE
                    view_line.visibility = View.VISIBLE
                }
            }
        }
        tv_order_num.text = resBean?.order_no
    }

    override fun onClick(v: View?) {
        when (v?.getId()) {
            //qq群
            R.id.tv_enter_class -> {
                if (ButtonUtils.isFastDoubleClick(-1, 1000)) {
                    return
                }
                // Null values become empty strings here, so joinQQGroup always gets non-null
                // arguments.
                if (JudgeApplicationIsExistUtils.isQQClientAvailable(mContext)) {
                    JudgeApplicationIsExistUtils.joinQQGroup(mContext,
                            androidKey ?: "",
                            groupNo ?: "")
                } else {
                    showEnterGroupPop()
                }
            }
            //复制订单编号
            R.id.tv_copy_order_num -> {
                if (ButtonUtils.isFastDoubleClick(-1, 1000)) {
                    return
                }
                // The copy uses the text on screen, so it follows whatever tv_order_num shows
                // rather than re-reading resBean.
                KeyboardUtils.copyToClipboard(mContext,
                        tv_order_num.text.toString())
            }
            //关闭
            R.id.iv_back -> finish()
            //查看订单
            R.id.tv_confirm_order -> {
                if (ButtonUtils.isFastDoubleClick(-1, 1000)) {
                    return
                }
                startActivity(Intent(this, OrderMainActivity::class.java))
            }
            //添加助教老师
            R.id.tv_add_assistant -> {
                // Only customer types "1" and "2" open a popup, each with the same QR code and id.
                // A missing customer or any other type makes the click do nothing.
                if (resBean?.customer?.type == "1") {
                    CommonPopUtils.showOfficialAccountsPop(mContext,
                            mroot,
                            resBean?.customer?.wx_qrcode,
                            resBean?.customer?.id)
                } else if (resBean?.customer?.type == "2") {
                    CommonPopUtils.showZiXunPop(mContext,
                            mroot,
                            resBean?.customer?.wx_qrcode,
                            resBean?.customer?.id)
                }
            }
        }
    }

    override fun initImmersionBar(barColor: Int) {
        ImmersionBar.with(this)
                .statusBarColor(R.color.transparent)
                .navigationBarColor(R.color.white)
                .autoDarkModeEnable(true)
                .init()
    }

    private fun showEnterGroupPop() {
        // A new dialog is built on every call, so each tap on the group entry without the client
        // shows a fresh one.
        var mCreateDialog = ConfirmDialog(mContext)
        mCreateDialog.setTitle("加入QQ群")
        mCreateDialog.setIvIcon(R.mipmap.qq_icon)
        mCreateDialog.setContent("若无法跳转QQ群，" +
                "请手动复制群号，在QQ中搜索群号并加入班群")
        mCreateDialog.setContent2("QQ群号:${groupNo}")
        mCreateDialog.setLeftBtn("关闭",
                R.color.base_green,
                R.drawable.shape_corner_25_e7fbef)
        mCreateDialog.setRightBtn("复制群号",
                R.color.white,
                R.drawable.shape_corner_25_base_green)
        mCreateDialog.setOnLeftClickListener {
            mCreateDialog.dismiss()
        }
        // The right button copies the same group number shown in the dialog and then closes it;
        // the left button only closes it.
        mCreateDialog.setOnRightClickListener {
            KeyboardUtils.copyToClipboard(mContext, groupNo)
            mCreateDialog.dismiss()
        }
        mCreateDialog.show()

    }

}
