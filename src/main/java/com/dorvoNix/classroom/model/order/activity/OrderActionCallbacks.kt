package com.dorvoNix.classroom.model.order.activity

import android.content.Context
import android.content.Intent
import com.dorvoNix.classroom.bean.BaseBean
import com.dorvoNix.classroom.bean.EvaluateTagBean
import com.dorvoNix.classroom.model.course.activity.CoursesDetailActivity
import com.dorvoNix.classroom.model.mine.fragment.MyOrderFragment
import com.dorvoNix.classroom.utils.MyEvent
import com.dorvoNix.classroom.utils.ToastUtils
import com.dorvoNix.classroom.widget.ConfirmDialog
import com.fancy.rxretrofit.callback.BaseCallBack
import org.greenrobot.eventbus.EventBus

/*
 * The order actions (cancel, confirm receipt, evaluate, study, evaluation tags) are sent from four
 * screens: MyOrderFragment, MyOrderHistoryListActivity, PintuanOrderHistoryListActivity and
 * OrderDetailActivity. Each callback takes the screen that sent it (and, where the screen passes
 * them, the confirm dialog to close and the context for messages) and brings that screen up to
 * date: the lists reload from page 1, the detail reloads and tells the order lists (MyEvent 8).
 */

/** The context a screen passed, or the screen itself (an activity, or a fragment's activity). */
private fun contextOf(host: Any): Context? = when (host) {
    is Context -> host
    is MyOrderFragment -> host.activity
    else -> null
}

/** Reloads the screen's orders after one of them changed. */
private fun reloadOrders(host: Any) {
    when (host) {
        is MyOrderFragment -> {
            host.newActivity?.getOrderStatusList()
            host.setCurrentPage(1)
            host.getMyOrder()
        }
        is MyOrderHistoryListActivity -> {
            host.setCurrentPage(1)
            host.userOrderHistoricalList()
        }
        is PintuanOrderHistoryListActivity -> {
            host.setCurrentPage(1)
            host.userOrderGroupHistoricalList()
        }
        is OrderDetailActivity -> {
            host.orderDetail()
            EventBus.getDefault().post(MyEvent(8))
        }
    }
}

/** Shows the server's message and reloads; the dialog, when one was handed over, closes. */
open class OrderChangedCallback(
    private val host: Any,
    private val dialog: ConfirmDialog? = null,
    context: Context? = contextOf(host)
) : BaseCallBack<BaseBean<Any?>>(context) {
    override fun onSuccess(data: BaseBean<Any?>?) {
        data?.msg?.let { ToastUtils.showToastSafe(it) }
        dialog?.dismiss()
        reloadOrders(host)
    }

    override fun onError(status: String?, msg: String?) {
        msg?.let { ToastUtils.showToastSafe(it) }
    }
}

/** 取消订单 */
class OrderPaymentCancelCallback(host: Any, dialog: ConfirmDialog? = null, context: Context? = contextOf(host)) :
    OrderChangedCallback(host, dialog, context)

/** 确认收货 */
class OrderPaymentConfirmCallback(host: Any, dialog: ConfirmDialog? = null, context: Context? = contextOf(host)) :
    OrderChangedCallback(host, dialog, context)

/** 评价提交: also closes the evaluation popup. */
class UserOrderEvaluateCallback(private val host: Any, context: Context? = contextOf(host)) :
    OrderChangedCallback(host, null, context) {
    override fun onSuccess(data: BaseBean<Any?>?) {
        when (host) {
            is MyOrderFragment -> host.mPopWindow?.dissmiss()
            is MyOrderHistoryListActivity -> host.mPopWindow?.dissmiss()
            is PintuanOrderHistoryListActivity -> host.mPopWindow?.dissmiss()
            is OrderDetailActivity -> host.mPopWindow?.dissmiss()
        }
        super.onSuccess(data)
    }
}

/**
 * 学习课程: once the study request succeeds, the course the screen last acted on opens.
 */
class UserStudySectionCallback(private val host: Any, context: Context? = contextOf(host)) :
    BaseCallBack<BaseBean<Any?>>(context) {
    override fun onSuccess(data: BaseBean<Any?>?) {
        val courseId = when (host) {
            is MyOrderFragment -> host.courseId
            is MyOrderHistoryListActivity -> host.courseId
            is PintuanOrderHistoryListActivity -> host.courseId
            is OrderDetailActivity -> host.course_id
            else -> return
        }
        val context = contextOf(host) ?: return
        context.startActivity(Intent(context, CoursesDetailActivity::class.java).putExtra("course_id", courseId))
        data?.msg?.let { ToastUtils.showToastSafe(it) }
    }
}

/**
 * 评价标签: the tags become the screen's list (checkInfo maps the selected positions through it)
 * and the evaluation popup opens with them.
 */
class EvaluateTagCallback(private val host: Any, context: Context? = contextOf(host)) :
    BaseCallBack<BaseBean<MutableList<EvaluateTagBean>>>(context) {
    override fun onSuccess(data: BaseBean<MutableList<EvaluateTagBean>>?) {
        val tags: List<EvaluateTagBean> = data?.data ?: ArrayList()
        when (host) {
            is MyOrderFragment -> {
                host.list = tags
                host.showPinjiaPop(tags)
            }
            is PintuanOrderHistoryListActivity -> {
                host.list = tags
                host.showPinjiaPop(tags)
            }
            is OrderDetailActivity -> {
                host.list = tags
                host.showPinjiaPop(tags)
            }
        }
    }
}
