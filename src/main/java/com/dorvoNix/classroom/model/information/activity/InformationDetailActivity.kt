/*
 * Shows one article in a WebView with its tags and a paged comment list, using a left pane and a
 * right pane whose roles swap with screen orientation. initView reads the article id from the
 * launching Intent, wires the click listeners, sets up the WebView and four comment adapters, then
 * requests the article; loadData then requests the first page of comments. Each pane pair shares
 * two backing lists: mDatas for all comments and mylist for the user's own, so both adapters of a
 * pair read the same objects. Request results go to callback classes that are given this activity,
 * and CommonPopUtils popups report likes, replies and deletes back through listener objects that
 * hold the activity and call the request methods here.
 */
package com.dorvoNix.classroom.model.information.activity

import android.content.Intent
import android.content.res.Configuration
import android.net.Uri
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.fastjson.JSONObject
import com.fancy.rxretrofit.HttpClient
import com.gyf.immersionbar.ImmersionBar
import com.orhanobut.logger.Logger
import com.dorvoNix.classroom.R
import com.dorvoNix.classroom.base.BaseActivity
import com.dorvoNix.classroom.bean.ArticleDetailBean
import com.dorvoNix.classroom.bean.ArticleDetailTag
import com.dorvoNix.classroom.bean.ConfigBean
import com.dorvoNix.classroom.bean.UserArticleComment
import com.dorvoNix.classroom.model.information.adapter.InfoCommentAdapter
import com.dorvoNix.classroom.model.information.adapter.InfoCommentChildAdapter
import com.dorvoNix.classroom.model.login.activity.LoginActivity
import com.dorvoNix.classroom.net.Api
import com.dorvoNix.classroom.utils.CacheUtil
import com.dorvoNix.classroom.utils.JumpUtils
import com.dorvoNix.classroom.utils.LocalDataHelper
import com.dorvoNix.classroom.utils.SPUtil
import com.dorvoNix.classroom.utils.pop.CommonPopUtils
import com.dorvoNix.classroom.web.JsJavaBridge
import com.dorvoNix.classroom.widget.ConfirmDialog
import com.zhy.view.flowlayout.FlowLayout
import com.zhy.view.flowlayout.TagFlowLayout
import kotlinx.android.synthetic.main.activity_information_detail.*
import java.io.Serializable

/**
 * Implements View.OnClickListener so that one onClick handles every top-level button registered in
 * initView.
 */
class InformationDetailActivity : BaseActivity(), View.OnClickListener {

    /**
     * Stays 0 when the launching Intent has no "article_id" extra. It is sent with every article
     * and comment request and is used in the share link.
     */
    private var articleId = 0
    /**
     * Read from CacheUtil in initView and used only for h5_domain when building the share link.
     */
    private var configBean: ConfigBean? = null
    /**
     * Not assigned in this file. While it is null, jump does nothing and the share popup gets an
     * empty thumbnail.
     */
    var articleDetailBean: ArticleDetailBean? = null

    /**
     * Sent as "page" by articleComments. Both refresh listeners reset it to 1, and nothing in this
     * file advances it.
     */
    var currentPage = 1  // 当前页，默认为1

    /**
     * adapter and adapterRight both wrap mDatas, and myAdapter and myAdapterRight both wrap
     * mylist. All four are created in initRecycleView, so reading one before initView has run
     * throws UninitializedPropertyAccessException.
     */
    lateinit var adapter: InfoCommentAdapter // 左页评论
    lateinit var myAdapter: InfoCommentAdapter // 左页我的评论
    lateinit var adapterRight: InfoCommentAdapter // 右侧评论
    lateinit var myAdapterRight: InfoCommentAdapter // 右侧我的评论

    /**
     * Assigned at the end of initView.
     */
    lateinit var viewInfoPinlun: LinearLayoutCompat
    lateinit var viewInfoPinlunRight: LinearLayoutCompat

    /**
     * Backing list for myAdapter and myAdapterRight, the rows that hold the user's own comments.
     */
    var mylist: MutableList<UserArticleComment> = ArrayList()

    /**
     * Backing list for adapter and adapterRight. Index-based lookups through adapter.data
     * therefore also match rows shown by adapterRight.
     */
    var mDatas: MutableList<UserArticleComment> = ArrayList()

