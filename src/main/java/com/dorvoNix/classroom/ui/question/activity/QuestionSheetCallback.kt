/*
 * After the answer sheet is submitted, this closes the screen when only committing; otherwise it
 * opens PracticeReportActivity. A record_id of 0 means the report is built on the device from
 * host.sheetList and passed as a QuestionReportBean. Any other id, or a null response, sends
 * record_id and categoryId instead.
 */
package com.dorvoNix.classroom.ui.question.activity

import android.content.Intent
import com.dorvoNix.classroom.bean.RecordIdBean
import com.dorvoNix.classroom.ui.question.bean.QuestionReportBean
import com.dorvoNix.classroom.ui.question.bean.RecordDetail
import com.dorvoNix.classroom.utils.TimeUtil
import unnamed.MyCallBack

class QuestionSheetCallback(private val host: SpecialPracticeDetailActivity)  : MyCallBack<RecordIdBean>(host){
    override fun onSuccess(ret: RecordIdBean?) {
        if (host.isOnlyCommit){//如果是仅提交逻辑，结束页面
            host.finish()
            return
        }
        val intent =Intent(mContext, PracticeReportActivity::class.java)
        val isLocal = ret?.record_id == 0
        if (isLocal){//校验是否本地逻辑
            val startTimeStamp =TimeUtil.unixTimestamp2BeijingTime(System.currentTimeMillis(),"yyyy-MM-dd HH:mm:ss").toString()
            // A result of 1 counts as correct, 0 as wrong and 2 as undone. totalNum counts only
            // answered questions.
            val correctNum =host.sheetList.filter { it.result==1 }.size.toString()
            val errorNum =host.sheetList.filter { it.result==0 }.size.toString()
            val undoNum =host.sheetList.filter { it.result==2 }.size.toString()
            val totalNum =(correctNum.toInt()+errorNum.toInt()).toString()
            // With 3 correct and 1 wrong, totalNum is 4 and the rate is 75. Integer division drops
            // fractions, and with nothing answered the rate is 0.
            val rate =(if (totalNum.toInt() == 0) 0 else correctNum.toInt()*100/totalNum.toInt()).toString()
            // Study time divided by 60, plus 1: a value from 0 to 59 gives 1, and 125 gives 3. A
            // missing timer also gives 1.
            val timeConsuming =(host.incrementalTimer?.getStudyTime()?:1)/60+1
            val record = RecordDetail(
                totalNum=totalNum.toInt(),
                startTimeStamp=startTimeStamp,
                endTimeStamp=0,
                spendingTime=0,
                correctNum=correctNum.toInt(),
                correctRate=rate,
                type=host.questionType,
                undoNum=undoNum.toInt(),
                timeConsuming=timeConsuming.toInt(),
                errorNum=errorNum.toInt()
            )
            val bean = QuestionReportBean(
                host.sheetList,record
                )
            intent.putExtra("bean",bean)
        }else{
            intent.putExtra("record_id",ret?.record_id)
            intent.putExtra("category_id",host.categoryId)
        }

        // Both branches start the report screen and then close this one.
        host.startActivity(intent)
        host.finish()
    }
}
