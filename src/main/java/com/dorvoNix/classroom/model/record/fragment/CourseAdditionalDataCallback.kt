/*
 * Receives the course's additional data, stores it and its study time on the fragment, and
 * rebuilds the fragment's shortcut menu according to which optional fields the response carries.
 * The menu is a VideoAddAdapter in a one-row grid whose column count equals the number of entries.
 * Each tap is dispatched by the entry's label text, so the labels added here and the when branches
 * must match exactly. Most actions first require the is_login flag and a purchased course, and
 * otherwise send the user to login or to the buy popup.
 */
package com.dorvoNix.classroom.model.record.fragment

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import androidx.recyclerview.widget.GridLayoutManager
import com.dorvoNix.classroom.R
import com.dorvoNix.classroom.bean.LocalData
import com.dorvoNix.classroom.bean.VideoAddBean
import com.dorvoNix.classroom.databinding.FragmentCoursesCatalogRecordBinding
import com.dorvoNix.classroom.ui.download.activity.BatchDownloadActivity
import com.dorvoNix.classroom.model.login.activity.LoginActivity
import com.dorvoNix.classroom.model.question.bean.QuestionListBean
import com.dorvoNix.classroom.ui.record.adapter.VideoAddAdapter
import com.dorvoNix.classroom.utils.ButtonUtils
import com.dorvoNix.classroom.utils.GsonUtil
import com.dorvoNix.classroom.utils.JudgeApplicationIsExistUtils
import com.dorvoNix.classroom.utils.JumpUtils
import com.dorvoNix.classroom.utils.SPUtil
import com.dorvoNix.classroom.utils.ToastUtils
import com.dorvoNix.classroom.utils.pop.CommonPopUtils
import com.dorvoNix.classroom.wxapi.WeChatUtil
import unnamed.MyCallBack

