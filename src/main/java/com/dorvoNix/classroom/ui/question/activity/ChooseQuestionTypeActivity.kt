/*
 * Lets the user pick a question-bank subject from two panes: categories on the left and the chosen
 * category's children in a 4-column grid on the right. loadViewLayout reads the preselected
 * rightId, and loadData requests the category tree. QuestionCategoryCallBack then sets muneList
 * and calls findLeftId before initRecycleview, so the preselection is resolved before the adapters
 * are built. Tapping a child whose params.type is "0" posts its id, and CategoryIdCallBack closes
 * the screen; any other type opens a dialog that links to a WeChat mini program.
 */
package com.dorvoNix.classroom.ui.question.activity

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.fastjson.JSONObject
import com.fancy.rxretrofit.HttpClient
import com.gyf.immersionbar.ImmersionBar
import com.dorvoNix.classroom.R
import com.dorvoNix.classroom.base.BaseActivity
import com.dorvoNix.classroom.bean.Children
import com.dorvoNix.classroom.bean.MainCourseClassifyBean
import com.dorvoNix.classroom.net.Api
import com.dorvoNix.classroom.model.question.adapter.QuestionLeftAdapter
import com.dorvoNix.classroom.model.question.adapter.QuestionRightAdapter
import com.dorvoNix.classroom.utils.ToastUtils
import com.dorvoNix.classroom.widget.TipsDialog
import com.dorvoNix.classroom.wxapi.WeChatUtil

class ChooseQuestionTypeActivity : BaseActivity() {

    lateinit var leftAdapter: QuestionLeftAdapter
    lateinit var rightAdapter: QuestionRightAdapter
    /**
     * This is filled by QuestionCategoryCallBack and must be non-empty before initRecycleview,
     * which indexes it directly.
     */
    var muneList: MutableList<MainCourseClassifyBean> = mutableListOf()
    /**
     * This is the backing list of rightAdapter; it is cleared and refilled in place so the adapter
     * keeps the same reference.
     */
    private var rightList = mutableListOf<Children>()
    /**
     * -1 means no preselection; findLeftId derives this value from rightId.
     */
    private var leftId = -1
    private var rightId = -1
    /**
     * These index muneList and its children for the current selection and are updated by item
     * clicks.
     */
    private var groupPosition = 0
    private var childPosition = 0
    private var currentChild:Children? = null

    override fun loadViewLayout() {
        title = "选择题库科目"
        setContentView(R.layout.activity_choose_question_type)
        // A missing extra gives -1.
        rightId = intent.getIntExtra("rightId",-1)
    }

    fun initRecycleview() {
        if (leftId != -1){
            // Every category is scanned; childPosition comes from whichever category holds a child
            // with rightId, and the last match wins if ids repeat.
            for (index in 0 until muneList.size){
                if (muneList[index].id == leftId){
                    groupPosition = index
                }
                muneList[index].children?.let {
                    for (childIndex in 0 until it.size){
                        if (it[childIndex].id == rightId){
                            childPosition = childIndex
                        }
                    }
                }

            }

        }
        //默认选择
        rightList.addAll(muneList[groupPosition].children as MutableList<Children>)

        if (leftId != -1){
            muneList[groupPosition].isSelect = true
            rightList[childPosition].isSelect = true
        }

        leftAdapter = QuestionLeftAdapter(muneList)
        findViewById<RecyclerView>(R.id.recycler_view_left).adapter = leftAdapter
        findViewById<RecyclerView>(R.id.recycler_view_left).layoutManager = LinearLayoutManager(mContext)
        // groupPosition is updated before leftSelect so that later grid clicks index into the
        // newly shown children.
        leftAdapter.setOnItemClickListener { adapter, view, position ->
            groupPosition = position
            leftSelect(position)
        }
        rightAdapter = QuestionRightAdapter(rightList)
        findViewById<RecyclerView>(R.id.recycler_view_right).adapter = rightAdapter
        findViewById<RecyclerView>(R.id.recycler_view_right).layoutManager = GridLayoutManager(mContext,4)
        rightAdapter.setOnItemClickListener { adapter, view, position ->
            childPosition = position
            rightSelect()
        }
    }

