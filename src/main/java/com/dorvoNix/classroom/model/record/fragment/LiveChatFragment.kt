/*
 * Shows a replay's chat messages in step with playback time. setLiveRoomId fetches the room's
 * messages into list, which originList also references, and queues them all in unShowList. Each
 * onTimeChange from the player then moves messages whose send_time has been reached into showList,
 * the list the adapter renders. The isFirst flag is set on a new fetch or a backward seek, and it
 * makes the next tick rebuild showList instead of appending to it. tv_more appears when new
 * messages arrive while the view is not scrolled to the bottom.
 */
package com.dorvoNix.classroom.model.record.fragment

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.fastjson.JSONObject
import com.fancy.rxretrofit.HttpClient
import com.dorvoNix.classroom.R
import com.dorvoNix.classroom.base.BaseFragment
import com.dorvoNix.classroom.model.record.activity.LivePlayBackVideoActivity
import com.dorvoNix.classroom.model.record.adapter.LiveChatAdapter
import com.dorvoNix.classroom.model.record.bean.LivePlayBackMsgBean
import com.dorvoNix.classroom.net.Api
import com.dorvoNix.classroom.net.BaseListBean
import com.dorvoNix.classroom.widget.LinearLayoutManagerWrapper
import kotlinx.android.synthetic.main.fragment_live_chat.*
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import android.view.View
import kotlin.math.abs
import unnamed.MyCallBack