class CourseAdditionalDataCallback(
    private val fragment: CoursesCatalogCommonFragment,
    context: Context?
) : MyCallBack<VideoAddBean>(context) {

    override fun onSuccess(data: VideoAddBean?) {
        fragment.videoAddBean = data
        // Defaults to 0 when the response or its study_time is missing; the evaluate branch
        // compares against this value.
        fragment.studyTime = fragment.videoAddBean?.study_time ?: 0

        // Cleared on every response so that repeated loads do not stack entries; with null data
        // the menu stays empty.
        fragment. videoModeList.clear()
        if (data != null) {
            // Source "1" and "2" exclude each other, so at most one of the group or assistant
            // entries appears.
            if (data.source == "1") {
                fragment. videoModeList.add(LocalData("加入班群", R.mipmap.record_video1))
            }

            if (data.source == "2") {
                fragment.videoModeList.add(LocalData("助教微信", R.mipmap.record_video7))
            }
            fragment.videoModeList.add(LocalData("下载课程", R.mipmap.record_video2))
            if(data.question_category!=null){
                fragment.videoModeList.add(LocalData("题库", R.mipmap.record_video3))
            }
            if (data.official_account!=null){
                fragment.videoModeList.add(LocalData("公众号", R.mipmap.record_video4))
            }
            fragment.videoModeList.add(LocalData("评价", R.mipmap.record_video5))
            // Customer service is only added when there are fewer than four entries. For example,
            // source "1" with no question category or official account gives group, download and
            // evaluate, so service becomes the fourth; with every optional entry present there are
            // five, and service is left out.
            if (fragment.videoModeList.size< 4) fragment.videoModeList.add(LocalData("客服", R.mipmap.record_video6))
        }

        // The grid span equals the entry count so that all entries fit in one row; coerceAtLeast
        // keeps it at 1 for an empty list, because GridLayoutManager rejects a span below 1.
        val modeAdapter = VideoAddAdapter(fragment.videoModeList)
        (fragment.bind as FragmentCoursesCatalogRecordBinding).recyclerViewMode.adapter = modeAdapter
        (fragment.bind as FragmentCoursesCatalogRecordBinding).recyclerViewMode.layoutManager =
            GridLayoutManager(mContext, fragment.videoModeList.size.coerceAtLeast(1))

        // The tapped entry is looked up by position in the same list the adapter was built from,
        // so its name matches the label shown.
        modeAdapter.setOnItemClickListener { _, _, position ->
            val itemName = fragment.videoModeList[position].name

            if (itemName != null) {

                when (itemName) {
                    "客服" -> {
                        // Join the consult QQ group if one is configured, otherwise show the service popup
                        fragment.videoAddBean?.consult_group?.group_no?.let {

                            // A group number that is present but empty falls through to the
                            // service popup below.
                            if (!TextUtils.isEmpty(fragment.videoAddBean?.consult_group?.group_no)) {
                                JudgeApplicationIsExistUtils.joinQQGroup(
                                    fragment.requireContext(), fragment.videoAddBean?.consult_group?.android_key
                                        ?: "", fragment.videoAddBean?.consult_group?.group_no ?: ""
                                )
                                return@setOnItemClickListener

                            }
                        }

                        CommonPopUtils.showZiXunPop(
                            mContext, (fragment.bind as FragmentCoursesCatalogRecordBinding).mroot,
                            fragment.videoAddBean?.service?.wx_qrcode, fragment.videoAddBean?.service?.id.toString()
                        )
                    }

                    "题库" -> {
                        // The question category comes from JSON cached under "question_category",
                        // not from this response.
                        val questionListBean = GsonUtil.GsonToBean(
                            SPUtil.getString("question_category"),
                            QuestionListBean::class.java
                        )
                        val category = questionListBean.category

                        // With no category, the login check is skipped and the flow goes straight
                        // to the jump lookup below.
                        category?.let {
                            if (!SPUtil.getBoolean("is_login")) {
                                fragment.startActivity(Intent(mContext, LoginActivity::class.java))
                                return@setOnItemClickListener
                            } else {
                                // If the fragment's category is in question_bank, ids 9 and 10
                                // update the user info with the first cet entry, and any match
                                // returns without opening the question bank.
                                if (it.question_bank.contains(fragment.questionCategoryId)){
                                    if (fragment.questionCategoryId==9){

                                        fragment.modifyUserInfo(it.cet.first())
                                    }

                                    if (fragment.questionCategoryId==10){
                                        fragment.modifyUserInfo(it.cet.first())
                                    }
                                    return@setOnItemClickListener
                                }
                            }
                        }

                        // The jump target is stored on the fragment. Type "1" opens a WeChat mini
                        // program with extend_val and page, and does so only when WeChat is
                        // installed.
                        fragment. currentChild = JumpUtils.isJumpMin(fragment.questionCategoryId)
                        if (fragment.currentChild?.params?.type == "1") {

                            val wxapi = WeChatUtil.regToWx(mContext)
                            if (!wxapi?.isWXAppInstalled!!) {
                                ToastUtils.showToastSafe("您还未安装微信客户端")
                                return@setOnItemClickListener
                            }
                            WeChatUtil.miniProgram(
                                wxapi,
                                fragment.currentChild?.params?.extend_val,
                                fragment.currentChild?.params?.page
                            )
                            return@setOnItemClickListener

                        }

                        // Reached only when no login redirect, question_bank match or mini program
                        // jump has happened.
                        fragment.  questionCategory(fragment.questionCategoryId)
                    }

                    "加入班群" -> {
                        if (!SPUtil.getBoolean("is_login")) {
                            mContext?.startActivity(Intent(mContext, LoginActivity::class.java))
                        } else if (fragment.isBuy == "0") {
                            fragment.showBuyCoursePop()
                        } else {
                            // Skipped when ButtonUtils.isFastDoubleClick reports a fast repeat
                            // tap, so a double tap does not launch the join twice.
                            if (!ButtonUtils.isFastDoubleClick(-1, 1000)) {
                                // Reads the QQ group from the response captured by this callback
                                // rather than from the fragment field; a missing key or number is
                                // passed as an empty string.
                                JudgeApplicationIsExistUtils.joinQQGroup(
                                    fragment.requireContext(), data?.qq_group?.android_key ?: "",
                                    data?.qq_group?.group_no ?: ""
                                )
                            }
                        }
                    }

                    "下载课程" -> {
                        if (!SPUtil.getBoolean("is_login")) {
                            mContext?.startActivity(Intent(mContext, LoginActivity::class.java))
                        } else if (fragment.isBuy == "0") {
                            fragment.showBuyCoursePop()
                        } else {
                            // The batch download screen receives the course id, plus the cover and
                            // name from the fragment's course bean.
                            val intent = Intent(mContext, BatchDownloadActivity::class.java)
                            intent.putExtra("course_id", fragment.courseId)
                            intent.putExtra("cover", fragment.courseBean?.cover)
                            intent.putExtra("name", fragment.courseBean?.name)
                            fragment.startActivity(intent)
                        }
                    }

                    "公众号" -> {
                        // The QR code and id come from the fragment's courseBean, while the
                        // response's official_account only decided whether this entry appears.
                        CommonPopUtils.showOfficialAccountsPop(
                            mContext,
                            (fragment.bind as FragmentCoursesCatalogRecordBinding).mroot,
                            fragment.courseBean?.official_account?.account_qrcode,
                            fragment.courseBean?.official_account?.id
                        )
                    }

                    "助教微信" -> {
                        //助教微信
                        if (!SPUtil.getBoolean("is_login")) {
                            mContext?.startActivity(Intent(mContext, LoginActivity::class.java))
                        } else if (fragment.isBuy == "0") {
                            fragment.showBuyCoursePop()
                        } else {
                            if (!ButtonUtils.isFastDoubleClick(-1, 1000)) {
                                // Type "1" shows the official account popup and type "2" the
                                // consult popup, both with the customer's QR code; any other type
                                // does nothing.
                                val customType = data?.customer?.type
                                if (customType == "1") {
                                    CommonPopUtils.showOfficialAccountsPop(
                                        mContext,
                                        (fragment.bind as FragmentCoursesCatalogRecordBinding).mroot,
                                        data?.customer?.wx_qrcode,
                                        data?.customer?.id
                                    )
                                } else if (customType == "2") {
                                    CommonPopUtils.showZiXunPop(
                                        mContext,
                                        (fragment.bind as FragmentCoursesCatalogRecordBinding).mroot,
                                        data?.customer?.wx_qrcode,
                                        data?.customer?.id
                                    )
                                }
                            }
                        }
                    }

                    "评价" -> {
                        if (!SPUtil.getBoolean("is_login")) {
                            mContext?.startActivity(Intent(mContext, LoginActivity::class.java))
                        } else if (fragment.isBuy == "0") {
                            fragment.showBuyCoursePop()
                        } else {
                            if (!ButtonUtils.isFastDoubleClick(-1, 1000)) {
                                // Any is_evaluate value other than 0 is treated as already
                                // evaluated.
                                if (data?.is_evaluate == 0) {
                                  // A missing minimum falls back to 20.
                                  val  min_evaluate_study_time=  data.min_evaluate_study_time ?: 20
                                    // The tip shows the minimum divided by 60 with integer
                                    // division; for example, 1800 shows as 30 and 90 shows as 1.
                                    if (fragment.studyTime < min_evaluate_study_time) {
                                        fragment.showTipsPinjiaPop(
                                            "您需要学习" + min_evaluate_study_time.div(
                                                60
                                            ) + "分钟后才能评价"
                                        )
                                    } else {
                                        fragment.evaluateTag()
                                    }
                                } else {
                                    fragment.showTipsPinjiaPop("您已经评价过该课程")
                                }
                            }
                        }
                    }
                    else -> {
                    }
                }


            }

        }


    }

}
