/*
 * Loads the lucky-bag settings into the view model's luckBag and shows the lucky-bag pop. Its
 * confirm button is routed by btn_style: 1 opens course details, 2 sends a share message and a
 * barrage, and 3 joins the bag. Only join_number and join_params are copied from the reply.
 * luckBag must already exist, since it is passed with !! and throws otherwise.
 */
package com.dorvoNix.classroom.model.live.fragment

import android.content.Context
import android.content.Intent
import androidx.constraintlayout.widget.ConstraintLayout
import com.dorvoNix.classroom.R
import com.dorvoNix.classroom.bean.LuckyBag
import com.dorvoNix.classroom.model.course.activity.CoursesDetailActivity
import com.dorvoNix.classroom.utils.pop.CommonPopUtils
import unnamed.MyCallBack

/**
 * 获取红包配置回调
 */
class LuckyBagCallback2(private val fragment: ChatInteract2Fragment, context: Context) : MyCallBack<LuckyBag>(context) {

    override fun onSuccess(response: LuckyBag?) {

        // Other luckBag fields keep their earlier values; a null reply leaves luckBag unchanged,
        // but the pop is still shown.
        response?.let {
            fragment.liveVideoViewModel?.luckBag?.apply {
                this.join_number = response.join_number
                this.join_params = response.join_params
            }
        }

        CommonPopUtils.showLuckybagPop(
            fragment.requireContext(),
            fragment.view!!.findViewById<ConstraintLayout>(R.id.rootView),
            fragment.liveVideoViewModel?.luckBag!!
        )

        //查看中奖记录
        CommonPopUtils.setLookAwardRecordListener {
        }

        //设置按钮监听
        CommonPopUtils.setConfirmClickListener { btn_style, courseId ->
            when (btn_style) {
                1 -> {
                    //立即购买
                    //打开详情商品
                    val intent = Intent(fragment.context, CoursesDetailActivity::class.java)
                    // An empty courseId falls back to the live course's course_id; a non-empty one
                    // must be numeric, or toInt throws.
                    if (courseId.isNullOrEmpty())
                        intent.putExtra("course_id", fragment?.liveVideoViewModel?.courseBean?.course_id)
                    else
                        intent.putExtra("course_id", courseId.toInt())
                    fragment.startActivity(intent)
                }
                2 -> {
                    //分享好友
                    if (!courseId.isNullOrEmpty()) {
                        fragment?.sendMsg(courseId)
                        fragment?.luckyBagBarrage()
                    }
                }
                3 -> {

                    //参与免单
                    if (!courseId.isNullOrEmpty()) {
                        // Storing courseId in joinCourseId lets LuckyBagBarrageCallback2 reuse it
                        // for its auto-join; an empty courseId keeps the earlier joinCourseId.
                        fragment?.joinCourseId = courseId.toInt()
                    }
                    fragment?.joinLuckyBag(fragment.joinCourseId)

                }
            }
        }
    }
}

class LuckyBagCallback constructor(
    private val fragment: ChatInteractFragment,
    mContext: Context?
) : MyCallBack<LuckyBag>(mContext) {
    override fun onSuccess(response: LuckyBag?) {
        response?.let {
            fragment.liveVideoViewModel?.luckBag?.join_number = it.join_number
            fragment.liveVideoViewModel?.luckBag?.join_params = it.join_params
        }
        CommonPopUtils.showLuckybagPop(
            fragment.requireContext(),
            fragment.view!!
                .findViewById(R.id.rootView),
            fragment.liveVideoViewModel?.luckBag!!
        )
        // Here the listeners are assigned as properties, with ConfirmClickListener holding the
        // fragment, rather than set through lambdas.
        CommonPopUtils.lookAwardRecordListener = AwardRecordListener
        CommonPopUtils.confirmClickListener = ConfirmClickListener(fragment)

    }

}
