/*
 * Shows one bean-goods item whose id comes from the launching intent, and lets the user start
 * buying it with their bean balance. loadViewLayout sets the layout, the click and scroll
 * listeners, and two recycler lists that share one adapter. loadData reads the cached user detail
 * and the id, then requests the goods info. On success the callback stores the item, fills the
 * text views and the image banner, and refills the shared content list. The confirm button
 * compares the item's bean price against the cached balance and either opens the order screen or
 * shows a toast.
 */
package com.dorvoNix.classroom.model.blackbean.activity

import android.content.Intent
import android.content.res.Configuration
import android.graphics.Typeface
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.fastjson.JSONObject
import com.fancy.rxretrofit.HttpClient
import com.gyf.immersionbar.ImmersionBar
import com.dorvoNix.classroom.R
import com.dorvoNix.classroom.base.BaseActivity
import com.dorvoNix.classroom.bean.UserDetailBean
import com.dorvoNix.classroom.common.adapter.OnlyImagView2Adapter
import com.dorvoNix.classroom.ui.blackbean.activity.BlackBeanOrderBuyActivity
import com.dorvoNix.classroom.ui.blackbean.adapter.ImageAdapter
import com.dorvoNix.classroom.model.blackbean.bean.BeanGoods
import com.dorvoNix.classroom.net.Api
import com.dorvoNix.classroom.utils.CacheUtil
import com.dorvoNix.classroom.utils.ToastUtils
import com.youth.banner.Banner
import com.youth.banner.listener.OnPageChangeListener
import java.io.Serializable
import unnamed.MyCallBack

class BlackBeanShopDetailActivity : BaseActivity(), View.OnClickListener {

    /**
     * Cached user detail read in loadData, used only for balance_beans when confirm is clicked.
     */
    private var detailBean: UserDetailBean? = null
    var adapter: OnlyImagView2Adapter? = null
    var goodsInfo: BeanGoods? = null
    /**
     * Stays -1 when the intent has no "bean_goods_id" extra, and the request still sends it.
     */
    private var beanGoodsId: Int = -1


    override fun loadViewLayout() {
        head_title = 8
        setContentView(R.layout.activity_bean_shop_detail)
        when (resources.configuration.orientation) {
            Configuration.ORIENTATION_PORTRAIT -> {

            }

            Configuration.ORIENTATION_LANDSCAPE -> {


            }
        }

        // The property initializers, including contentUrls, have already run, so initRecycleView
        // can hand the list to the adapter.
        initListener()
        initRecycleView()
    }


    private fun initListener() {
        findViewById<ImageView>(R.id.iv_back).setOnClickListener(this)
        findViewById<ImageView>(R.id.iv_back2).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_confirm).setOnClickListener(this)

