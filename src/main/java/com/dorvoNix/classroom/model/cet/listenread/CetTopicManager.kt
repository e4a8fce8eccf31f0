package com.dorvoNix.classroom.model.cet.listenread

import com.dorvoNix.classroom.model.cet.listenread.bean.ListenReadGroupQuestionBean
import com.dorvoNix.classroom.model.cet.listenread.bean.Question
import com.dorvoNix.classroom.model.question.bean.AnswerSheetBean

/**
 * Holds the CET question pages the practice screen (ListenReadPricticeDetailActivity) works on:
 * the list screens put the pages here with setPageList before starting it, and the screen and its
 * question pages read and change the current position and the answers here.
 *
 * Page types: 1 listening, 2 word meaning, 3 careful reading, 4 long reading, 5 writing,
 * 6 translation (5 and 6 are subjective and left out of the right/wrong counts), 7 single sentence.
 * Question result: 1 right, 0 wrong, 2 (or null) not answered.
 */
object CetTopicManager {

    /** Full marks of the listening part and of the reading part of a CET paper (710 in all). */
    private const val LISTEN_FULL_SCORE = 248.5
    private const val READ_FULL_SCORE = 248.5

    private val pages: MutableList<ListenReadGroupQuestionBean> = mutableListOf()

    /** The pages (question groups) of the current practice. */
    val pageList: MutableList<ListenReadGroupQuestionBean>
        get() = pages

    /** Index of the current page in pageList. */
    var currentChapterIndex = 0

    /** Index of the current question in the current page. */
    var currentQuestionIndex = 0

    /** Replaces the pages and starts again at the first question of the first page. */
    fun setPageList(list: MutableList<ListenReadGroupQuestionBean>) {
        // Copied first: the caller may pass a list it clears afterwards.
        val copy = ArrayList(list)
        pages.clear()
        pages.addAll(copy)
        currentChapterIndex = 0
        currentQuestionIndex = 0
    }

    @JvmName("pageListOf")
    fun getPageList(): MutableList<ListenReadGroupQuestionBean> = pages

    @JvmName("chapterIndexOf")
    fun getCurrentChapterIndex(): Int = currentChapterIndex

    @JvmName("moveToChapter")
    fun setCurrentChapterIndex(index: Int) {
        currentChapterIndex = index
    }

    @JvmName("moveToQuestion")
    fun setCurrentQuestionIndex(index: Int) {
        currentQuestionIndex = index
    }

    /** The question at the current position, or null when there is none. */
    val currentQuestion: Question?
        get() = pages.getOrNull(currentChapterIndex)?.question?.getOrNull(currentQuestionIndex)

    @JvmName("currentQuestionOf")
    fun getCurrentQuestion(): Question? = currentQuestion

    private fun allQuestions(): List<Question> = pages.flatMap { it.question }

    private fun isSubjective(question: Question) = question.type == 5 || question.type == 6

    private fun isUndo(question: Question) = question.result == null || question.result == 2

    /**
     * Numbers every question for the answer card and for jumps: question_sort counts from 1 over
     * all pages, question_page_index is its page and question_index its place in the page. A
     * question that carries no type takes its page's type; a missing result counts as not answered.
     */
    fun addQuestionIndex() {
        var sort = 1
        pages.forEachIndexed { pageIndex, page ->
            page.question.forEachIndexed { index, question ->
                question.question_sort = sort++
                question.question_page_index = pageIndex
                question.question_index = index
                if (question.type == 0) {
                    question.type = page.type
                }
                if (question.result == null) {
                    question.result = 2
                }
            }
        }
    }

    /**
     * Same numbering as addQuestionIndex, for pages that come back answered (parsing): a missing
     * result is worked out from the user's and the right answer.
     */
    fun addParseQuestionIndex() {
        addQuestionIndex()
        allQuestions().forEach { question ->
            if (question.result == 2 && !question.user_answer.isNullOrEmpty() && !isSubjective(question)) {
                question.result = if (question.user_answer == question.right_answer) 1 else 0
            }
        }
    }

    /** Number of questions on all pages. */
    val topicTotalNum: Int
        get() = allQuestions().size

    /** Number of pages. */
    val pageTotalNum: Int
        get() = pages.size

