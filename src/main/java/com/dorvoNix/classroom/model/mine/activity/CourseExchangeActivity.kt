/*
 * Lets the user redeem a course code typed into a text field. A TextWatcher restyles the confirm
 * button as the text empties or fills, and a click sends the code through exchangeCourse. The
 * returned status chooses the next screen: status 1 opens the success screen, and any other status
 * opens the confirm screen with the code. Nothing is loaded on start, so all work follows the
 * click.
 */
package com.dorvoNix.classroom.model.mine.activity

import android.content.Intent
import android.text.Editable
import android.text.TextWatcher
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.alibaba.fastjson.JSONObject
import com.fancy.rxretrofit.HttpClient
import com.gyf.immersionbar.ImmersionBar
import com.dorvoNix.classroom.R
import com.dorvoNix.classroom.base.BaseActivity
import com.dorvoNix.classroom.bean.ExchangeCourseResBean
import com.dorvoNix.classroom.net.Api
import com.dorvoNix.classroom.ui.mine.activity.CourseExchangeConfirmActivity
import com.dorvoNix.classroom.ui.mine.activity.CourseExchangeSuccessActivity
import com.dorvoNix.classroom.utils.ButtonUtils
import com.dorvoNix.classroom.widget.ClearEditText

import unnamed.MyCallBack

class CourseExchangeActivity:BaseActivity() {

    override fun loadViewLayout() {
        setTitle("示例课堂")
        setContentView(R.layout.activity_exchange_course)
        findViewById<ClearEditText>(R.id.et_exchange_code).addTextChangedListener(object :TextWatcher{
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(
                s: CharSequence?,
                start: Int,
                before: Int,
                count: Int
            ) {
            }

            // Only a non-null, empty text gets the grey style. Any other text, even spaces only,
            // gets the green style, so the button's look does not show whether a click will
            // submit.
            override fun afterTextChanged(s: Editable?) {
                if(s!=null&&s.isEmpty()){
                    findViewById<TextView>(R.id.tv_confirm).setBackgroundResource(R.drawable.shape_corner_25_eeeeee)
                    findViewById<TextView>(R.id.tv_confirm).setTextColor(ContextCompat.getColor(mContext,R.color.text_cccccc))
                }else{
                    findViewById<TextView>(R.id.tv_confirm).setBackgroundResource(R.drawable.shape_corner_25_0ad192)
                    findViewById<TextView>(R.id.tv_confirm).setTextColor(ContextCompat.getColor(mContext,R.color.white))
                }
            }

        })

        findViewById<TextView>(R.id.tv_confirm).setOnClickListener {
            // Taps are dropped while ButtonUtils.isFastDoubleClick(-1, 3000) returns true. The
            // code must also be non-blank after trimming before a request is sent.
            if(!ButtonUtils.isFastDoubleClick(-1,3000)){
                val exchangeCode = findViewById<ClearEditText>(R.id.et_exchange_code).text.toString()
                if(exchangeCode.trim().isNotEmpty()){
                   exchangeCourse()
                }
            }
        }
    }

    private fun exchangeCourse(){
        HttpClient.request(
            loading,
            Api.getInstance()
                .exchangeCourse(JSONObject().apply {
                    // The field is read again here without trimming, so leading or trailing spaces
                    // are sent as typed.
                    put("redeem_code",findViewById<ClearEditText>(R.id.et_exchange_code).text.toString())
                    put("source","6")//source固定传6
                }),
            object :MyCallBack<ExchangeCourseResBean>(this){
                override fun onSuccess(response: ExchangeCourseResBean?) {
                    // A null response does nothing. Otherwise the whole response goes to the next
                    // screen as the "bean" extra.
                    response?.run {
                        if(response.status==1){//兑换成功
                            val intent=Intent(mContext,CourseExchangeSuccessActivity::class.java)
                            intent.putExtra("bean",response)
                            startActivity(intent)
                        }else{//其它状态
                            val intent=Intent(mContext,CourseExchangeConfirmActivity::class.java)
                            intent.putExtra("bean",response)
                            // The confirm screen also gets the code. It is read from the field
                            // when the response arrives, not when the button was clicked.
                            intent.putExtra("redeem_code",findViewById<ClearEditText>(R.id.et_exchange_code).text.toString())
                            startActivity(intent)
                        }
                    }
                }
            }
        )
    }

    /**
     * Left empty because no data is needed until a code is submitted.
     */
    override fun loadData() {
    }

    override fun initImmersionBar(color: Int) {
        ImmersionBar.with(this)
            .fitsSystemWindows(true)
            .statusBarColor(R.color.white)
            .navigationBarColor(R.color.white)
            .autoDarkModeEnable(true).init()
    }
}