        // Fade the title bar in between a scroll offset of 100 and 200
        findViewById<NestedScrollView>(R.id.scroll_view).setOnScrollChangeListener { v: View?, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int ->

            if (scrollY < 100) {
                findViewById<ConstraintLayout>(R.id.cl_shop_title).visibility = View.GONE
            } else {
                findViewById<ConstraintLayout>(R.id.cl_shop_title).visibility = View.VISIBLE
                if (scrollY < 200) {
                    // Worked numbers: scrollY 100 gives alpha 0, 150 gives 1 - 50/100 = 0.5, and
                    // 199 gives 0.99. Below 100 the bar is gone, and from 200 on it is fully
                    // opaque.
                    findViewById<ConstraintLayout>(R.id.cl_shop_title).alpha = 1 - (200.00f - scrollY) / 100.0f
                } else {
                    findViewById<ConstraintLayout>(R.id.cl_shop_title).alpha = 1F
                }
            }
        }
    }


    private fun initRecycleView() {
        adapter = OnlyImagView2Adapter(contentUrls)
        findViewById<RecyclerView>(R.id.recycler_view).adapter = adapter
        // Both lists get the same adapter and so show the same content URLs, presumably one per
        // orientation pane, but each RecyclerView still needs its own layout manager.
        findViewById<RecyclerView>(R.id.recycler_view2).adapter = adapter
        findViewById<RecyclerView>(R.id.recycler_view).layoutManager =
            LinearLayoutManager(mContext)
        findViewById<RecyclerView>(R.id.recycler_view2).layoutManager =
            LinearLayoutManager(mContext)
    }


    /**
     * The success callback clears and refills this same list instead of reassigning it, then
     * notifies the adapter that was built with it.
     */
    var contentUrls: MutableList<String>? = mutableListOf()


    override fun loadData() {
        detailBean = CacheUtil.getUserDetailBean()

        beanGoodsId = intent.getIntExtra("bean_goods_id", -1)
        getBeanGoodsInfo()
    }


    private fun getBeanGoodsInfo() {
        var obj = JSONObject()
        obj.put("bean_goods_id", beanGoodsId)
        // Nothing is updated when the model is null, so the views keep their layout defaults.
        HttpClient.request(loading, Api.getInstance().beanGoodsInfo(obj), object : MyCallBack<BeanGoods>(mContext) {
            override fun onSuccess(model: BeanGoods?) {
                if (model != null) {
                    this@BlackBeanShopDetailActivity.goodsInfo = model

                    findViewById<TextView>(R.id.tv_name).text = model.title
                    findViewById<TextView>(R.id.tv_name2).text = model.title
                    findViewById<TextView>(R.id.tv_stocks).text = "剩余${model.stocks}件"
                    findViewById<TextView>(R.id.tv_bean_count).text = model.beans
                    findViewById<TextView>(R.id.tv_bean_count).typeface =
                        Typeface.createFromAsset(mContext?.assets, "fonts/DIN-Medium.otf")
                    findViewById<TextView>(R.id.tv_sales).text = "已兑${model.sales}件"

                    // Set to page 1 before the banner is bound. For example, 5 images gives "1/5".
                    findViewById<TextView>(R.id.tv_current_page).text = "1/${model.images.size}"


                    // Clear first so a repeated success does not append duplicate content rows.
                    contentUrls?.clear()
                    contentUrls?.addAll(model.content)
                    adapter?.notifyDataSetChanged()



                    // The lifecycle observer ties the banner to this activity's lifecycle.
                    // Auto-loop is off, so pages change only when the user swipes.
                    findViewById<Banner<String, ImageAdapter>>(R.id.banner).addBannerLifecycleObserver(this@BlackBeanShopDetailActivity)//添加生命周期观察者
                        .isAutoLoop(false).setAdapter(ImageAdapter(model.images))

                    findViewById<Banner<String, ImageAdapter>>(R.id.banner).addOnPageChangeListener(object :
                        OnPageChangeListener {
                        override fun onPageScrolled(
                            position: Int,
                            positionOffset: Float,
                            positionOffsetPixels: Int
                        ) {
                        }

                        override fun onPageSelected(position: Int) {
                            // position is zero-based, so position 2 of 5 images shows "3/5".
                            findViewById<TextView>(R.id.tv_current_page).text =
                                "${position + 1}/${model.images.size}"
                        }

                        override fun onPageScrollStateChanged(state: Int) {
                        }
                    })
                }
            }
        })
    }

    /**
     * The passed colour is ignored. Bars are always white, with dark status icons.
     */
    override fun initImmersionBar(statusColorInt: Int) {
        ImmersionBar.with(this).statusBarColor(R.color.white).navigationBarColor(R.color.white)
            .statusBarDarkFont(true).fitsSystemWindows(true).init()
    }

    override fun onClick(v: View?) {
        var source = v?.id
        when (source) {
            // Both back icons, one per title bar, close the screen.
            R.id.iv_back -> finish()
            R.id.iv_back2 -> finish()
            R.id.tv_confirm -> {


                // The price string is parsed to Int, and a missing item, price or balance counts
                // as 0. For example, price "300" against a balance of 250 fails the check and
                // shows the toast, while 250 against 250 passes.
                if ((goodsInfo?.beans?.toInt() ?: 0) <= detailBean?.balance_beans ?: 0) {
                    val intent = Intent(this, BlackBeanOrderBuyActivity::class.java)
                    // The item is passed under "bean" as a Serializable extra, so BeanGoods must
                    // implement Serializable for this cast to succeed.
                    intent.putExtra("bean", goodsInfo as Serializable?)
                    startActivity(intent)
                } else {
                    ToastUtils.showToastSafe("黑豆余额不足还不能兑换哦~")
                }


            }
        }
    }

    /**
     * Nothing sets these panes when the activity first starts, because the orientation branches in
     * loadViewLayout are empty. The initial state comes from the layout, and this method only
     * reacts to later rotations.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)

        // 检查屏幕的方向：横向或者竖向
        if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // 切换为横向时候要显示的布局
            findViewById<LinearLayout>(R.id.ll_left).visibility = View.GONE
            // Landscape uses the right-hand scroll pane and the line container, hiding the left
            // column and the single divider.
            findViewById<NestedScrollView>(R.id.ll_right).visibility = View.VISIBLE
            findViewById<View>(R.id.view_line).visibility = View.GONE
            findViewById<LinearLayoutCompat>(R.id.ll_view_line).visibility = View.VISIBLE
        } else {
            // 切换为竖向时候要显示的布局
            findViewById<LinearLayout>(R.id.ll_left).visibility = View.VISIBLE
            // Portrait reverses each of the four visibilities set for landscape.
            findViewById<NestedScrollView>(R.id.ll_right).visibility = View.GONE
            findViewById<View>(R.id.view_line).visibility = View.VISIBLE
            findViewById<LinearLayoutCompat>(R.id.ll_view_line).visibility = View.GONE
        }
    }
}
