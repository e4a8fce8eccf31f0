package com.dorvoNix.classroom.model.course.activity

import android.app.Activity
import android.content.Intent
import android.view.View
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.rtmp.TXVodPlayer
import com.dorvoNix.classroom.R
import com.dorvoNix.classroom.bean.Children
import com.dorvoNix.classroom.bean.ConfigBean
import com.dorvoNix.classroom.bean.GiftCourse
import com.dorvoNix.classroom.common.base.activity.BaseActivity
import com.dorvoNix.classroom.databinding.ActivityCoursesDetailBinding
import com.dorvoNix.classroom.model.course.CourseFloatLayout
import com.dorvoNix.classroom.model.course.viewmodel.CourseDetailViewModel
import com.dorvoNix.classroom.model.login.activity.LoginActivity
import com.dorvoNix.classroom.model.order.activity.OrderBuyActivity
import com.dorvoNix.classroom.model.pop.CouponPopUtils
import com.dorvoNix.classroom.model.pop.CouponSpUtils
import com.dorvoNix.classroom.model.question.bean.QuestionListBean
import com.dorvoNix.classroom.thirdext.superplayer.ui.view.CustomView
import com.dorvoNix.classroom.thirdext.superplayer.ui.view.PointSeekBar
import com.dorvoNix.classroom.utils.ButtonUtils
import com.dorvoNix.classroom.utils.GsonUtil
import com.dorvoNix.classroom.utils.JudgeApplicationIsExistUtils
import com.dorvoNix.classroom.utils.JumpUtils
import com.dorvoNix.classroom.utils.SPUtil
import com.dorvoNix.classroom.utils.ToastUtils
import com.dorvoNix.classroom.utils.UmengEvent
import com.dorvoNix.classroom.utils.pop.CommonPopUtils
import com.dorvoNix.classroom.web.XWebView2Activity
import com.dorvoNix.classroom.wxapi.WeChatUtil
import java.io.Serializable

/**
 * Course detail screen. It handles clicks, float-window callbacks, single and double taps on the
 * player and seek-bar changes, all in one class.
 */
