/*
 * Binds live-chat rows of a multi-type RecyclerView adapter. It builds a colored, clickable
 * "nickname: message" SpannableStringBuilder for item types 0 and 4, and shows plain text for
 * types 2 and 3. For types 0 and 4 the sender ID is matched first against adminList by admin_id,
 * then against assistantList by id. A match whose type is "1" to "6" gets a role badge, an
 * alternate background and a space-padded nickname; anything else renders as an ordinary user. The
 * two lists and the nickname listener are mutable fields set from outside, and nickname taps
 * (plus, in type 4, the first "@nick" mention) go to OnNickClickListener.
 */
package com.dorvoNix.classroom.model.live.adapter

import android.graphics.Color
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.graphics.toColorInt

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

class FullScreenMultiMsgAdapter(mData: MutableList<MultiMsgBean>?) :
    BaseMultiItemQuickAdapter<MultiMsgBean, BaseViewHolder>(mData) {
    /**
     * Null until setOnNickClickListener is called; every click handler calls it with ?. so taps do
     * nothing meanwhile.
     */
    private var nickClickListener: OnNickClickListener? = null
    /**
     * Searched by admin_id against the message sender; while null, no sender can match through
     * this list.
     */
    private var adminList: List<Admin>? = null
    /**
     * Fallback searched by id when adminList has no match; if both lists are null, every row
     * renders as an ordinary user.
     */
    private var assistantList: List<Admin>? = null

    /**
     * Types 0 and 4 share item_msg_text, which is why both of their branches in convert look up
     * the same view IDs; convert has no branch for any type not registered here.
     */
    init {
        addItemType(0, R.layout.item_msg_text)
        addItemType(4, R.layout.item_msg_text)
        addItemType(2, R.layout.item_msg_notice_member)
        addItemType(1, R.layout.item_msg_face)
        addItemType(3, R.layout.item_msg_notice_tip)
    }

    fun setOnNickClickListener(listener: OnNickClickListener) {
        this.nickClickListener = listener
    }

    /**
     * item is nullable; a null item makes the when subject null, which matches no branch, so
     * nothing is bound.
     */
    override fun convert(helper: BaseViewHolder, item: MultiMsgBean?) {
        when (item?.itemType) {
            4 -> {
                // Views are recycled, so each shared view is reset to the plain-user look first;
                // without these resets a previous role row's badge and background would carry over
                // into a plain row.
                val adminBg = helper.getView<ConstraintLayout>(R.id.cl_admin_bg)
                val chatOpti = helper.getView<RelativeLayout>(R.id.rela_chat_opti)
                val haderTvText = helper.getView<TextView>(R.id.em_iv_emoji)
                val adminIdentity = helper.getView<TextView>(R.id.admin_identity)
                chatOpti.setBackgroundResource(R.drawable.shape_corner_15_live_chat)
                adminIdentity.visibility = View.GONE
                adminBg.visibility = View.GONE
                adminIdentity.text = ""
                haderTvText.text = ""
                haderTvText.setTextColor(Color.WHITE)
                // The payload is JSON in the custom element, decoded from bytes as UTF-8 by
                // Kotlin's String(ByteArray); the !! makes a message without custom data throw
                // here instead of rendering.
                val bean = GsonUtil.GsonToBean(String(item.msg.v2TIMMessage?.customElem?.data!!), AtMessageBean::class.java)
                val nickName = item.msg.v2TIMMessage?.nickName ?: ""
                // inputMsg and text are joined with no separator, and this joined string is also
                // where highlightAtUser searches for the mention.
                val messages = bean.inputMsg+bean.text

                // 获取发送者ID
                val currentUserId = item.msg.v2TIMMessage?.sender

                // 身份映射表
                val identityMap = mapOf(
                    "1" to Triple("管理员", R.mipmap.live_admin_yellow_long, "                 "),
                    "2" to Triple("老师", R.mipmap.live_admin_yellow_short, "              "),
                    "3" to Triple("助教", R.mipmap.live_admin_yellow_short, "              "),
                    "4" to Triple("客服", R.mipmap.live_admin_yellow_short, "              "),
                    "5" to Triple("销售", R.mipmap.live_admin_yellow_short, "              "),
                    "6" to Triple("运营", R.mipmap.live_admin_yellow_short, "              ")
                )

                // 先在adminList中按admin_id查找发送者，找不到再按id在assistantList中查找
                val admin = adminList?.find { it.admin_id == currentUserId }
                    ?: assistantList?.find { it.id == currentUserId }

                // 使用简洁的when表达式处理身份逻辑
                val roleInfo = when {
                    // 找到时使用其type对应的身份
                    admin != null -> identityMap[admin.type]
                    // 都没找到，返回null
                    else -> null
                }

                // 处理不同身份的显示
                when (roleInfo) {
                    // Plain-user branch. For example, nickName "Tom" and messages "hi" give "Tom:
                    // hi", and nickName.length + 1 = 4 is the index just past the colon, passed to
                    // SpanUtil with the nickname color #BEFAE7 and body color #FFFFFF.
                    null -> {
                        // 普通用户显示
                        val span = SpanUtil.setContentColorSpanLoading(
                            haderTvText, "$nickName: $messages",
                            nickName.length + 1, "#BEFAE7".toColorInt(), "#FFFFFF".toColorInt()
                        )
                        // The range 0 until nickName.length (0 until 3 for "Tom") covers only the
                        // name, so the colon and body are not clickable; an empty nickname gives
                        // an empty range.
                        span.setSpan(object : ClickableSpan() {
                            override fun onClick(widget: View) {
                                nickClickListener?.onNickClick(item.msg.v2TIMMessage)
                                Logger.e("MultiMsgAdapter -> $nickName")
                            }

                            // Overrides ClickableSpan's default link color and underline so the
                            // tappable name keeps the nickname color.
                            override fun updateDrawState(ds: TextPaint) {
                                ds.color = "#BEFAE7".toColorInt()
                                ds.isUnderlineText = false
                            }
                        }, 0, nickName.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

                        haderTvText.text = span
                        // A TextView only delivers taps to ClickableSpans when a
                        // LinkMovementMethod is installed; the check avoids reassigning it on
                        // every rebind.
                        if (haderTvText.movementMethod !is LinkMovementMethod) {
                            haderTvText.movementMethod = LinkMovementMethod.getInstance()
                        }
                        // Hides the highlight that LinkMovementMethod paints over the pressed
                        // span.
                        haderTvText.highlightColor = Color.TRANSPARENT
                        // Registers the text view for the adapter's item-child long-click
                        // callback, so long presses are handled by whoever listens on the adapter.
                        helper.addOnLongClickListener(R.id.em_iv_emoji)
                    }

                    else -> {
                        // 管理员、老师、助教、客服、销售、运营显示 - 黄色
                        val (identityText, iconRes, prefixSpaces) = roleInfo
                        // Role branch: switches the row background, shows the badge and its label,
                        // and picks the badge image, with type "1" using the long image and the
                        // others the short one.
                        chatOpti.setBackgroundResource(R.drawable.shape_corner_15_live_chat_admin)
                        adminIdentity.visibility = View.VISIBLE
                        adminBg.visibility = View.VISIBLE
                        adminIdentity.text = identityText
                        adminBg.setBackgroundResource(iconRes)

                        // 昵称前补上空格，为身份标签留出位置
                        val nickText = prefixSpaces + nickName

                        // 创建富文本
                        val span = SpanUtil.setContentColorSpanLoading(
                            haderTvText, "$nickText: $messages",
                            nickText.length + 1,
                            "#DBC29A".toColorInt(), "#FFFFFF".toColorInt()
                        )

                        // contentStart is nickText.length + 2 because ": " adds two characters
                        // before the body; for example, a 20-character nickText puts the body at
                        // index 22. Only this type 4 role branch highlights mentions.
                        highlightAtUser(span, messages, nickText.length + 2, bean, item)

                        // 设置昵称的点击事件
                        span.setSpan(object : ClickableSpan() {
                            // The clickable range 0 until nickText.length includes the padding
                            // spaces, so taps on the padded area under the badge also fire this
                            // handler.
                            override fun onClick(widget: View) {
                                nickClickListener?.onNickClick(item.msg.v2TIMMessage)
                            }

                            // Keeps the padded nickname in the same #DBC29A passed to SpanUtil
                            // above, with no underline.
                            override fun updateDrawState(ds: TextPaint) {
                                ds.color = "#DBC29A".toColorInt()
                                ds.isUnderlineText = false
                            }
                        }, 0, nickText.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

                        haderTvText.text = span
                        if (haderTvText.movementMethod !is LinkMovementMethod) {
                            haderTvText.movementMethod = LinkMovementMethod.getInstance()
                        }
                        haderTvText.highlightColor = Color.TRANSPARENT
                        helper.addOnLongClickListener(R.id.em_iv_emoji)
                    }
                }
            }

            // Type 0 reads plain text from textElem and falls back to empty strings, so, unlike
            // type 4, a missing payload renders instead of throwing.
            0 -> {
                val adminBg = helper.getView<ConstraintLayout>(R.id.cl_admin_bg)
                val chatOpti = helper.getView<RelativeLayout>(R.id.rela_chat_opti)
                val haderTvText = helper.getView<TextView>(R.id.em_iv_emoji)
                val adminIdentity = helper.getView<TextView>(R.id.admin_identity)
                chatOpti.setBackgroundResource(R.drawable.shape_corner_15_live_chat)
                adminIdentity.visibility = View.GONE
                adminBg.visibility = View.GONE
                adminIdentity.text = ""
                haderTvText.text = ""
                haderTvText.setTextColor(Color.WHITE)
                val nickName = item.msg.v2TIMMessage?.nickName ?: ""
                val messages = item.msg.v2TIMMessage?.textElem?.text ?: ""

                // 获取发送者ID
                val currentUserId = item.msg.v2TIMMessage?.sender

                // 身份映射表
                val identityMap = mapOf(
                    "1" to Triple("管理员", R.mipmap.live_admin_yellow_long, "                 "),
                    "2" to Triple("老师", R.mipmap.live_admin_yellow_short, "              "),
                    "3" to Triple("助教", R.mipmap.live_admin_yellow_short, "              "),
                    "4" to Triple("客服", R.mipmap.live_admin_yellow_short, "              "),
                    "5" to Triple("销售", R.mipmap.live_admin_yellow_short, "              "),
                    "6" to Triple("运营", R.mipmap.live_admin_yellow_short, "              ")
                )

                // 先在adminList中按admin_id查找发送者，找不到再按id在assistantList中查找
                val admin = adminList?.find { it.admin_id == currentUserId }
                    ?: assistantList?.find { it.id == currentUserId }

                // 使用简洁的when表达式处理身份逻辑
                val roleInfo = when {
                    // 找到时使用其type对应的身份
                    admin != null -> identityMap[admin.type]
                    // 都没找到，返回null
                    else -> null
                }

                // 处理不同身份的显示
                when (roleInfo) {
                    // Same plain-user rendering as type 4; only the source of messages differs.
                    null -> {
                        // 普通用户显示
                        val span = SpanUtil.setContentColorSpanLoading(
                            haderTvText, "$nickName: $messages",
                            nickName.length + 1, "#BEFAE7".toColorInt(), "#FFFFFF".toColorInt()
                        )
                        span.setSpan(object : ClickableSpan() {
                            override fun onClick(widget: View) {
                                nickClickListener?.onNickClick(item.msg.v2TIMMessage)
                                Logger.e("MultiMsgAdapter -> $nickName")
                            }

                            override fun updateDrawState(ds: TextPaint) {
                                ds.color = "#BEFAE7".toColorInt()
                                ds.isUnderlineText = false
                            }
                        }, 0, nickName.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

                        haderTvText.text = span
                        if (haderTvText.movementMethod !is LinkMovementMethod) {
                            haderTvText.movementMethod = LinkMovementMethod.getInstance()
                        }
                        haderTvText.highlightColor = Color.TRANSPARENT
                        helper.addOnLongClickListener(R.id.em_iv_emoji)
                    }

                    else -> {
                        // 管理员、老师、助教、客服、销售、运营显示 - 黄色
                        val (identityText, iconRes, prefixSpaces) = roleInfo
                        // The role rendering here calls SpanUtil.setContentColorSpan rather than
                        // the Loading variant used in type 4, and it adds no @ highlight; the
                        // offsets and colors otherwise match type 4.
                        chatOpti.setBackgroundResource(R.drawable.shape_corner_15_live_chat_admin)
                        adminIdentity.visibility = View.VISIBLE
                        adminBg.visibility = View.VISIBLE
                        adminIdentity.text = identityText
                        adminBg.setBackgroundResource(iconRes)

                        // 昵称前补上空格，为身份标签留出位置
                        val nickText = prefixSpaces + nickName

                        // 创建富文本
                        val span = SpanUtil.setContentColorSpan(
                            haderTvText, "$nickText: $messages",
                            nickText.length + 1,
                            "#DBC29A".toColorInt(), "#FFFFFF".toColorInt()
                        )
                        // 设置昵称的点击事件
                        span.setSpan(object : ClickableSpan() {
                            override fun onClick(widget: View) {
                                nickClickListener?.onNickClick(item.msg.v2TIMMessage)
                            }

                            override fun updateDrawState(ds: TextPaint) {
                                ds.color = "#DBC29A".toColorInt()
                                ds.isUnderlineText = false
                            }
                        }, 0, nickText.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

                        haderTvText.text = span
                        if (haderTvText.movementMethod !is LinkMovementMethod) {
                            haderTvText.movementMethod = LinkMovementMethod.getInstance()
                        }
                        haderTvText.highlightColor = Color.TRANSPARENT
                        helper.addOnLongClickListener(R.id.em_iv_emoji)
                    }
                }
            }

            // Kotlin string concatenation turns a null memberInfo or nickname into the literal
            // text "null" here.
            2 -> {
                helper.getView<TextView>(R.id.em_iv_emoji).text =
                    "欢迎" + item.msg.memberInfo?.nickName + "加入学习"
            }

            // The notice text is shown as-is.
            3 -> {
                helper.getView<TextView>(R.id.em_iv_emoji).text = item.msg.notice
            }

        }
    }

    /**
     * Receives the row's V2TIMMessage, which may be null, for both nickname and mention taps, even
     * though the parameter is named nickName.
     */
    interface OnNickClickListener {
        fun onNickClick(nickName: V2TIMMessage?)
    }

    /**
     * Only stores the list and does not rebind; rows already drawn keep their old styling until
     * the adapter rebinds them.
     */
    fun setadminList(adminList: List<Admin>) {
        this.adminList = adminList
    }


    /**
     * Matched by id rather than admin_id; like setadminList, it triggers no rebind.
     */
    fun setAssistantList(assistantList: List<Admin>) {
        this.assistantList = assistantList
    }

    // 在messages中找到第一个 @用户名，并把整个 "@用户名" 高亮
    private fun highlightAtUser(
        span: SpannableStringBuilder,
        messageText: String,
        contentStart: Int,
        atBean: AtMessageBean,
        item: MultiMsgBean
    ) {
        // 从atBean中获取用户昵称
        val user = atBean.user
        // Nothing is highlighted when the bean has no user or the user has no nick.
        if (user != null) {
            val nickName = user.nick
            if (nickName != null) {
                val atPrefix = "@$nickName"

                // 查找 @用户名 的位置
                val atIndex = messageText.indexOf(atPrefix)
                // indexOf finds only the first, case-sensitive occurrence, and no span is added
                // when the exact "@nick" text is absent. For example, messages "hi @Ann" with
                // contentStart 22 gives spanStart 25 and spanEnd 29.
                if (atIndex != -1) {
                    // 计算在完整span中的位置
                    val spanStart = contentStart + atIndex
                    val spanEnd = spanStart + atPrefix.length

                    // 设置可点击的span（整个@用户名都可点击）
                    span.setSpan(object : ClickableSpan() {
                        // A mention tap reports the same row message as a nickname tap, not the
                        // mentioned user.
                        override fun onClick(widget: View) {
                            Logger.d("点击了 @$nickName")
                            nickClickListener?.onNickClick(item.msg.v2TIMMessage)
                        }

                        // #FFA940 sets the mention apart from the #DBC29A nickname and the #FFFFFF
                        // body.
                        override fun updateDrawState(ds: TextPaint) {
                            ds.color = "#FFA940".toColorInt()
                            ds.isUnderlineText = false
                        }
                    }, spanStart, spanEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                }
            }
        }
    }
}
