/*
 * Binds live-chat messages into a multi-type list, with init pairing each item type with a row
 * layout and convert filling the row for that type. For plain text messages, convert looks the
 * sender up in adminList, which setadminList replaces from outside. A match shows the tv_type
 * label and a space-padded nickname; no match hides the label. Either way, SpanUtil colours the
 * text in two parts, split just after the nickname and its colon. Member-join and notice rows only
 * set tv_nick.
 */
package com.dorvoNix.classroom.ui.live.adapter

import android.graphics.Color
import android.view.View
import android.widget.TextView
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dorvoNix.classroom.R
import com.dorvoNix.classroom.bean.Admin
import com.dorvoNix.classroom.bean.MultiMsgBean
import com.dorvoNix.classroom.utils.SpanUtil

class FullScreenMultiMsgAdapter(mData: MutableList<MultiMsgBean>) : BaseMultiItemQuickAdapter<MultiMsgBean, BaseViewHolder>(
    mData
) {
    /**
     * Stays null until setadminList is called, and while it is null every text message takes the
     * plain, unlabelled path.
     */
    private var adminList: List<Admin>? = null

    /**
     * Only swaps the reference and does not notify the adapter, so rows already on screen pick up
     * the new roles only when they are bound again.
     */
    fun setadminList(adminList: List<Admin>){
        this.adminList = adminList
    }

    init {
        //普通消息
        addItemType(0, R.layout.item_msg_text)
        //成员加入
        addItemType(2, R.layout.item_msg_notice_member)
        addItemType(1, R.layout.item_msg_face)
        //通知提示
        addItemType(3, R.layout.item_msg_notice_tip)
    }


    /**
     * Dispatches on the item's type, which picks both the layout registered in init and the branch
     * here; a null item leaves the row untouched.
     */
    override fun convert(helper: BaseViewHolder, item: MultiMsgBean?) {
        if (item == null) return
        when (item.itemType) {
            0 -> {
                val tv = helper.getView<TextView>(R.id.tv_nick)
                val tv_type = helper.getView<TextView>(R.id.tv_type)
                var is_do: Boolean = false
                if (adminList == null) {
                } else {
                    // Every entry is checked without breaking out of the loop, so if the sender
                    // matches more than one admin, the last matching entry decides the label and
                    // text.
                    for (position in 0 until adminList!!.size) {
                        // The safe call makes a message without a v2TIMMessage compare as a null
                        // sender, which can only match an admin whose admin_id is null.
                        if (adminList!![position].admin_id == item.msg.v2TIMMessage?.sender) {
                            if (adminList!![position].type == "1") {
                                // The leading spaces are part of name, so the split index
                                // name.length + 1 falls after the padded nickname and its colon,
                                // not after the bare nickname.
                                val name = "             " + item.msg.v2TIMMessage?.nickName// 文字着色
                                tv_type.setText("管理员")
                                tv.setText(name + ": " + item.msg.v2TIMMessage?.textElem?.text)
                                // SpanUtil receives the same full string that was just set, plus
                                // the split index and two colours.
                                SpanUtil.setContentColorSpan(
                                    tv, name + ": " + item.msg.v2TIMMessage?.textElem?.text,
                                    name.length + 1, Color.parseColor("#FF0AD192"), Color.parseColor("#FFFFFF")
                                )
                            } else if (adminList!![position].type == "2") {
                                val name = "          " + item.msg.v2TIMMessage?.nickName// 文字着色
                                tv_type.setText("老师")
                                tv.setText(name + ": " + item.msg.v2TIMMessage?.textElem?.text)
                                SpanUtil.setContentColorSpan(
                                    tv, name + ": " + item.msg.v2TIMMessage?.textElem?.text,
                                    name.length + 1, Color.parseColor("#FF0AD192"), Color.parseColor("#FFFFFF")
                                )
                            } else if (adminList!![position].type == "3") {
                                val name = "          " + item.msg.v2TIMMessage?.nickName// 文字着色
                                tv_type.setText("助教")
                                tv.setText(name + ": " + item.msg.v2TIMMessage?.textElem?.text)
                                SpanUtil.setContentColorSpan(
                                    tv, name + ": " + item.msg.v2TIMMessage?.textElem?.text,
                                    name.length + 1, Color.parseColor("#FF0AD192"), Color.parseColor("#FFFFFF")
                                )
                            } else if (adminList!![position].type == "4") {
                                val name = "          " + item.msg.v2TIMMessage?.nickName// 文字着色
                                tv_type.setText("客服")
                                tv.setText(name + ": " + item.msg.v2TIMMessage?.textElem?.text)
                                SpanUtil.setContentColorSpan(
                                    tv, name + ": " + item.msg.v2TIMMessage?.textElem?.text,
                                    name.length + 1, Color.parseColor("#FF0AD192"), Color.parseColor("#FFFFFF")
                                )
                            } else if (adminList!![position].type == "5") {
                                val name = "          " + item.msg.v2TIMMessage?.nickName // 文字着色
                                tv_type.setText("销售")
                                tv.setText(name + ": " + item.msg.v2TIMMessage?.textElem?.text)
                                SpanUtil.setContentColorSpan(
                                    tv, name + ": " + item.msg.v2TIMMessage?.textElem?.text,
                                    name.length + 1, Color.parseColor("#FF0AD192"), Color.parseColor("#FFFFFF")
                                )
                            } else if (adminList!![position].type == "6") {
                                val name = "          " + item.msg.v2TIMMessage?.nickName// 文字着色
                                tv_type.setText("运营")
                                tv.setText(name + ": " + item.msg.v2TIMMessage?.textElem?.text)
                                SpanUtil.setContentColorSpan(
                                    tv, name + ": " + item.msg.v2TIMMessage?.textElem?.text,
                                    name.length + 1, Color.parseColor("#FF0AD192"), Color.parseColor("#FFFFFF")
                                )
                            }
                            // Set for any matching sender, including one whose type is none of "1"
                            // to "6", in which case only the label's visibility is changed.
                            is_do = true
                            tv_type.setVisibility(View.VISIBLE)
                        }
                    }
                }
                // Fallback example: nickname "Amy" and text "hi" give "Amy: hi" with split index
                // 4, so "Amy:" is one part and " hi" the other.
                if (!is_do) {
                    tv_type.setVisibility(View.GONE)
                    tv.setText(item.msg.v2TIMMessage?.nickName + ": " + item.msg.v2TIMMessage?.textElem?.text)
                    val name = item.msg.v2TIMMessage?.nickName + ": " + item.msg.v2TIMMessage?.textElem?.text
                    // A null nickname is counted as the text "null" shown in the row.
                    SpanUtil.setContentColorSpan(
                        tv, name, item.msg.v2TIMMessage?.nickName.toString().length + 1,
                        Color.parseColor("#FF0AD192"), Color.parseColor("#FFFFFF")
                    )
                }
                // The long-click is registered on tv_nick, so a long-press on the message text
                // reaches the adapter's child long-click listener.
                helper.addOnLongClickListener(R.id.tv_nick)
                helper.addOnClickListener()
            }
            2 -> {
                val name = helper.getView<TextView>(R.id.tv_nick)
                // String concatenation turns a null memberInfo or nickname into the text "null"
                // inside the welcome line instead of failing.
                val info = "欢迎" + item.msg.memberInfo?.nickName + "加入学习"
                name.text = info
            }
            3 -> {
                // Shows the notice string as it is, with no span colouring, unlike text rows.
                helper.getView<TextView>(R.id.tv_nick).text = item.msg.notice
            }
        }
    }
}
