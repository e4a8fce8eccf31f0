/*
 * Binds live-classroom chat rows to views by item type: types 0 and 4 are text rows, type 2 is a
 * member-join notice and type 3 is a tip notice. Text rows show the sender nickname in front of
 * the message. The sender is looked up in the admin list and then the assistant list to choose a
 * role badge and background. The text is built as a spannable whose nickname (and, for type 4, any
 * @-mention) is clickable and reports the row's V2TIMMessage to the listener. The two lists are
 * read on every bind, so rows bound before the setters are called show no badge.
 */
package com.dorvoNix.classroom.model.live.adapter

import android.graphics.Color
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.orhanobut.logger.Logger
import com.tencent.imsdk.v2.V2TIMMessage
import com.dorvoNix.classroom.R
import com.dorvoNix.classroom.bean.Admin
import com.dorvoNix.classroom.bean.AtMessageBean
import com.dorvoNix.classroom.bean.MultiMsgBean
import com.dorvoNix.classroom.utils.GsonUtil
import com.dorvoNix.classroom.utils.SpanUtil

class MultiMsgAdapter(mData: MutableList<MultiMsgBean>?) :
    BaseMultiItemQuickAdapter<MultiMsgBean, BaseViewHolder>(mData) {

    /**
     * Types 0 and 4 share item_msg_text, so both branches look up the same view ids.
     */
    init {
        addItemType(0, R.layout.item_msg_text)
        addItemType(4, R.layout.item_msg_text)
        addItemType(2, R.layout.item_msg_notice_member)
        addItemType(1, R.layout.item_msg_face)
        addItemType(3, R.layout.item_msg_notice_tip)

    }
    /**
     * Stays null until set; until then, taps on nicknames and mentions do nothing.
     */
    private var nickClickListener: OnNickClickListener? = null


    fun setOnNickClickListener(listener: OnNickClickListener) {
        nickClickListener = listener
    }


    /**
     * Text rows first reset the badge, background and text, because a recycled holder may still
     * show an admin badge from an earlier row.
     */
    override fun convert(helper: BaseViewHolder, item: MultiMsgBean?) {
        when (item?.itemType) {
            0 -> {
                val cl_admin_bg = helper.getView<ConstraintLayout>(R.id.cl_admin_bg)
                val rl_admin_content = helper.getView<RelativeLayout>(R.id.rl_admin_content)
                val msg_text = helper.getView<TextView>(R.id.msg_text)
                val adminType = helper.getView<TextView>(R.id.adminType)
                rl_admin_content.setBackgroundResource(R.drawable.shape_corner_15_live_chat)
                adminType.visibility = View.GONE
                cl_admin_bg.visibility = View.GONE
                adminType.setText("")
                msg_text.setText("")
                // -0x1 is 0xFFFFFFFF, which is opaque white.
                msg_text.setTextColor(-0x1)
                // A missing nickname or text becomes an empty string, so the span offsets below
                // stay within the built string.
                val nickName = item.msg.v2TIMMessage?.nickName ?: ""
                val message = item.msg.v2TIMMessage?.textElem?.text ?: ""
                val senderId = item.msg.v2TIMMessage?.sender

                // 将 map 的 value 定义为 Triple
                val adminTypes: Map<String, Triple<String, Int, String>> = mapOf(
                    "1" to Triple("管理员", R.mipmap.live_admin_yellow_long, "                 "),
                    "2" to Triple("老师", R.mipmap.live_admin_yellow_short, "              "),
                    "3" to Triple("助教", R.mipmap.live_admin_yellow_short, "              "),
                    "4" to Triple("客服", R.mipmap.live_admin_yellow_short, "              "),
                    "5" to Triple("销售", R.mipmap.live_admin_yellow_short, "              "),
                    "6" to Triple("运营", R.mipmap.live_admin_yellow_short, "              ")
                )
                // The first match by admin_id in adminList wins; otherwise the sender is matched
                // by id in assistantList; a null list is skipped.
                val adminInfo = adminList?.find { it.admin_id == senderId}
                    ?: assistantList?.find { it.id == senderId}

                // Only a sender whose type is one of the keys "1" to "6" gets a badge; any other
                // type, or no match, falls to the plain branch.
                if (adminInfo != null && adminTypes.containsKey(adminInfo.type)) {
                    // Triple 直接解构三个值
                    val (typeText, typeImage, paddingString) = adminTypes[adminInfo.type]!!

                    rl_admin_content.setBackgroundResource(R.drawable.shape_corner_15_live_chat_admin)
                    adminType.visibility = View.VISIBLE
                    cl_admin_bg.visibility = View.VISIBLE
                    adminType.setText(typeText)
                    cl_admin_bg.setBackgroundResource(typeImage)

                    // Blank padding, 17 spaces for type "1" and 14 for the others, is prepended to
                    // the nickname and counts toward every offset. For example, "Amy" with type
                    // "2" gives a length of 17, so 18 is passed below and the click span covers 0
                    // to 17.
                    val hasNickname = paddingString + nickName
                    // The third argument, hasNickname.length + 1, is the position just past the
                    // colon in "$hasNickname: $message".
                    val builder = SpanUtil.setContentColorSpan(
                        msg_text,
                        "$hasNickname: $message", hasNickname.length + 1,
                        Color.parseColor("#DBC29A"),
                        Color.parseColor("#FFFFFF")
                    )
                    // The click span covers only the padded nickname, not the colon or the
                    // message.
                    builder.setSpan(object : ClickableSpan() {
                        override fun onClick(widget: View) {
                            nickClickListener?.onNickClick(item.msg.v2TIMMessage)
                        }

                        // Overriding updateDrawState keeps the nickname color and drops the
                        // default link underline.
                        override fun updateDrawState(ds: TextPaint) {
                            ds.color = Color.parseColor("#DBC29A")
                            ds.setUnderlineText(false)
                        }
                    }, 0, hasNickname.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)


                    msg_text.setText(builder)
                    // A ClickableSpan gets taps only under LinkMovementMethod; the check avoids
                    // reassigning it on every bind.
                    if (msg_text.movementMethod !is LinkMovementMethod) {
                        msg_text.movementMethod = LinkMovementMethod.getInstance();
                    }
                    // A transparent highlight hides the tint that would otherwise flash over a
                    // pressed span.
                    msg_text.highlightColor = Color.TRANSPARENT
                    // Long presses on the text go through the adapter's child long-click callback.
                    helper.addOnLongClickListener(R.id.msg_text)
                } else {
                    // Non-admin senders get no padding and a mint nickname color.
                    val builder = SpanUtil.setContentColorSpanLoading(
                        msg_text,
                        "$nickName: $message", nickName.length + 1,
                        Color.parseColor("#BEFAE7"),
                        Color.parseColor("#FFFFFF")
                    )
                    builder.setSpan(object : ClickableSpan() {
                        override fun onClick(widget: View) {
                            nickClickListener?.onNickClick(item.msg.v2TIMMessage)
                            // Logs the nickname on click; only this branch does so.
                            Logger.e("MultiMsgAdapter -> $nickName")
                        }

                        override fun updateDrawState(ds: TextPaint) {
                            ds.color = Color.parseColor("#BEFAE7")
                            ds.setUnderlineText(false)
                        }
                    }, 0, nickName.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)


                    msg_text.setText(builder)
                    if (msg_text.movementMethod !is LinkMovementMethod) {
                        msg_text.movementMethod = LinkMovementMethod.getInstance();
                    }
                    msg_text.highlightColor = Color.TRANSPARENT
                    helper.addOnLongClickListener(R.id.msg_text)
                }
            }

            4 -> {
                val cl_admin_bg = helper.getView<ConstraintLayout>(R.id.cl_admin_bg)
                val rl_admin_content = helper.getView<RelativeLayout>(R.id.rl_admin_content)
                val msg_text = helper.getView<TextView>(R.id.msg_text)
                val adminType = helper.getView<TextView>(R.id.adminType)
                rl_admin_content.setBackgroundResource(R.drawable.shape_corner_15_live_chat)
                adminType.visibility = View.GONE
                cl_admin_bg.visibility = View.GONE
                adminType.setText("")
                msg_text.setText("")
                msg_text.setTextColor(-0x1)
                // The custom element's bytes are read as UTF-8 JSON; the !! throws if the custom
                // data is null, so type-4 items need custom data.
                val customMsg = String(item.msg.v2TIMMessage?.customElem?.data!!, Charsets.UTF_8)

                // The parsed bean supplies the visible text (inputMsg) and the mentioned user used
                // by highlightAtUser.
                val atMessageBean: AtMessageBean = GsonUtil.GsonToBean(customMsg, AtMessageBean::class.java)


                val nickName2 = item.msg.v2TIMMessage?.nickName ?: ""
                val message2 = atMessageBean.inputMsg.toString()
                val senderId2 = item.msg.v2TIMMessage?.sender

                // 将 map 的 value 定义为 Triple
                val adminTypes2: Map<String, Triple<String, Int, String>> = mapOf(
                    "1" to Triple("管理员", R.mipmap.live_admin_yellow_long, "                 "),
                    "2" to Triple("老师", R.mipmap.live_admin_yellow_short, "              "),
                    "3" to Triple("助教", R.mipmap.live_admin_yellow_short, "              "),
                    "4" to Triple("客服", R.mipmap.live_admin_yellow_short, "              "),
                    "5" to Triple("销售", R.mipmap.live_admin_yellow_short, "              "),
                    "6" to Triple("运营", R.mipmap.live_admin_yellow_short, "              ")
                )

                // Same lookup order as for type 0: adminList by admin_id, then assistantList by
                // id.
                val adminInfo = adminList?.find { it.admin_id == senderId2}
                    ?: assistantList?.find { it.id == senderId2}



                if (adminInfo != null && adminTypes2.containsKey(adminInfo.type)) {
                    // Triple 直接解构三个值
                    val (typeText, typeImage, paddingString) = adminTypes2[adminInfo.type]!!

                    rl_admin_content.setBackgroundResource(R.drawable.shape_corner_15_live_chat_admin)
                    adminType.visibility = View.VISIBLE
                    cl_admin_bg.visibility = View.VISIBLE
                    adminType.setText(typeText)
                    cl_admin_bg.setBackgroundResource(typeImage)

                    val hasNickname = paddingString + nickName2
                    // Both type-4 branches use setContentColorSpanLoading.
                    val builder = SpanUtil.setContentColorSpanLoading(

                        msg_text,
                        "$hasNickname: $message2", hasNickname.length + 1,
                        Color.parseColor("#DBC29A"),
                        Color.parseColor("#FFFFFF")
                    )
                    // The message starts after the padded nickname, the colon and the space, hence
                    // + 2.
                    val startSpan = hasNickname.length + 2

                    // The mention span is added to the same builder as the nickname span before
                    // the builder is set on the TextView.
                    highlightAtUser(
                        builder,message2,startSpan,atMessageBean,item
                    )

                    builder.setSpan(object : ClickableSpan() {
                        override fun onClick(widget: View) {
                            nickClickListener?.onNickClick(item.msg.v2TIMMessage)
                        }

                        override fun updateDrawState(ds: TextPaint) {
                            ds.color = Color.parseColor("#DBC29A")
                            ds.setUnderlineText(false)
                        }
                    }, 0, hasNickname.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)


                    msg_text.setText(builder)
                    if (msg_text.movementMethod !is LinkMovementMethod) {
                        msg_text.movementMethod = LinkMovementMethod.getInstance();
                    }
                    msg_text.highlightColor = Color.TRANSPARENT
                    helper.addOnLongClickListener(R.id.msg_text)
                } else {

                    val builder = SpanUtil.setContentColorSpanLoading(

                        msg_text,
                        "$nickName2: $message2", nickName2.length + 1,
                        Color.parseColor("#DBC29A"),
                        Color.parseColor("#FFFFFF")
                    )
                    // Example: nickname "Bob" and message "hi @Amy" give "Bob: hi @Amy". The start
                    // offset is 5, "@Amy" is at index 3 of the message, so the span covers 8 to
                    // 12.
                    val startSpan = nickName2.length + 2

                    highlightAtUser(
                        builder,message2,startSpan,atMessageBean,item
                    )

                    builder.setSpan(object : ClickableSpan() {
                        override fun onClick(widget: View) {
                            nickClickListener?.onNickClick(item.msg.v2TIMMessage)
                        }

                        override fun updateDrawState(ds: TextPaint) {
                            // The click span colors the nickname mint (#BEFAE7), while #DBC29A is
                            // the color passed to SpanUtil above.
                            ds.color = Color.parseColor("#BEFAE7")
                            ds.setUnderlineText(false)
                        }
                    },  0, nickName2.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)


                    msg_text.setText(builder)
                    // Same movement-method setup as the other branches, written with Java-style
                    // accessors.
                    if (msg_text.getMovementMethod() !is LinkMovementMethod) {
                        msg_text.setMovementMethod(LinkMovementMethod.getInstance());
                    }
                    msg_text.setHighlightColor(Color.TRANSPARENT);
                    helper.addOnLongClickListener(R.id.msg_text)
                }
            }
            // The notice string is shown unchanged.
            3 ->{
                val prompt_text = helper.getView<TextView>(R.id.msg_text)
                prompt_text.text = item.msg.notice
            }
            2 -> {
                val prompt_text = helper.getView<TextView>(R.id.msg_text)
                // The member's nickname is inserted into a fixed welcome sentence.
                prompt_text.text = "欢迎${item.msg.memberInfo?.nickName}加入学习"
            }
        }
    }

    /**
     * Neither setter rebinds rows, so rows that are already bound keep their badge state until
     * they are bound again.
     */
    private var adminList: List<Admin>? = null
    private var assistantList: List<Admin>? = null

    fun setadminList(adminList: List<Admin>){
        this.adminList = adminList
    }
    fun setAssistantList(assistantList: List<Admin>){
        this.assistantList = assistantList
    }

    /**
     * Scans data linearly and returns the first index whose message ID matches, or -1 if none
     * matches; rows without a message never match.
     */
    fun findPositionByMsgId(msgId: String): Int {
        return data.indexOfFirst { it.msg.v2TIMMessage?.msgID  == msgId }
    }

    /**
     * Receives the V2TIMMessage of the clicked row, which may be null.
     */
    interface OnNickClickListener {
        fun onNickClick(nickName: V2TIMMessage?)
    }

    // 辅助函数：处理 @人 高亮
    private fun highlightAtUser(
        builder: SpannableStringBuilder,
        messageText: String,
        contentStartOffset: Int,
        atBean: AtMessageBean,item: MultiMsgBean
    ) {
        // Without a mentioned user's nick there is nothing to highlight.
        val nick = atBean.user?.nick ?: return
        val targetText = "@$nick"

        // 在纯内容中查找 @人 的位置
        val index = messageText.indexOf(targetText)
        // Only the first occurrence of "@nick" is highlighted; if the text does not contain it, no
        // span is added.
        if (index == -1) return

        // Converts the index within the message into a position in the whole built string.
        val start = index + contentStartOffset
        val end = start + targetText.length

        // 设置点击事件
        builder.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                Logger.d("点击了 @$nick")
                // A tap on the mention reports the sender's message, not the mentioned user's.
                nickClickListener?.onNickClick(item.msg.v2TIMMessage)
            }

            override fun updateDrawState(ds: TextPaint) {
                // Orange keeps mentions apart from both nickname colors.
                ds.color = Color.parseColor("#FFA940") // @人 的专用颜色
                ds.isUnderlineText = false
            }
        }, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
    }
}
