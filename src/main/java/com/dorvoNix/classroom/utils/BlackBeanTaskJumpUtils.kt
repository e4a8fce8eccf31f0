/*
 * Routes a task's Params to a screen: the page string picks an activity to start from mContext,
 * and for tab targets an event is posted on the default EventBus before TabActivity is started.
 * Null params only show a toast, and page strings that match no branch start nothing.
 */
package com.dorvoNix.classroom.utils

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.dorvoNix.classroom.bean.Params
import com.dorvoNix.classroom.model.blackbean.activity.InviteFriendBuyCourseActivity
import com.dorvoNix.classroom.model.mine.activity.AccountSecurityActivity
import com.dorvoNix.classroom.model.mine.activity.PersonInfoSettingActivity
import com.dorvoNix.classroom.model.tab.activity.TabActivity
import org.greenrobot.eventbus.EventBus

object BlackBeanTaskJumpUtils {

    fun jump(it: Params?, mContext: Context, activity: Activity) {
        if (it == null) {
            // Returns before any field is read, so the toast is the only effect.
            ToastUtils.showToastSafe("暂无数据")
            return
        }

        when (it.page) {
            "third/bind" -> {
                mContext.startActivity(Intent(mContext, AccountSecurityActivity::class.java))
            }
            "userinfo/edit" -> {
                mContext.startActivity(Intent(mContext, PersonInfoSettingActivity::class.java))
            }
            "tabbar" -> {
                // value 选择要切换到的标签页
                val value = it.value
                // Only "0" and "1" are handled, and each posts a different MyEvent code; any other
                // value posts nothing and starts nothing.
                if (value == "0") {
                    val intent = Intent(mContext, TabActivity::class.java)
                    EventBus.getDefault().post(
                        MyEvent(
                            4
                        )
                    )
                    mContext.startActivity(intent)
                } else if (value == "1") {
                    val intent = Intent(mContext, TabActivity::class.java)
                    EventBus.getDefault().post(
                        MyEvent(
                            2
                        )
                    )
                    mContext.startActivity(intent)
                }
            }
            "bean/inviteFriend" -> {
                //邀请好友购买课程
                mContext.startActivity(Intent(mContext, InviteFriendBuyCourseActivity::class.java))
            }
        }

    }

}
