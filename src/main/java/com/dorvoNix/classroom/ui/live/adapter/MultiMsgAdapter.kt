/*
 * Binds live-classroom chat messages to RecyclerView rows, choosing one of four layouts from each
 * MultiMsgBean's itemType. For text messages, convert writes "nickname: text" into chat_tv and
 * passes a color span to SpanUtil. When the sender's id matches an entry in the list given to
 * setadminList, it also adds a role label in tv_type. Member-join and tip messages get a greeting
 * or the notice string. The admin list is only read while rows bind, so it must be set before
 * binding for labels to appear.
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

class MultiMsgAdapter(mData: MutableList<MultiMsgBean>) : BaseMultiItemQuickAdapter<MultiMsgBean, BaseViewHolder>(mData) {

    /**
     * Null until setadminList is called; while null or empty, every text message takes the
     * unlabelled path and tv_type is hidden.
     */
    private var adminList : MutableList<Admin>? = null


    init {
        // These type numbers must match the branches in convert: 0 text, 2 member join, 3 tip; 1
        // has a layout but convert sets nothing for it.
        addItemType(0, R.layout.item_msg_text)
        addItemType(2, R.layout.item_msg_notice_member)
        addItemType(1, R.layout.item_msg_face)
        addItemType(3, R.layout.item_msg_notice_tip)
    }



    /**
     * Null items are skipped; each branch fetches views from the row's holder and overwrites their
     * text, which matters because rows are recycled between messages.
     */
    override fun convert(helper: BaseViewHolder, item: MultiMsgBean?) {
        if (item == null) return
        when (item.itemType) {
            0 -> {
                var chat_tv = helper.getView(R.id.chat_tv) as TextView
                var tv_type = helper.getView(R.id.tv_type) as TextView


                // Records whether any admin entry matched the sender; it decides whether the plain
                // unlabelled format below runs.
                var ishave =false

                // Messages from listed admins show their role in tv_type
                if(adminList!=null&& adminList!!.size!=0){

                    // The loop has no break, so if a sender id appears in several entries, each
                    // match rewrites the texts and the last one wins.
                    for (i in 0 until adminList!!.size){
                        var id = adminList!!.get(i).admin_id
                        if(id==item.msg.v2TIMMessage?.sender){

                            if(adminList!!.get(i).type.equals("1")){

                                // The padding is part of nickname, so it counts in the span
                                // length: "Amy" padded by 10 spaces is 13 characters, and the
                                // third argument becomes 14, covering text up to and including the
                                // colon.
                                val nickname="             "+item.msg.v2TIMMessage?.nickName

                                // Role codes "1" to "6" each set their own label; a matched entry
                                // with any other type sets neither view's text here but still
                                // shows tv_type below.
                                tv_type.text = "管理员"
                                chat_tv.text=nickname+": "+item.msg.v2TIMMessage?.textElem?.text
                                SpanUtil.setContentColorSpan(chat_tv,
                                    nickname+": "+item.msg.v2TIMMessage?.textElem?.text,
                                    nickname.length+1,
                                    Color.parseColor("#C3C3C7"), Color.parseColor("#EFEFEF"))

                            }
                            else{
                                if(adminList!!.get(i).type.equals("2")){
                                    val nickname="          "+item.msg.v2TIMMessage?.nickName

                                    tv_type.text = "老师"
                                    chat_tv.text=nickname+": "+item.msg.v2TIMMessage?.textElem?.text
                                    SpanUtil.setContentColorSpan(chat_tv,
                                        nickname+": "+item.msg.v2TIMMessage?.textElem?.text,
                                        nickname.length+1,
                                        Color.parseColor("#C3C3C7"), Color.parseColor("#EFEFEF"))

                                }
                                else{

                                    if(adminList!!.get(i).type.equals("3")){
                                        val nickname="          "+item.msg.v2TIMMessage?.nickName

                                        tv_type.text = "助教"
                                        chat_tv.text=nickname+": "+item.msg.v2TIMMessage?.textElem?.text
                                        SpanUtil.setContentColorSpan(chat_tv,
                                            nickname+": "+item.msg.v2TIMMessage?.textElem?.text,
                                            nickname.length+1,
                                            Color.parseColor("#C3C3C7"), Color.parseColor("#EFEFEF"))


                                    }
                                    else{

                                        if(adminList!!.get(i).type.equals("4")){
                                            val nickname="          "+item.msg.v2TIMMessage?.nickName

                                            tv_type.text = "客服"
                                            chat_tv.text=nickname+": "+item.msg.v2TIMMessage?.textElem?.text
                                            SpanUtil.setContentColorSpan(chat_tv,
                                                nickname+": "+item.msg.v2TIMMessage?.textElem?.text,
                                                nickname.length+1,
                                                Color.parseColor("#C3C3C7"), Color.parseColor("#EFEFEF"))

                                        }
                                        else{

                                            if(adminList!!.get(i).type.equals("5")){
                                                val nickname="          "+item.msg.v2TIMMessage?.nickName

                                                tv_type.text = "销售"
                                                chat_tv.text=nickname+": "+item.msg.v2TIMMessage?.textElem?.text
                                                SpanUtil.setContentColorSpan(chat_tv,
                                                    nickname+": "+item.msg.v2TIMMessage?.textElem?.text,
                                                    nickname.length+1,
                                                    Color.parseColor("#C3C3C7"), Color.parseColor("#EFEFEF"))

                                            }
                                            else{

                                                if(adminList!!.get(i).type.equals("6")){
                                                    val nickname="          "+item.msg.v2TIMMessage?.nickName

                                                    tv_type.text = "运营"
                                                    chat_tv.text=nickname+": "+item.msg.v2TIMMessage?.textElem?.text
                                                    SpanUtil.setContentColorSpan(chat_tv,
                                                        nickname+": "+item.msg.v2TIMMessage?.textElem?.text,
                                                        nickname.length+1,
                                                        Color.parseColor("#C3C3C7"), Color.parseColor("#EFEFEF"))

                                                }
                                            }
                                        }
                                    }
                                }
                            }

                            // Marking a match after any role code keeps the plain format below
                            // from overwriting the labelled text.
                            ishave = true
                            tv_type.setVisibility(View.VISIBLE)
                        }
                    }

                }

                if(!ishave){

                    // Hiding tv_type here clears a label left on a recycled row by an earlier
                    // admin message.
                    tv_type.setVisibility(View.GONE)

                    // A null nickName becomes "null" in both the text and the toString() length,
                    // so the span still lines up: "Bob" with "hi" gives "Bob: hi" and a third
                    // argument of 4.
                    chat_tv.text =item.msg.v2TIMMessage?.nickName+": "+item.msg.v2TIMMessage?.textElem?.text

                    SpanUtil.setContentColorSpan(chat_tv,
                        item.msg.v2TIMMessage?.nickName+": "+item.msg.v2TIMMessage?.textElem?.text,
                        item.msg.v2TIMMessage?.nickName.toString().length+1,
                        Color.parseColor("#C3C3C7"), Color.parseColor("#EFEFEF") )


                }


                // Makes long-presses on chat_tv reach the adapter's child long-click listener set
                // by whoever uses this adapter.
                helper.addOnLongClickListener(R.id.chat_tv)
                helper.addOnClickListener()

            }
            2 -> {
                var tv_notice = helper.getView(R.id.chat_tv) as TextView
                // Builds a greeting around the joining member's nickname; a null memberInfo or
                // nickname appears as "null".
                tv_notice?.text = "欢迎${item.msg.memberInfo?.nickName}加入学习"

            }
            3 -> {
                var chat_tv = helper.getView(R.id.chat_tv) as TextView
                // Tip rows show the notice string unchanged, with no span or label.
                chat_tv.text = item.msg.notice

            }
        }
    }

    /**
     * Stores the caller's list reference without refreshing rows, so rows already shown keep their
     * old labels until they are bound again.
     */
    fun setadminList(adminList: MutableList<Admin>) {
        this.adminList = adminList
    }
}