    /**
     * The layout must be set before initView, because initView and the synthetic view properties
     * look up views in it.
     */
    override fun loadViewLayout() {
        setContentView(R.layout.activity_information_detail)

        initView()
    }

    /**
     * currentPage is still 1 here unless something else has changed it, so this requests the first
     * page.
     */
    override fun loadData() {
        //第一次加载（初始化）请求评论列表数据
        articleComments()
    }


    /**
     * Reads articleId before initRecycleView and articleDetail, because the requests those start
     * send it.
     */
    fun initView() {
        setTitle("详情")
        // Falls back to 0 when the extra is missing.
        articleId = intent.getIntExtra("article_id", 0)
        configBean = CacheUtil.getConfigBean()
        // The right title-bar button becomes the share button, and onClick opens the share popup
        // for it.
        ib_right.visibility = View.VISIBLE
        ib_right.setImageResource(R.mipmap.icon_share_black)

        ib_right.setOnClickListener(this)
        tv_send_comment.setOnClickListener(this)

        tv_comment_count.setOnClickListener(this)

        tv_comment_count_right.setOnClickListener(this)

        iv_article_like.setOnClickListener(this)

        // Registered through a direct id lookup; onClick treats it like the send-comment buttons.
        findViewById<TextView>(R.id.tv_info_pinlun).setOnClickListener(this)

        // 右侧点击事件
        tv_send_comment_right.setOnClickListener(this)
        tv_comment_count2_right.setOnClickListener(this)
        iv_article_like_right.setOnClickListener(this)

        // The WebView gets its bridge and client before articleDetail runs, so they are in place
        // before any content is loaded.
        initWebView()

        initRecycleView()

        articleDetail()

        // These two views are looked up after both requests have started.
        viewInfoPinlun = findViewById<LinearLayoutCompat>(R.id.view_info_pinlun)
        viewInfoPinlunRight = findViewById<LinearLayoutCompat>(R.id.view_info_pinlun_right)


    }

    /**
     * JavaScript must be enabled both for the "JsCall" bridge and for the script that
     * injectImageClickHandler evaluates. The script calls the bridge by exactly that name.
     */
    private fun initWebView() {
        web_view.settings.javaScriptEnabled = true
        web_view.settings.allowFileAccess = true
        web_view.settings.allowContentAccess = true
        web_view.settings.domStorageEnabled = true
        web_view.addJavascriptInterface(JsJavaBridge(this), "JsCall")
        // The client is given this activity.
        web_view.webViewClient = DetailWebViewClient(this)

    }