class LiveChatFragment : BaseFragment(), LivePlayBackVideoActivity.TimeChangeListener,
    View.OnClickListener {
    var adapter: LiveChatAdapter? = null
    private var preTime: Long = 0
    /**
     * Every message fetched for the current room, in server order; cleared and refilled on each
     * fetch.
     */
    var list: MutableList<LivePlayBackMsgBean> = mutableListOf()
    private var list2: MutableList<LivePlayBackMsgBean> = mutableListOf()

    /**
     * True until the next time tick has rebuilt showList from scratch.
     */
    var isFirst = true
    var originList: MutableList<LivePlayBackMsgBean> = mutableListOf()
    /**
     * Backs the adapter, so it is only changed on the main thread and always followed by an
     * adapter notify.
     */
    var showList: MutableList<LivePlayBackMsgBean> = mutableListOf()
    /**
     * Fetched messages not yet shown; drained by the incremental path of onTimeChange.
     */
    var unShowList: MutableList<LivePlayBackMsgBean> = mutableListOf()


    override fun getLayoutResourceID(): Int = R.layout.fragment_live_chat


    override fun initData() {

    }

    override fun initView() {

        adapter =
            LiveChatAdapter(showList)
        recycler_view.adapter = adapter
        recycler_view.layoutManager = LinearLayoutManagerWrapper(context)
        // Loading layout stays until the fetch result picks another empty view.
        adapter?.setEmptyView(R.layout.view_custom_live_msg_loading, recycler_view)
        recycler_view.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)

                // Once scrolling stops at the bottom, the newest messages have been seen, so the
                // prompt is hidden.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (!recycler_view.canScrollVertically(1)) {
                        tv_more.visibility = View.GONE
                    }
                }
            }
        })
        tv_more.setOnClickListener(this)
    }

    fun setLiveRoomId(live_room_id: Int, tv_live_msg_num: TextView) {
        liveGroupMessage(live_room_id, tv_live_msg_num)
    }

    /**
     * requireContext throws if the fragment is not attached, and the callback touches
     * recycler_view, so this needs the fragment's view in place.
     */
    private fun liveGroupMessage(live_room_id: Int, tv_num_view: TextView) {
        val obj = JSONObject()
        obj["live_room_id"] = live_room_id
        HttpClient.request(Api.getInstance().liveGroupMessage(obj), object :
            MyCallBack<BaseListBean<LivePlayBackMsgBean>>(requireContext()) {
            override fun onSuccess(data: BaseListBean<LivePlayBackMsgBean>?) {
                if (data != null) {
                    val list = data.list

                    if (list != null) {
                        // a replay opened again (the record screen plays several) starts its chat anew
                        this@LiveChatFragment.list.clear()
                        isFirst = true
                        this@LiveChatFragment.list.addAll(list)
                        if (list.isEmpty()) {
                            tv_num_view.visibility = View.GONE
                        } else {
                            tv_num_view.visibility = View.VISIBLE
                        }
                        // The badge counts every fetched message, not just those shown so far.
                        tv_num_view.text = list.size.toString()
                        if (list.isEmpty()) {
                            adapter?.setEmptyView(
                                R.layout.view_custom_empty_live_msg,
                                recycler_view
                            )
                        } else {
                            adapter?.setEmptyView(
                                R.layout.view_custom_nothing,
                                recycler_view
                            )

                        }
                        // Same object as list, not a copy, so the two change together.
                        originList = this@LiveChatFragment.list
                        // Every fetched message starts unshown; the next tick, with isFirst set,
                        // decides which belong on screen.
                        unShowList.clear()
                        unShowList.addAll(this@LiveChatFragment.list)
                    }
                }
            }
        })
    }


    override fun onTimeChange(current: Long, duration: Long) {

        // A backward seek rebuilds the shown messages from scratch
        if (preTime > current && abs(preTime - current) > 10) {
            // With preTime 100 and current 50 the gap is 50, so the next tick rebuilds; a step
            // back from 100 to 95 does not.
            isFirst = true
        }

        preTime = current
        // Each tick launches a new coroutine; list work runs on Default, while changes to showList
        // and unShowList are made on Main.
        CoroutineScope(Dispatchers.Default).launch {

            if (isFirst) {
                val top10List: MutableList<LivePlayBackMsgBean> = mutableListOf()
                val newUnShowList = this@LiveChatFragment.list.toMutableList()

                // binarySearch expects originList ordered by send_time ascending; a non-negative
                // index takes the messages before it, and a negative one yields no messages.
                val toList: List<LivePlayBackMsgBean> = originList.binarySearch {
                    it.send_time.compareTo(current)
                }.let {
                    if (it >= 0) {
                        originList.subList(0, it)
                    } else {
                        emptyList()
                    }
                }
                top10List.addAll(toList)
                // What remains in newUnShowList is left for later ticks.
                newUnShowList.removeAll(toList.toSet())


                withContext(Dispatchers.Main) {
                    showList.clear()
                    unShowList.clear()
                    showList.addAll(top10List)
                    unShowList.addAll(newUnShowList)
                    // The whole list was replaced, so this is a full refresh rather than a range
                    // notification.
                    adapter?.notifyDataSetChanged()
                    // Cleared on Main only after the swap, so the next tick takes the incremental
                    // path.
                    isFirst = false
                }
            } else {

                // Filter and removal both run on Main, where unShowList is edited; for example,
                // current 120 takes every message with send_time up to 120.
                val toList: List<LivePlayBackMsgBean> = withContext(Dispatchers.Main) {
                    unShowList.filter {
                        it.send_time <= current
                    }.also { unShowList.removeAll(it.toSet()) }
                }
                if (toList.isNotEmpty()) {

                    withContext(Dispatchers.Main) {
                        // The old size is the insert position: with 5 shown and 3 new, items 5 to
                        // 7 are announced.
                        val index = showList.size
                        showList.addAll(toList)
                        adapter?.notifyItemRangeInserted(index, toList.size)
                        // If the list can still scroll down, the user is reading older messages,
                        // so the prompt is shown instead of jumping; otherwise the view follows
                        // the newest message.
                        if (recycler_view.canScrollVertically(1)) {
                            tv_more.visibility = View.VISIBLE
                        } else {
                            tv_more.visibility = View.GONE
                            // With no adapter this falls back to position 0.
                            recycler_view.scrollToPosition((adapter?.itemCount ?: 1) - 1)
                        }
                    }
                }
            }


        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tv_more -> {
                // Jumps to the last message and hides the prompt that was tapped.
                recycler_view.scrollToPosition((adapter?.itemCount ?: 1) - 1)
                tv_more.visibility = View.GONE
            }
        }
    }

    fun changeConfigUpdateUi() {
        tv_more.visibility = View.GONE
        // post defers the scroll and refresh to the view's message queue, after the current UI
        // work has run.
        recycler_view.post {
            recycler_view.scrollToPosition((adapter?.itemCount ?: 1) - 1)
            adapter?.notifyDataSetChanged()
        }
    }


}