class CoursesDetailActivity : BaseActivity<CourseDetailViewModel, ActivityCoursesDetailBinding>(),
    View.OnClickListener,
    CourseFloatLayout.Callback, CustomView.OnDoubleTapClickLisnter, PointSeekBar.OnSeekBarChangeListener,
    CustomView.OnSingleTapClickLisnter {

    private var configBean: ConfigBean? = null
    private var courseAgreementId = 0
    private var currentChild: Children? = null
    private var isReserve = false
    private var isStartPlay = false
    private var mVodPlayer: TXVodPlayer? = null
    private var questionCategoryId = 0
    private var gift: List<GiftCourse> = ArrayList()
    /**
     * -1 means the value is not set yet, and the same applies to stream_id "-1" and coupon_id -1.
     * isRefund and isReserveStatus use the strings "0" and "1" as flags.
     */
    var course_id = -1
    private var stream_id: String? = "-1"
    private var coupon_id = -1
    private var isRefund = "0"
    private var isReserveStatus = "0"
    var sectionCount = ""
    var fisrtTeacher = ""
    var teacherString = ""
    var groupNo = ""
    private var agreementUrl = ""

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.rl_play -> {
                // Once playback has started, the same player is resumed instead of being created
                // again through startPlayVideo.
                if (isStartPlay) {
                    mVodPlayer?.resume()
                    getBind().rlPlay.visibility = View.GONE
                } else {
                    startPlayVideo()
                }
            }
            R.id.iv_full_sound -> {
                // Mute is toggled on both the full player and the float layout so the two stay in
                // step.
                changeMute()
                getBind().floatLayout.changeMute()
            }
            R.id.iv_full_back -> {
                onExitFullScreen()
            }
            R.id.ll_float_view, R.id.ll_float_view_hor -> {
                onShowFloatView()
            }
            R.id.cl_gift -> {
                // A tap that isFastDoubleClick reports as a repeat within the 1000 ms window is
                // ignored. This stops popups and requests from opening twice.
                if (ButtonUtils.isFastDoubleClick(-1, 1000L)) return
                CommonPopUtils.showGiftPop(this, getBind().mroot, gift)
            }
            R.id.cl_agreement_class, R.id.cl_agreement_class_hor -> {
                // app_h5_url is joined directly to "agreement/", so it must end with a slash.
                // course_agreement_type=1 and from=pad are fixed for every request from this
                // screen.
                agreementUrl =
                    "${configBean?.app_h5_url}agreement/?course_agreement_id=$courseAgreementId&course_id=$course_id&course_agreement_type=1&from=pad"
                val intent = Intent(getContext(), XWebView2Activity::class.java)
                intent.putExtra("url", agreementUrl)
                intent.putExtra("title", "协议内容")
                getContext().startActivity(intent)
            }
            R.id.cl_gift, R.id.cl_gift_hor -> {
                if (ButtonUtils.isFastDoubleClick(-1, 1000L)) return
                CommonPopUtils.showGiftPop(this, getBind().rootView, gift)
            }
            R.id.cl_question,R.id.cl_question_hor ->{
                // The category list comes from JSON cached under "question_category" in SPUtil,
                // not from this screen's view model.
                val questionBean =
                    GsonUtil.GsonToBean(SPUtil.getString("question_category"), QuestionListBean::class.java)
                val questionCategoryLists = questionBean.category
                if (questionCategoryLists!= null ) {
                    if (SPUtil.getBoolean("is_login")) {
                        // Only ids 9 and 10 call modifyUserInfo. Any other id in question_bank
                        // does nothing here. Both pass the first cet entry, so cet must not be
                        // empty or first() throws.
                        if (questionCategoryLists.question_bank.contains(questionCategoryId)) {
                            if (questionCategoryId == 9) {
                                getViewModel().modifyUserInfo(getContext(), questionCategoryLists.cet.first(), questionCategoryId)
                            }
                            if (questionCategoryId == 10) {
                                getViewModel().modifyUserInfo(getContext(), questionCategoryLists.cet.first(), questionCategoryId)
                            }
                        } else {
                            currentChild = JumpUtils.isJumpMin(questionCategoryId)
                            // A params type of "1" sends the user to a WeChat mini program. This
                            // needs the WeChat app installed, and otherwise only a toast is shown.
                            // Any other type requests the question category, which requires login.
                            if (currentChild?.params?.type == "1") {
                                //先判断是否安装微信，安装才能小程序跳转，否则提示安装微信
                                val isInstallWx: IWXAPI? = WeChatUtil.regToWx(getContext())
                                if (isInstallWx!!.isWXAppInstalled) {
                                    WeChatUtil.miniProgram(
                                        isInstallWx,
                                        currentChild?.params?.extend_val,
                                        currentChild?.params?.page
                                    )

                                } else {
                                    ToastUtils.showToastSafe("您还未安装微信客户端")
                                }
                            } else {
                                if (SPUtil.getBoolean("is_login")) {
                                    getViewModel().questionCategory(
                                        getContext(),
                                        questionCategoryId
                                    )
                                } else {
                                    val intent = Intent(getContext(), LoginActivity::class.java)
                                    getContext().startActivity(intent)
                                }

                            }
                        }
                    } else {
                        val loginIntent = Intent(getContext(), LoginActivity::class.java)
                        getContext().startActivity(loginIntent)
                        currentChild = JumpUtils.isJumpMin(questionCategoryId)
                        if (currentChild?.params?.type == "1") {
                            //先判断是否安装微信，安装才能小程序跳转，否则提示安装微信
                            val isInstallWx: IWXAPI? = WeChatUtil.regToWx(getContext())
                            if (isInstallWx!!.isWXAppInstalled) {
                                WeChatUtil.miniProgram(
                                    isInstallWx,
                                    currentChild?.params?.extend_val,
                                    currentChild?.params?.page
                                )

                            } else {
                                ToastUtils.showToastSafe("您还未安装微信客户端")
                            }
                        } else {
                            if (SPUtil.getBoolean("is_login")) {
                                getViewModel().questionCategory(
                                    getContext(),
                                    questionCategoryId
                                )
                            } else {
                                val intent = Intent(getContext(), LoginActivity::class.java)
                                getContext().startActivity(intent)
                            }

                        }
                    }
                } else {
                    currentChild = JumpUtils.isJumpMin(questionCategoryId)
                    if (currentChild?.params?.type == "1") {
                        //先判断是否安装微信，安装才能小程序跳转，否则提示安装微信
                        val isInstallWx: IWXAPI? = WeChatUtil.regToWx(getContext())
                        if (isInstallWx!!.isWXAppInstalled) {
                            WeChatUtil.miniProgram(
                                isInstallWx,
                                currentChild?.params?.extend_val,
                                currentChild?.params?.page
                            )

                        } else {
                            ToastUtils.showToastSafe("您还未安装微信客户端")
                        }
                    } else {
                        if (SPUtil.getBoolean("is_login")) {
                            getViewModel().questionCategory(
                                getContext(),
                                questionCategoryId
                            )
                        } else {
                            val intent = Intent(getContext(), LoginActivity::class.java)
                            getContext().startActivity(intent)
                        }

                    }

                }
            }
            R.id.ib_back -> {
                val secretCoupon = getViewModel().secretCoupon.value
                if (secretCoupon != null && secretCoupon.is_popup() == 1 && secretCoupon.popup_params?.is_exit_popup() == 1) {
                    // The leave popup needs is_popup() == 1 and is_exit_popup() == 1, and appears
                    // at most once a day per coupon id. In every other case back simply finishes.
                    if (!CouponSpUtils.hasShownToday("key_pirvate_coupon_last_leave_date", secretCoupon.id)) {
                        CouponPopUtils.showLeaveCouponPop(this, getBind().mroot, getViewModel().secretCoupon.value!!)
                        // Claiming from the leave popup uses result type 2 and passes 0 where the
                        // get-coupon button passes course_id.
                        CouponPopUtils.setConfirmClickListener { courseCouponId, payPrice ->
                            ToastUtils.showToastSafe("领取优惠券")
                            getViewModel()?.setCouponResType(2)
                            getViewModel()?.getCourseCoupon(
                                getLoading(),
                                this@CoursesDetailActivity,
                                courseCouponId,
                                0,
                                getViewModel().courseDetailBean.value?.course?.name ?:"",
                                payPrice
                            )
                        }

                        // Only cancel closes the screen. Confirm keeps the user on the page.
                        CouponPopUtils.setCancelListenerClickListener {
                            finish()
                        }


                        // Marked as shown as soon as the popup opens, before the user answers.
                        // Dismissing it still suppresses it for the rest of the day for this
                        // coupon id. A missing id is recorded as 0.
                        CouponSpUtils.markShownToday("key_pirvate_coupon_last_leave_date",getViewModel().secretCoupon.value?.id ?: 0)
                    } else {
                        finish()
                    }
                } else {
                    finish()
                }

            }
            // Each tab switch updates the portrait views and their _hor counterparts together, so
            // both orientations show the same tab.
            R.id.tv_choose_pintuan,R.id.tv_choose_pintuan_hor -> {
                showPintuan()
                getBind().clPintuan.visibility = View.VISIBLE
                getBind().clCoupon.visibility = View.GONE
                getBind().tvBuy.visibility = View.VISIBLE
                // This label is read again at 373 to route the buy tap to pintuanBuy.
                getBind().tvBuy.setText("发起拼团")
                getBind().clTab.setBackgroundResource(R.mipmap.tab_select_left_bg)
                getBind().clTabHor.setBackgroundResource(R.mipmap.tab_select_left_bg)
                getBind().clPintuanHor.visibility = View.VISIBLE
                getBind().clCouponHor.visibility = View.GONE
            }
            R.id.tc_choose_coupon,R.id.tv_choose_coupon_hor -> {
                showCoupon()
                getBind().clCoupon.visibility = View.VISIBLE
                getBind().clPintuan.visibility = View.GONE
                getBind().tvBuy.visibility = View.VISIBLE
                getBind().llPintuan.visibility = View.GONE
                getBind().clCouponHor.visibility = View.VISIBLE
                getBind().clPintuanHor.visibility = View.GONE
                getBind().clTab.setBackgroundResource(R.mipmap.tab_select_right_bg)
                getBind().clTabHor.setBackgroundResource(R.mipmap.tab_select_right_bg)
            }
            //发起拼团
            R.id.ll_pintuan_buy -> {
                UmengEvent.recordCouresBuy(
                    course_id,
                    getViewModel().courseDetailBean.value?.course?.name ?: "",
                    "拼团购买",
                    getContext()
                )
                pintuanBuy()
            }
            R.id.ib_right -> {
                if (ButtonUtils.isFastDoubleClick(-1, 1000L)) return
                CommonPopUtils.showCourseDetailWithPic(
                    getContext(),
                    course_id,
                    getViewModel().courseDetailBean.value?.course?.name ?: "",
                    getBind().rootView,
                    getViewModel().courseDetailBean.value?.course?.invite_beans ?: "0",
                    fisrtTeacher + "  " + sectionCount,
                    getViewModel().courseDetailBean.value?.course?.study_end_date ?: "",
                    sectionCount, teacherString,
                    getViewModel().courseDetailBean.value?.course?.cover ?: ""
                )
            }
            R.id.ll_help_get_course -> {
                if (SPUtil.getBoolean("is_login")) {
                    CommonPopUtils.showCommonGreenPop(
                        getContext() as Activity,
                        "组队领课规则",
                        "1、${getViewModel().courseDetailBean.value?.team_buy?.validity}小时内人数不足${getViewModel().courseDetailBean.value?.team_buy?.limit_count}人，则组队失败\n2、组队期间不能手动结束组队\n3、组队成功后，所有队员均可免费获得课程\n4、同一账号最多能加入2个组队中的队伍",
                        "取消",
                        "创建队伍",
                        3
                    )
                    // The listener is set after the popup is shown. Team id 0 is sent when the
                    // detail has no team_buy.
                    CommonPopUtils.setRightClickListener {
                        getViewModel().teamBuyApply(
                            getLoading(),
                            getContext(),
                            getViewModel().courseDetailBean.value?.team_buy?.id ?: 0
                        )
                    }
                } else {
                    startActivity(Intent(getContext(), LoginActivity::class.java))
                }
            }
            R.id.ll_buy_help -> {
                if (ButtonUtils.isFastDoubleClick(-1, 1000L)) return
                if (!SPUtil.getBoolean("is_login")) {
                    val intent = Intent(getContext(), LoginActivity::class.java)
                    startActivity(intent)
                } else {
                    if (getViewModel().courseDetailBean.value?.course != null) {
                        val intent = Intent(getContext(), OrderBuyActivity::class.java)
                        // The cast requires the course object to implement Serializable, or it
                        // throws ClassCastException before the intent is sent.
                        intent.putExtra("bean", getViewModel().courseDetailBean.value?.course as Serializable?)
                        intent.putExtra("buytype", "0")
                        // stream_id may be null here, but orderFree at 324 falls back to "0"
                        // instead.
                        intent.putExtra("stream_id", stream_id)
                        intent.putExtra("is_refund", isRefund)
                        startActivity(intent)
                    }
                }

            }
            R.id.ll_buy -> {
                if (ButtonUtils.isFastDoubleClick(-1, 1000L)) return
                if (!SPUtil.getBoolean("is_login")) {
                    val intent = Intent(getContext(), LoginActivity::class.java)
                    startActivity(intent)
                } else {
                    // Elvis binds tighter than ==, so this reads (is_free() ?: "") == "1". A
                    // missing course or flag counts as paid and falls through to OrderBuyActivity.
                    if (getViewModel().courseDetailBean.value?.course?.is_free() ?: "" == "1") {
                        getViewModel().orderFree(
                            getLoading(),
                            getContext(),
                            course_id,
                            stream_id ?: "0",
                            getBind().rootView,
                            getViewModel().courseDetailBean.value?.course?.name ?: ""
                        )
                    } else {
                        if (getViewModel().courseDetailBean.value?.course != null) {
                            val intent = Intent(getContext(), OrderBuyActivity::class.java)
                            intent.putExtra("bean", getViewModel().courseDetailBean.value?.course as Serializable?)
                            intent.putExtra("buytype", "0")
                            intent.putExtra("stream_id", stream_id)
                            intent.putExtra("is_refund", isRefund)
                            startActivity(intent)
                        }
                    }
                }
            }
            R.id.tv_yu_yue_hor -> {
                if (ButtonUtils.isFastDoubleClick(-1, 1000L)) return
                if (!SPUtil.getBoolean("is_login")) {
                    val intent = Intent(getContext(), LoginActivity::class.java)
                    startActivity(intent)
                } else {
                    // In reserve mode the request is sent only while isReserveStatus is "0". Once
                    // reserved, the tap does nothing.
                    if (isReserve) {
                        if (isReserveStatus == "0") {
                            getViewModel().postUsercourseReserve(getLoading(), getContext(), course_id)
                        }
                    } else {
                        // Read as (is_buy() ?: "0") == "0". A missing course or flag counts as not
                        // bought, and only a value other than "0" opens the study section.
                        if (getViewModel().courseDetailBean.value?.course?.is_buy() ?: "0" == "0") {
                            if (getViewModel().courseDetailBean.value?.course?.is_free() ?: "" == "1") {
                                getViewModel().orderFree(
                                    getLoading(),
                                    getContext(),
                                    course_id,
                                    stream_id ?: "0",
                                    getBind().rootView,
                                    getViewModel().courseDetailBean.value?.course?.name ?: ""
                                )
                            } else {
                                // The purchase route is chosen by the label currently on tvBuy,
                                // not by a flag. The tab handlers set that label, for example
                                // "发起拼团" at 234, so changing a label string changes which action
                                // this button takes.
                                if (getBind().tvBuy.text == "领券购买") {
                                    // Result type 2 marks a claim made on the way to buying, and
                                    // the get-coupon buttons at 427 use 1. The expiry is passed as
                                    // end_time converted to Long, or 0 when absent.
                                    getViewModel().setCouponResType(2)
                                    getViewModel().getCourseCoupon(
                                        getLoading(),
                                        getContext(),
                                        coupon_id,
                                        course_id,
                                        getViewModel().courseDetailBean.value?.course?.name ?:"",
                                        getViewModel().courseDetailBean.value?.coupon?.end_time?.toLong() ?: 0
                                    )
                                } else {
                                    if (getBind().tvBuy.text == "发起拼团") {
                                        pintuanBuy()
                                    } else {
                                        if (getViewModel().courseDetailBean.value?.course != null) {
                                            val intent = Intent(getContext(), OrderBuyActivity::class.java)
                                            intent.putExtra(
                                                "bean",
                                                getViewModel().courseDetailBean.value?.course as Serializable?
                                            )
                                            intent.putExtra("buytype", "0")
                                            intent.putExtra("stream_id", stream_id)
                                            intent.putExtra("is_refund", isRefund)
                                            startActivity(intent)
                                        }
                                    }
                                }

                            }
                        } else {
                            //进入视频播放界面
                            getViewModel().userStudySection(getLoading(), getContext(), course_id)
                        }
                    }
                }
            }
            R.id.tv_zixun -> {
                if (ButtonUtils.isFastDoubleClick(-1, 1000L)) return
                // Calling toString on a null group number records the text "null" rather than
                // skipping the event.
                UmengEvent.recordGroup(
                    getViewModel().courseDetailBean.value?.course?.consult_group?.group_no.toString(),
                    getContext()
                )
                // The service id is also turned into text, so a missing service passes "null".
                CommonPopUtils.showZiXunPop(
                    this,
                    getBind().rootView,
                    getViewModel().courseDetailBean.value?.course?.service?.wx_qrcode,
                    getViewModel().courseDetailBean.value?.course?.service?.id.toString()
                )
            }
            R.id.tv_official_accounts -> {
                if (ButtonUtils.isFastDoubleClick(-1, 1000L)) return
                UmengEvent.recordGroup(
                    getViewModel().courseDetailBean.value?.course?.official_account?.id ?: "",
                    getContext()
                )
                CommonPopUtils.showOfficialAccountsPop(
                    this,
                    getBind().rootView,
                    getViewModel().courseDetailBean.value?.course?.official_account?.account_qrcode,
                    getViewModel().courseDetailBean.value?.course?.official_account?.id.toString()
                )
            }
            R.id.tv_get_coupon,R.id.tv_get_coupon_hor -> {
                if (ButtonUtils.isFastDoubleClick(-1, 1000L)) return
                if (SPUtil.getBoolean("is_login")) {
                    getViewModel().setCouponResType(1)
                    getViewModel().getCourseCoupon(
                        getLoading(),
                        getContext(),
                        coupon_id,
                        course_id,
                        getViewModel().courseDetailBean.value?.course?.name ?: "",
                        getViewModel().courseDetailBean.value?.coupon?.end_time?.toLong() ?: 0
                    )
                } else {
                    val intent = Intent(getContext(), LoginActivity::class.java)
                    startActivity(intent)
                }
            }
            R.id.tv_ban_qun -> {
                if (ButtonUtils.isFastDoubleClick(-1, 1000L)) return
                // The group number is kept in the groupNo field as well as being passed to
                // joinQQGroup. Missing values become empty strings.
                groupNo = getViewModel().courseDetailBean.value?.course?.consult_group?.group_no ?: ""
                JudgeApplicationIsExistUtils.joinQQGroup(
                    this, getViewModel().courseDetailBean.value?.course?.consult_group?.android_key ?: "",
                    groupNo
                )
            }
            R.id.tv_yu_yue -> {
                if (ButtonUtils.isFastDoubleClick(-1, 1000L)) return
                UmengEvent.recordGroup(
                    getViewModel().courseDetailBean.value?.course?.reserve_group?.group_no ?: "",
                    getContext()
                )
                // Unlike the other consult buttons, this one does not check for a fast double tap
                // before recording the event and entering class.
                enterClass()
            }

            else -> {

            }
        }
    }
}
