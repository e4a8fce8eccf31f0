/*
 * Binds the live room's goods popup rows by item type. In init, each of four type constants is
 * mapped to its own row layout, and convert fills that layout from the matching part of the
 * wrapped bean. Coupon rows register their button as a child click, so the host gets those taps
 * through the adapter's item child click listener. The other rows register no child clicks.
 */
package com.dorvoNix.classroom.model.live.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dorvoNix.classroom.R
import com.dorvoNix.classroom.utils.ArithUtil
import com.dorvoNix.classroom.utils.ImageUtil

/**
 * The live room's goods list: courses, coupons (with a claim button, tv_btn_label1), the service
 * contact and bound shop products.
 */
class CartPopAdapter(data: MutableList<MultPopCourseOrCouponBean>?) :
    BaseMultiItemQuickAdapter<MultPopCourseOrCouponBean, BaseViewHolder>(data) {

    /**
     * The when in convert has a branch for exactly these four types, so a new type needs both a
     * layout here and a branch there.
     */
    init {
        addItemType(MultPopCourseOrCouponBean.TYPE_COURSE, R.layout.item_cart_course)
        addItemType(MultPopCourseOrCouponBean.TYPE_COUPON, R.layout.item_cart_coupon)
        addItemType(MultPopCourseOrCouponBean.TYPE_SERVICE, R.layout.item_cart_service)
        addItemType(MultPopCourseOrCouponBean.TYPE_BIND_PRODUCT, R.layout.item_cart_product)
    }

    override fun convert(helper: BaseViewHolder, item: MultPopCourseOrCouponBean?) {
        // A null item or a null wrapped bean returns before any binding, leaving the row's views
        // unchanged.
        val bean = item?.popCourseOrCouponBean ?: return
        when (item.itemType) {
            MultPopCourseOrCouponBean.TYPE_COURSE -> {
                val course = bean.course
                helper.setText(R.id.tv_name, course?.name ?: "")
                // Shows 免费 when is_free is 1. Otherwise it shows ¥ followed by the price passed
                // through ArithUtil.subZero, and a missing course or price passes 0.0.
                helper.setText(
                    R.id.tv_price,
                    if (course?.is_free == 1) "免费" else "¥" + ArithUtil.subZero(course?.price ?: 0.0)
                )
                ImageUtil.LoadImage(mContext, course?.cover, helper.getView<ImageView>(R.id.iv_cover))
            }
            MultPopCourseOrCouponBean.TYPE_COUPON -> {
                val coupon = bean.coupon
                helper.setText(R.id.tv_name, coupon?.name ?: "")
                helper.setText(R.id.tv_price, "¥" + ArithUtil.subZero(coupon?.amount ?: 0.0))
                helper.setText(
                    R.id.tv_limit,
                    "满" + ArithUtil.subZero(coupon?.limit_amount ?: 0.0) + "可用"
                )
                // Unclaimed and in stock: claim; claimed course coupon: use; otherwise claimed or gone.
                val label = when {
                    // The stock test comes first, so a status-0 coupon never reaches the type
                    // test. 去使用 can only show when status is not 0. For example, status 0 with
                    // stock 0 gives 已抢光.
                    coupon?.status == 0 && (coupon.stock) > 0 -> "领取"
                    coupon?.status == 0 -> "已抢光"
                    coupon?.type == 1 -> "去使用"
                    else -> "已领取"
                }
                helper.setText(R.id.tv_btn_label1, label)
                // The click is registered whatever the label says, so the host's child click
                // handler gets taps on every state of the button.
                helper.addOnClickListener(R.id.tv_btn_label1)
            }
            MultPopCourseOrCouponBean.TYPE_SERVICE -> {
                val service = bean.service
                helper.setText(R.id.tv_name, service?.title ?: "")
                ImageUtil.LoadImage(mContext, service?.avatar, helper.getView<ImageView>(R.id.iv_cover))
            }
            MultPopCourseOrCouponBean.TYPE_BIND_PRODUCT -> {
                val product = bean.bind_product
                helper.setText(R.id.tv_name, product?.name ?: "")
                // Unlike course and coupon prices, the product price is not passed through
                // subZero, and a null price leaves just ¥.
                helper.setText(R.id.tv_price, "¥" + (product?.price ?: ""))
                ImageUtil.LoadImage(mContext, product?.cover, helper.getView<ImageView>(R.id.iv_cover))
            }
        }
    }
}