    override fun loadData() {
        questionCategory()
    }

    /**
     * Only the tapped category is flagged selected; the right pane is swapped and both adapters
     * refresh only when that category's children list is non-null.
     */
    private fun leftSelect(position:Int){
        for (index in muneList.indices){
            muneList[index].isSelect = position == index
        }
        muneList[position].children?.let {
            rightList.clear()
            rightList.addAll(it)
            leftAdapter.notifyDataSetChanged()
            rightAdapter.notifyDataSetChanged()
        }
    }

    private fun rightSelect(){
        for (index in muneList.indices){
            // All children in all categories are cleared so that one child in the whole tree stays
            // selected. For null children the 0..0 fallback gives index 0, and the safe call skips
            // it.
            for (childIndex in muneList[index].children?.indices?:0..0){
                muneList[index].children?.get(childIndex)?.isSelect = false
            }
        }
        muneList[groupPosition].children?.get(childPosition)?.isSelect = true
        rightAdapter.notifyDataSetChanged()
        // Type "0" submits the child's id, or -1 if it is absent; any other type, including null,
        // stores the child and shows the dialog.
        if (muneList[groupPosition].children?.get(childPosition)?.params?.type == "0"){
            questionCategory(muneList[groupPosition].children?.get(childPosition)?.id?:-1)
        } else {
            currentChild = muneList[groupPosition].children?.get(childPosition)
            jumpMiniProgramPop()
        }
    }

    private fun questionCategory(){
        HttpClient.request(Api.getInstance().questionCategory(), QuestionCategoryCallBack(this))
    }

    /**
     * This finds the category that contains the child with id rightId; a category with a null id
     * yields -1.
     */
    fun findLeftId(){
        for (index in muneList.indices){
            muneList[index].children?.let {
                for (childIndex in 0 until it.size){
                    if (it[childIndex].id == rightId){
                        leftId = muneList[index].id ?: -1
                    }
                }
            }

        }
    }

    /**
     * This sends category_id as a JSON body, and CategoryIdCallBack finishes the activity on
     * success.
     */
    private fun questionCategory(category_id:Int){
        val json = JSONObject()
        json["category_id"] = category_id

        HttpClient.request(Api.getInstance().questionCategory(json), CategoryIdCallBack(this))
    }

    override fun initImmersionBar(mColor: Int) {
        ImmersionBar.with(this)
            .fitsSystemWindows(true)//使用该属性,必须指定状态栏颜色
            .statusBarColor(R.color.white)
            .navigationBarColor(R.color.white)
            .autoDarkModeEnable(true)
            .init()
    }

    /**
     * The left button only dismisses so the user can choose again. The right button opens
     * currentChild's mini program page when WeChat is installed; otherwise it shows a toast and
     * keeps the dialog open.
     */
    private fun jumpMiniProgramPop(){
        val dialog = TipsDialog(mContext,"提示","题库更新，四六级更改为独立小程序啦~全新分类，快前往小程序刷题练习吧~","重新选择","去小程序",1)
        dialog.setCanceledOnTouchOutside(false)
        dialog.setShowRightBtn()
        dialog.setOnLeftClickListener {
            dialog.dismiss()
        }
        dialog.setOnRightClickListener {
            val wxApi = WeChatUtil.regToWx(mContext)
            if (wxApi?.isWXAppInstalled!! == true){
                WeChatUtil.officialAccount(wxApi,
                    currentChild?.params?.extend_val,currentChild?.params?.page,0)
                dialog.dismiss()
            } else {
                ToastUtils.showToastSafe("您还未安装微信客户端")
            }
        }
        dialog.show()
    }



}