    /** The answer sheet sent on submit: one entry per question, in answer-card order. */
    val sheetList: MutableList<AnswerSheetBean>
        get() = allQuestions().map {
            AnswerSheetBean(it.user_answer, it.id, it.question_sort, it.result ?: 2)
        }.toMutableList()

    /** The questions of the answer sheet, with their types (for counting the objective ones). */
    @JvmName("sheetQuestionsOf")
    fun getSheetList(): List<Question> = allQuestions()

    /** Right answers among the objective questions (types other than 5 and 6). */
    val rightNum: Int
        get() = allQuestions().count { !isSubjective(it) && it.result == 1 }

    /** Wrong answers among the objective questions. */
    val wrongNum: Int
        get() = allQuestions().count { !isSubjective(it) && it.result == 0 }

    /** Unanswered objective questions. */
    val undoNumWithOut5And6: Int
        get() = allQuestions().count { !isSubjective(it) && isUndo(it) }

    @JvmName("undoNumWithOut5And6Of")
    fun getUndoNumWithOut5And6(): Int = undoNumWithOut5And6

    /** Unanswered questions of every type. */
    fun getAllUndoNum(): Int = allQuestions().count { isUndo(it) }

    private fun listenQuestions() = pages.filter { it.type == 1 }.flatMap { it.question }

    private fun readQuestions() = pages.filter { it.type == 2 || it.type == 3 || it.type == 4 }.flatMap { it.question }

    private fun ratio(right: Int, total: Int) = if (total == 0) 0 else right * 100 / total

    /** One decimal place, as CET scores are given. */
    private fun score(right: Int, total: Int, full: Double) =
        if (total == 0) 0.0 else Math.round(right * full * 10 / total) / 10.0

    val listenTotalNumber: Int
        get() = listenQuestions().size

    fun getlistenAnswerNumber(): Int = listenQuestions().count { !isUndo(it) }

    val listenRightNumber: Int
        get() = listenQuestions().count { it.result == 1 }

    /** Whole percentage of right answers among all listening questions. */
    val listenRightRatio: Int
        get() = ratio(listenRightNumber, listenTotalNumber)

    val listenExamScore: Double
        get() = score(listenRightNumber, listenTotalNumber, LISTEN_FULL_SCORE)

    val readTotalNumber: Int
        get() = readQuestions().size

    val readAnswerNumber: Int
        get() = readQuestions().count { !isUndo(it) }

    val readRightNumber: Int
        get() = readQuestions().count { it.result == 1 }

    val readRightRatio: Int
        get() = ratio(readRightNumber, readTotalNumber)

    val readExamScore: Double
        get() = score(readRightNumber, readTotalNumber, READ_FULL_SCORE)

    /** Listening plus reading score (writing and translation are not marked here). */
    val examScore: Double
        get() = Math.round((listenExamScore + readExamScore) * 10) / 10.0

    /** The heading of a listening page, e.g. "Questions 1 to 7". */
    fun getListenQuestionTitleByIndex(startIndex: Int, lastIndex: Int): String =
        if (startIndex == lastIndex) "Question $startIndex" else "Questions $startIndex to $lastIndex"

    /** The heading of the current page, from the numbers of its first and last question. */
    val listenQuestionTitleByChapter: String
        get() {
            val questions = pages.getOrNull(currentChapterIndex)?.question
            if (questions.isNullOrEmpty()) return ""
            return getListenQuestionTitleByIndex(questions.first().number, questions.last().number)
        }

    fun isFirstQuestion(): Boolean = currentChapterIndex <= 0 && currentQuestionIndex <= 0

    fun isLastQuestion(): Boolean {
        if (pages.isEmpty()) return true
        return currentChapterIndex >= pages.size - 1 &&
                currentQuestionIndex >= pages[pages.size - 1].question.size - 1
    }

    /**
     * The manager's own copy of a question a page was given (pages get parcelled copies), found
     * by its page and place; null when the pages changed since.
     */
    fun findQuestion(question: Question?): Question? {
        if (question == null) return null
        val found = pages.getOrNull(question.question_page_index)?.question?.getOrNull(question.question_index)
        return if (found != null && found.id == question.id) found else allQuestions().firstOrNull { it.id == question.id && it.question_sort == question.question_sort }
    }
}
