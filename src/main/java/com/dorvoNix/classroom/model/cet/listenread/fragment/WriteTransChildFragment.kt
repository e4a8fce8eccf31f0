package com.dorvoNix.classroom.model.cet.listenread.fragment

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import com.dorvoNix.classroom.R
import com.dorvoNix.classroom.model.cet.listenread.CetTopicManager
import org.sufficientlysecure.htmltextview.HtmlTextView

/**
 * A writing or translation task (page types 5 and 6): the task is above on the host. In the
 * answering modes the user writes the answer here; it is kept as the question's answer (result 1
 * once something is written, 2 while empty), since subjective answers are not marked. In the other
 * modes the page shows the user's answer, and the parsing shows the model answer.
 */
class WriteTransChildFragment : CetChoiceChildFragment() {

    override fun initView() {
        super.initView()
        val root = view ?: return
        val q = question ?: return
        root.findViewById<LinearLayout>(R.id.ll_child_options).visibility = View.GONE
        val title = root.findViewById<TextView>(R.id.tv_child_title)
        title.text = q.title ?: if (q.type == 5) "写作" else "翻译"
        val edit = root.findViewById<EditText>(R.id.et_child_answer)
        edit.visibility = View.VISIBLE
        edit.setText(q.user_answer?.firstOrNull() ?: "")
        if (isAnswerMode) {
            edit.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
                override fun afterTextChanged(s: Editable?) {
                    val target = CetTopicManager.findQuestion(question) ?: question ?: return
                    val text = s?.toString() ?: ""
                    target.user_answer = if (text.isEmpty()) null else mutableListOf(text)
                    target.result = if (text.isEmpty()) 2 else 1
                }
            })
        } else {
            edit.isEnabled = false
            if (q.user_answer.isNullOrEmpty()) edit.setText("未作答")
        }
    }

    override fun showParsingContent() {
        val root = view ?: return
        val q = question ?: return
        root.findViewById<TextView>(R.id.tv_child_right_answer).text = "参考答案：" + (q.objective_answer ?: "")
        root.findViewById<TextView>(R.id.tv_child_my_answer).text = ""
        root.findViewById<HtmlTextView>(R.id.tv_child_explain).setHtml(q.explain ?: "", null)
    }
}