    //外部跳转
    fun openInBrowser(url: String) {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
        intent.addCategory(Intent.CATEGORY_BROWSABLE)
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        try {
            startActivity(intent)
        } catch (e: Exception) {
            e.printStackTrace()
            Toast.makeText(this, "无法打开链接", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Builds the four comment adapters and connects the refresh and load-more callbacks. The left
     * pair and the right pair differ only in the listener objects they register.
     */
    private fun initRecycleView() {
        // Load-more is enabled on both refresh layouts; a pull-to-refresh on either one re-enables
        // it on both.
        refresh_layout.setEnableLoadMore(true)
        refresh_layout_right.setEnableLoadMore(true)

        // Row clicks on the main list. Every delete or like here passes isMy false and isChild
        // false, and the position is repeated as childPosition, which is not read when isChild is
        // false.
        adapter = InfoCommentAdapter(mDatas)
        adapter.setOnItemChildClickListener { adapter, view, position ->
            when (view.id) {
                // Flips the row's expand flag and redraws only that row. The `!!` throws if the
                // item or its expand value is null.
                R.id.ll_status -> {
                    (adapter.getData().get(position) as UserArticleComment?)?.expand =
                        !(adapter.getData()
                            .get(position) as UserArticleComment?)?.expand!!
                    adapter.notifyItemChanged(position)
                }
                R.id.iv_delete -> {
                    showDeleteTipsDialog(position, false, false, position)
                }
                R.id.iv_is_like -> {
                    articleCommentsLike(position, false, false, position)
                }
                R.id.tv_huifu -> {
                    // Opens the reply popup. The send listener keeps this row's position, so the
                    // text is sent as a reply to this comment.
                    CommonPopUtils.showSendCommentPop(
                        this,
                        findViewById<RelativeLayout>(R.id.layout_base)
                    )
                    CommonPopUtils.setSendClickListener(InitRecycleView1CommentReply(this, position))
                }
                // Opens the thread popup for this comment. After showing it, the like, comment,
                // child-like and child-delete listeners are registered, each holding this
                // activity.
                R.id.tv_info_pinlun -> {
                    CommonPopUtils.showInfoReplyPop(
                        mContext,
                        findViewById<RelativeLayout>(R.id.layout_base),
                        adapter.getData().get(position) as UserArticleComment, this
                    )
                    CommonPopUtils.setOnLikeListener(InitRecycleView31LikeFromPop(this))
                    CommonPopUtils.setOnCommentListener(InitRecycleView32CommentFromPop(this))
                    CommonPopUtils.setOnChildLikeListener(InitRecycleView33LikeFromPop(this))
                    CommonPopUtils.setOnChildDeleteListener(InitRecycleView34DeleteFromPop(this))
                }
            }
        }
        // Handles clicks on the nested replies inside a row, separately from the row-level clicks
        // above.
        adapter.setOnChildClickListener(InitRecycleView2LikeOrDelete(this))


        // Same handling as adapter, but over mylist, with isMy true passed to the delete and like
        // paths.
        myAdapter = InfoCommentAdapter(mylist)
        myAdapter.setOnItemChildClickListener { adapter, view, position ->
            when (view.id) {
                R.id.ll_status -> {
                    (adapter.getData().get(position) as UserArticleComment?)?.expand =
                        !(adapter.getData()
                            .get(position) as UserArticleComment?)?.expand!!
                    adapter.notifyItemChanged(position)
                }
                R.id.iv_delete -> {
                    showDeleteTipsDialog(position, true, false, position)
                }
                R.id.iv_is_like -> {
                    articleCommentsLike(position, true, false, position)
                }
                R.id.tv_huifu -> {
                    CommonPopUtils.showSendCommentPop(
                        this,
                        findViewById<RelativeLayout>(R.id.layout_base)
                    )
                    CommonPopUtils.setSendClickListener(InitRecycleView35CommentReply(this, position))
                }
                R.id.tv_info_pinlun -> {
                    CommonPopUtils.showInfoReplyPop(
                        mContext,
                        findViewById<RelativeLayout>(R.id.layout_base),
                        adapter.getData().get(position) as UserArticleComment, this
                    )
                    CommonPopUtils.setOnLikeListener(InitRecycleView51LikeFromPop(this))
                    CommonPopUtils.setOnCommentListener(InitRecycleView52CommentFromPop(this))
                    CommonPopUtils.setOnChildLikeListener(InitRecycleView53LikeFromPop(this))
                    CommonPopUtils.setOnChildDeleteListener(InitRecycleView54DeleteFromPop(this))
                }
            }
        }
        myAdapter.setOnChildClickListener(InitRecycleView4LikeOrDelete(this))

        // Mirrors adapter for the right pane. Because it wraps mDatas, the isMy-false lookups
        // through adapter.data find the same row.
        adapterRight = InfoCommentAdapter(mDatas)
        adapterRight.setOnItemChildClickListener { adapter, view, position ->
            when (view.id) {
                R.id.ll_status -> {
                    (adapter.getData().get(position) as UserArticleComment?)?.expand =
                        !(adapter.getData()
                            .get(position) as UserArticleComment?)?.expand!!
                    adapter.notifyItemChanged(position)
                }
                R.id.iv_delete -> {
                    showDeleteTipsDialog(position, false, false, position)
                }
                R.id.iv_is_like -> {
                    articleCommentsLike(position, false, false, position)
                }
                R.id.tv_huifu -> {
                    CommonPopUtils.showSendCommentPop(
                        this,
                        findViewById<RelativeLayout>(R.id.layout_base)
                    )
                    CommonPopUtils.setSendClickListener(InitRecycleView55CommentReply(this, position))
                }
                R.id.tv_info_pinlun -> {
                    CommonPopUtils.showInfoReplyPop(
                        mContext,
                        findViewById<RelativeLayout>(R.id.layout_base),
                        adapter.getData().get(position) as UserArticleComment, this
                    )
                    CommonPopUtils.setOnLikeListener(InitRecycleView71LikeFromPop(this))
                    CommonPopUtils.setOnCommentListener(InitRecycleView72CommentFromPop(this))
                    CommonPopUtils.setOnChildLikeListener(InitRecycleView73LikeFromPop(this))
                    CommonPopUtils.setOnChildDeleteListener(InitRecycleView74DeleteFromPop(this))
                }
            }
        }
        adapterRight.setOnChildClickListener(InitRecycleView6LikeOrDelete(this))


        // Right-pane counterpart of myAdapter over mylist, again passing isMy true.
        myAdapterRight = InfoCommentAdapter(mylist)
        myAdapterRight.setOnItemChildClickListener { adapter, view, position ->
            when (view.id) {
                R.id.ll_status -> {
                    (adapter.getData().get(position) as UserArticleComment?)?.expand =
                        !(adapter.getData()
                            .get(position) as UserArticleComment?)?.expand!!
                    adapter.notifyItemChanged(position)
                }
                R.id.iv_delete -> {
                    showDeleteTipsDialog(position, true, false, position)
                }
                R.id.iv_is_like -> {
                    articleCommentsLike(position, true, false, position)
                }
                R.id.tv_huifu -> {
                    CommonPopUtils.showSendCommentPop(
                        this,
                        findViewById<RelativeLayout>(R.id.layout_base)
                    )
                    CommonPopUtils.setSendClickListener(InitRecycleView75CommentReply(this, position))
                }
                R.id.tv_info_pinlun -> {
                    CommonPopUtils.showInfoReplyPop(
                        mContext,
                        findViewById<RelativeLayout>(R.id.layout_base),
                        adapter.getData().get(position) as UserArticleComment, this
                    )
                    CommonPopUtils.setOnLikeListener(CommentLikeTextLambda(this))
                    CommonPopUtils.setOnCommentListener(CommentFormPopLambda(this))
                    CommonPopUtils.setOnChildLikeListener(CommentChildLikeLambda(this))
                    CommonPopUtils.setOnChildDeleteListener(CommentChildDeleteLambda(this))
                }
            }
        }
        myAdapterRight.setOnChildClickListener(InitRecycleView4LikeOrDelete(this))

        // All four lists scroll vertically, each with its own LinearLayoutManager.
        recycler_view.adapter = adapter
        recycler_view.layoutManager = LinearLayoutManager(mContext)

        recycler_view_my.adapter = myAdapter
        recycler_view_my.layoutManager = LinearLayoutManager(mContext)

        recycler_view_right.adapter = adapterRight
        recycler_view_right.layoutManager = LinearLayoutManager(mContext)

        recycler_view_my_right.adapter = myAdapterRight
        recycler_view_my_right.layoutManager = LinearLayoutManager(mContext)

        // Adapter-level load-more on both panes requests the page held in currentPage, without
        // changing it.
        adapter.setOnLoadMoreListener({
            articleComments()
        }, recycler_view)

        adapterRight.setOnLoadMoreListener({
            articleComments()
        }, recycler_view_right)

        // 下拉刷新
        refresh_layout.setOnRefreshListener {
            currentPage = 1
            refresh_layout.setEnableLoadMore(true)
            refresh_layout_right.setEnableLoadMore(true)
            articleComments()
        }

        // 上拉加载
        refresh_layout.setOnLoadMoreListener {
            articleComments()
        }

        // 下拉刷新
        refresh_layout_right.setOnRefreshListener {
            currentPage = 1
            refresh_layout.setEnableLoadMore(true)
            refresh_layout_right.setEnableLoadMore(true)
            articleComments()
        }

        // 上拉加载
        refresh_layout_right.setOnLoadMoreListener {
            articleComments()
        }
    }

    /**
     * Gives every img element a tap handler that calls JsCall.onImageClick with its src and alt,
     * and a long-press handler that calls JsCall.onImageLongPress after 800 ms unless touchend or
     * touchcancel clears the timer. Only images already in the DOM when the script runs get
     * handlers, so it has to run after the page has loaded. The result callback is null, so any
     * value the script returns is dropped.
     */
    fun injectImageClickHandler() {
        web_view.evaluateJavascript(
            """(function() {
    var images = document.getElementsByTagName('img');
    for (var i = 0; i < images.length; i++) {
        // 点击事件
        images[i].onclick = function() {
            JsCall.onImageClick(this.src, this.alt || '');
        };

        // 长按事件
        let pressTimer;
        images[i].addEventListener('touchstart', function(e) {
            pressTimer = window.setTimeout(() => {
                JsCall.onImageLongPress(this.src, this.alt || '');
            }, 800); // 长按判定时间
        }, false);

        images[i].addEventListener('touchend', function(e) {
            clearTimeout(pressTimer);
        }, false);

        images[i].addEventListener('touchcancel', function(e) {
            clearTimeout(pressTimer);
        }, false);
    }
})();""",
            null
        )
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            // All of these ids open the send-comment popup. OnClickSendComment then handles the
            // text that is entered.
            R.id.tv_send_comment, R.id.tv_comment_count, R.id.tv_comment_count_right, R.id.view_bottom, R.id.tv_send_comment_right, R.id.tv_comment_count2_right, R.id.tv_info_pinlun -> {
                CommonPopUtils.showSendCommentPop(
                    this,
                    findViewById<RelativeLayout>(R.id.layout_base)
                )
                CommonPopUtils.setSendClickListener(OnClickSendComment(this))
            }
            // Each of these toggles the like on the article through articleLike, which checks the
            // login first.
            R.id.view_bottom_right, R.id.iv_article_like, R.id.iv_article_like_right -> {
                articleLike()
            }
            R.id.ib_right -> {
                // For example, if articleId is 42 the link is h5_domain followed by
                // "infoDetail/42?from=pad". The share title is whatever tv_title shows at the time
                // of the click.
                val link =
                    configBean?.h5_domain + "infoDetail/" + articleId + "?from=pad"
                CommonPopUtils.showNewSharePop(
                    mContext,
                    findViewById<RelativeLayout>(R.id.layout_base),
                    "分享至",
                    LocalDataHelper.companionShareBean(),
                    findViewById<TextView>(R.id.tv_title).text.toString(),
                    link,
                    "为你精选好课",
                    articleDetailBean?.thumbnail ?: ""
                )
            }
        }
    }


    // 文章详情
    private fun articleDetail() {
        // This request and the comment-list and comment-post requests pass loading to
        // HttpClient.request; the like and delete requests do not.
        val params = JSONObject()
        params["article_id"] = articleId //int 文章id
        HttpClient.request(
            loading,
            Api.getInstance().articleDetail(params),
            ArticleDetailCallback(this)
        )
    }

    // 获取文章评论
    private fun articleComments() {
        // Requests up to 10 comments for the page in currentPage. ArticleCommentsCallback receives
        // the response with this activity.
        Logger.e("currentPage = " + currentPage)
        val params = JSONObject()
        params["article_id"] = articleId //int 文章id
        params["page"] = currentPage
        params["limit"] = 10
        HttpClient.request(
            loading,
            Api.getInstance().articleComments(params),
            ArticleCommentsCallback(this)
        )
    }

    // 文章评论
    /**
     * @param articleCommentId 评论的评论id
     * @param content 评论的评论信息
     * @param isMy 是不是我
     */
    fun articleComment(
        articleCommentId: Int,
        content: String,
        isMy: Boolean,
        position: Int,
    ) {
        // article_comment_id is sent only when it is nonzero, so 0 posts a top-level comment on
        // the article. For example, articleComment(0, "111", false, 0) sends only article_id and
        // content. The callback keeps the id, isMy and position so it can find the row to update.
        val params = JSONObject()
        params["article_id"] = articleId //int 文章id
        if (articleCommentId != 0) {
            params["article_comment_id"] = articleCommentId //int 服务器评论id，如回复评论时需要传
        }
        params["content"] = content //string 评论内容 如："111"
        HttpClient.request(
            loading,
            Api.getInstance().articleComment(params),
            ArticleCommentCallback(this, articleCommentId, isMy, position)
        )
    }

    // 评论弹框内容发送
    fun articleCommentFormPop(
        articleCommentId: Int,
        content: String,
        list: List<UserArticleComment>,
        popChildAdapter: InfoCommentChildAdapter,
        tvCommentCount: TextView
    ) {
        // Unlike articleComment, this always sends article_comment_id. The popup's list, child
        // adapter and count TextView go to the callback so it can update the popup in place.
        val params = JSONObject()
        params["article_id"] = articleId //int 文章id
        params["article_comment_id"] = articleCommentId //int 服务器评论id
        params["content"] = content //string 评论内容 如："111"
        HttpClient.request(
            loading,
            Api.getInstance().articleComment(params),
            ArticleCommentFormPopCallback(
                this,
                articleCommentId,
                list as MutableList<UserArticleComment>,
                popChildAdapter,
                tvCommentCount
            )
        )
    }

    // 文章评论点赞/取消点赞
    /** isChild 是否是子评论
     * isMy 是否是我的评论
     * position 评论的位置
     * childPosition 子评论的位置
     */
    fun articleCommentsLike(position: Int, isMy: Boolean, isChild: Boolean, childPosition: Int) {
        // When SPUtil's "is_login" flag is false, this opens LoginActivity and sends no request.
        if (!SPUtil.getBoolean("is_login")) {
            val intent = Intent(mContext, LoginActivity::class.java)
            mContext.startActivity(intent)
            return
        }

        // isMy selects myAdapter or adapter, and isChild selects the row itself or one of its
        // reply_list entries. For example, isChild true, isMy false, position 2 and childPosition
        // 0 send the id of the first reply in the third row of adapter.
        var id: Int? = null
        val params = JSONObject()
        if (isChild) {
            if (isMy) {
                id = myAdapter.data.get(position)?.reply_list?.get(childPosition)?.id
                params["article_comment_id"] = id // 评论列表返回id
            } else {
                id = adapter.data.get(position)?.reply_list?.get(childPosition)?.id
                params["article_comment_id"] = id // 评论列表返回id
            }
        } else {
            if (isMy) {
                id = myAdapter.data.get(position)?.id
                params["article_comment_id"] = id // 评论列表返回id
            } else {
                id = adapter.data.get(position)?.id
                params["article_comment_id"] = id // 评论列表返回id
            }
        }


        // The callback gets both flags and both positions so it can find the row or reply to
        // update.
        HttpClient.request(
            Api.getInstance().articleCommentLike(params),
            ArticleCommentLikeCallback(this, isChild, isMy, position, childPosition)
        )
    }

    // 评论圈 文章评论点赞/取消点赞
    fun articleCommentsLikeFormPop(
        article_comment_id: Int,
        ivLike: ImageView,
        tvLike: TextView
    ) {
        if (!SPUtil.getBoolean("is_login")) {
            val intent = Intent(mContext, LoginActivity::class.java)
            mContext.startActivity(intent)
            return
        }

        val params = JSONObject()
        params["article_comment_id"] = article_comment_id // 评论列表返回id
        HttpClient.request(
            Api.getInstance().articleCommentLike(params),
            ArticleCommentLikeFormPopCallback(this, article_comment_id, ivLike, tvLike)
        )
    }

    // 评论Child 文章评论点赞/取消点赞
    fun articleCommentsLikeFormPop(
        article_comment_id: Int,
        childAdapter: InfoCommentChildAdapter,
        position: Int
    ) {
        if (!SPUtil.getBoolean("is_login")) {
            val intent = Intent(mContext, LoginActivity::class.java)
            mContext.startActivity(intent)
            return
        }
        val params = JSONObject()
        params["article_comment_id"] = article_comment_id // 评论列表返回id
        HttpClient.request(
            Api.getInstance().articleCommentLike(params),
            ArticleCommentLikeChildCallback(this, childAdapter, position, article_comment_id)
        )
    }


    // 文章点赞/取消点赞
    private fun articleLike() {
        if (!SPUtil.getBoolean("is_login")) {
            val intent = Intent(mContext, LoginActivity::class.java)
            mContext.startActivity(intent)
            return
        }
        val params = JSONObject()
        params["article_id"] = articleId
        HttpClient.request(Api.getInstance().articleLike(params), ArticleLikeCallback(this))
    }


    // 删除评论
    private fun deleteArticle(position: Int, isMy: Boolean, isChild: Boolean, childPosition: Int) {
        var id: Int? = null
        val params = JSONObject()
        if (isChild) {
            if (isMy) {
                id = myAdapter.data.get(position)?.reply_list?.get(childPosition)?.id
                params["article_comment_id"] = id // 评论列表返回id
            } else {
                id = adapter.data.get(position)?.reply_list?.get(childPosition)?.id
                params["article_comment_id"] = id // 评论列表返回id
            }
        } else {
            if (isMy) {
                id = myAdapter.data.get(position)?.id
                params["article_comment_id"] = id // 评论列表返回id
            } else {
                id = adapter.data.get(position)?.id
                params["article_comment_id"] = id // 评论列表返回id
            }
        }


        HttpClient.request(
            Api.getInstance().deleteArticle(params),
            DeleteArticleCallback(this, isChild, isMy, position, childPosition)
        )
    }

    // 弹框中删除评论
    private fun deleteArticleFormPop(
        article_comment_id: Int,
        childAdapter: InfoCommentChildAdapter,
        position: Int
    ) {
        val params = JSONObject()
        params["article_comment_id"] = article_comment_id // 评论列表返回id
        HttpClient.request(
            Api.getInstance().deleteArticle(params),
            DeleteArticleFormPopCallback(this, childAdapter, position, article_comment_id)
        )
    }


    /**
     * Wraps the article HTML in a full page. Its styles hide horizontal overflow and cap every
     * element, image and frame at 100% width, so wide content does not scroll sideways. content is
     * inserted as is, without escaping.
     */
    fun dealWebContent(content: String) {
        val sb = """
         <!DOCTYPE html>
                   <html>
                   <head>
                       <meta name="viewport" content="width=device-width, initial-scale=1.0">
                        <link rel="stylesheet" type="text/css" href="https://static.example/css/github-markdown.css">
                        <link rel="stylesheet" type="text/css" href="https://static.example/css/quill.core.css">
                                                <style>
  /* 禁止横向滚动 */
  html, body {
    overflow-x: hidden;
    max-width: 100% !important;
  }
  
  /* 确保所有元素不超过视口宽度 */
  * {
    max-width: 100%;
    box-sizing: border-box;
  }
  
  /* 处理图片和媒体元素 */
  img, video, iframe {
    max-width: 100%;
    height: auto;
  }
</style>
                   </head>
                   <body>
                   <article class="content markdown-body">$content</article>
                   </body>
                   </html>
    """
        // With a null base URL the WebView uses about:blank as the base, so only absolute URLs in
        // the content resolve.
        web_view.loadDataWithBaseURL(null, sb, "text/html", "utf-8", null)
    }

    /**
     * Fills the tag flow layout. Tapping a tag opens InformationMainActivity with that
     * ArticleDetailTag as the Serializable "tag" extra, and returning true marks the tap as
     * handled.
     */
    fun initTag(articleTags: List<ArticleDetailTag>) {
        findViewById<TagFlowLayout>(R.id.flowlayout).adapter = ArticleTagAdapter(articleTags, this)
        findViewById<TagFlowLayout>(R.id.flowlayout).setOnTagClickListener(object :
            TagFlowLayout.OnTagClickListener {
            override fun onTagClick(view: View?, position: Int, parent: FlowLayout?): Boolean {
                val intent = Intent(mContext, InformationMainActivity::class.java)
                intent.putExtra("tag", (articleTags.get(position) as Serializable?))
                startActivity(intent)
                return true
            }
        })


    }

    // 删除按钮
    fun showDeleteTipsDialog(position: Int, isMy: Boolean, isChild: Boolean, childPosition: Int) {
        // Touching outside does not close the dialog; only the cancel, close and delete buttons
        // do. Delete closes the dialog first and then sends the request with the same arguments.
        val dialog = ConfirmDialog(mContext)
        dialog.setCanceledOnTouchOutside(false)
        dialog.setContentTextType(Gravity.CENTER)
        dialog.setTitle("是否删除")
        dialog.setContent("删除后无法撤回")
        dialog.setLeftBtn(
            "取消",
            R.color.text_999999,
            R.drawable.shape_corner_25_efefef
        )
        dialog.setRightBtn("删除", R.color.white, R.drawable.shape_corner_25_ff6363)
        dialog.setCloseVisble(View.VISIBLE)
        dialog.setOnLeftClickListener { dialog.dismiss() }
        dialog.setOnRightClickListener {
            dialog.dismiss()
            deleteArticle(position, isMy, isChild, childPosition)
        }
        dialog.setOnCloseClickListener { dialog.dismiss() }
        dialog.show()
    }

    // 评论 删除按钮
    fun showDeleteTipsDialogFromPop(
        commentId: Int,
        adapter: InfoCommentChildAdapter,
        position: Int
    ) {
        // Same confirm dialog as showDeleteTipsDialog, but confirming deletes a reply shown in the
        // thread popup by its server id.
        val dialog = ConfirmDialog(mContext)
        dialog.setCanceledOnTouchOutside(false)
        dialog.setContentTextType(Gravity.CENTER)
        dialog.setTitle("是否删除")
        dialog.setContent("删除后无法撤回")
        dialog.setLeftBtn(
            "取消",
            R.color.text_999999,
            R.drawable.shape_corner_25_efefef
        )
        dialog.setRightBtn("删除", R.color.white, R.drawable.shape_corner_25_ff6363)
        dialog.setCloseVisble(View.VISIBLE)
        dialog.setOnLeftClickListener { dialog.dismiss() }
        dialog.setOnRightClickListener {
            dialog.dismiss()
            deleteArticleFormPop(commentId, adapter, position)
        }
        dialog.setOnCloseClickListener { dialog.dismiss() }
        dialog.show()
    }


    /**
     * The color argument is ignored. Status and navigation bars are always white, with dark-mode
     * handling left to ImmersionBar.
     */
    override fun initImmersionBar(color: Int) {
        ImmersionBar.with(this)
            .fitsSystemWindows(true)
            .statusBarColor(R.color.white)
            .navigationBarColor(R.color.white)
            .autoDarkModeEnable(true)
            .init()
    }


    /**
     * Looks for the first param_list entry whose image_url equals the clicked URL and whose style
     * is nonzero, hands its params to JumpUtils.jump2 and stops. If none matches, it opens an
     * image preview instead. A matching entry with style 0 is skipped, so it also falls through to
     * the preview. Nothing happens when articleDetailBean or param_list is null or the URL is
     * empty.
     */
    fun jump(imgUrl: String) {
        if (articleDetailBean == null || TextUtils.isEmpty(imgUrl)) {

        } else {
            articleDetailBean?.let { articleInfo ->
                val paramList = articleInfo.param_list
                paramList?.size?.let { size ->
                    for (i in 0 until size) {
                        if (paramList[i].image_url == imgUrl && paramList[i].style != 0) {
                            JumpUtils.jump2(
                                paramList[i].params,
                                mContext,
                                this,
                                findViewById<LinearLayoutCompat>(R.id.mroot)
                            )
                            return
                        }
                    }
                    jumpImgPreview(imgUrl)
                }
            }
        }
    }

    private fun jumpImgPreview(imgUrl: String) {
        CommonPopUtils.showImgPreviewPop(
            mContext,
            findViewById<LinearLayoutCompat>(R.id.mroot), imgUrl
        )
    }

    /**
     * Simulates a click on the send button, so this goes through onClick and opens the
     * send-comment popup.
     */
    fun clickSendComment() {
        findViewById<TextView>(R.id.tv_send_comment).performClick()
    }

    /**
     * Runs only when the activity handles configuration changes itself instead of being recreated.
     * It reads the orientation from resources rather than from newConfig. The layout at startup
     * comes from the XML, since this is not called when the activity is created.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        if (resources?.configuration?.orientation == Configuration.ORIENTATION_LANDSCAPE) { // 横屏
            showLand()
        } else { //竖屏
            showPort()
        }

    }

    /**
     * Passes false for the left pane and its bottom bar and true for the center divider and the
     * right pane; showPort passes the opposite values.
     */
    private fun showLand() {
        toggleView(findViewById(R.id.ll_left), false)
        toggleView(findViewById(R.id.ll_left_bottom), false)
        toggleView(findViewById(R.id.view_line_center), true)
        toggleView(findViewById(R.id.refresh_layout_right), true)

    }

    private fun showPort() {
        toggleView(findViewById(R.id.ll_left), true)
        toggleView(findViewById(R.id.ll_left_bottom), true)
        toggleView(findViewById(R.id.view_line_center), false)
        toggleView(findViewById(R.id.refresh_layout_right), false)
    }

}
