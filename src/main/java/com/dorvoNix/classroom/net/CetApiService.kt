/*
 * Declares the Retrofit endpoints behind the CET service proxy: word study, plans and
 * collocations, listening and reading sections, real exams, writing and translation, home data and
 * a user update. Every GET except homeStudyData takes a fastjson JSONObject as @QueryMap, whose
 * entries become query parameters, and every POST and PUT sends a JSONObject as the request body.
 * Each method returns an unexecuted Call of BaseModle, with paged results nested as BaseListBean
 * inside it. Several paths are declared twice with different verbs, pairing a read with a write on
 * the same resource.
 */
package com.dorvoNix.classroom.net

import com.alibaba.fastjson.JSONObject
import com.dorvoNix.classroom.bean.CourseCommonBean
import com.dorvoNix.classroom.bean.NameAndIdBean
import com.dorvoNix.classroom.model.cet.common.bean.CetPricticeRecordBean
import com.dorvoNix.classroom.model.cet.common.bean.HomeStudyDataBean
import com.dorvoNix.classroom.model.cet.listenread.bean.ListenReadGroupQuestionBean
import com.dorvoNix.classroom.model.cet.listenread.bean.ListenReadMainBean
import com.dorvoNix.classroom.model.cet.listenread.bean.ListenReadRecordBean
import com.dorvoNix.classroom.model.cet.listenread.bean.ListenReadSectionProgressBean
import com.dorvoNix.classroom.model.cet.singlesentence.bean.ListenSentenceSectionBean
import com.dorvoNix.classroom.model.cet.singlesentence.bean.SingleSentenceGroupQuestionBean
import com.dorvoNix.classroom.model.cet.singlesentence.bean.SingleSentenceRecordBean
import com.dorvoNix.classroom.model.cet.topic.RealExamBean
import com.dorvoNix.classroom.model.cet.topic.bean.RealExamRecordBean
import com.dorvoNix.classroom.model.cet.word.bean.CetWordBean
import com.dorvoNix.classroom.model.cet.word.bean.CetWordPlanBean
import com.dorvoNix.classroom.model.cet.word.bean.CollectionBean
import com.dorvoNix.classroom.model.cet.word.bean.WordAnswerRecordBean
import com.dorvoNix.classroom.model.cet.word.bean.WordBean
import com.dorvoNix.classroom.model.cet.word.bean.WordBookBean
import com.dorvoNix.classroom.model.cet.word.bean.WordGroupBean
import com.dorvoNix.classroom.model.cet.word.bean.WordGroupProgressBean
import com.dorvoNix.classroom.model.cet.word.bean.WordMainBean
import com.dorvoNix.classroom.model.cet.word.bean.WordMainStudyData
import com.dorvoNix.classroom.model.cet.word.bean.WordRecordBean
import com.dorvoNix.classroom.model.cet.writetran.WriteTranBean

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.QueryMap

/**
 * Retrofit builds the implementation at runtime; a returned Call sends nothing until execute or
 * enqueue is called, and each Call can run only once, so a retry needs clone().
 */
interface CetApiService {
    /**
     * Takes no arguments, so the request has no query string of its own.
     */
    @GET("v1/home/study/data")
    fun homeStudyData(): Call<BaseModle<HomeStudyDataBean>>

    /**
     * A fastjson JSONObject is accepted here because it implements Map<String, Object>; Retrofit
     * turns each value into a string with toString and throws if a key or value is null.
     */
    @GET("v1/english/word/data")
    fun englishWordData(@QueryMap json: JSONObject): Call<BaseModle<WordMainBean>>

    @GET("v1/english/word/section/list")
    fun englishWordSectionList(@QueryMap json: JSONObject): Call<BaseModle<BaseListBean<WordBookBean>>>

    @GET("v1/english/word/section/plan")
    fun englishWordSectionPlan(@QueryMap json: JSONObject): Call<BaseModle<CetWordPlanBean>>

    /**
     * Reads the same bean type as englishWordGroupList but from a path without the new segment.
     */
    @GET("v1/english/word/group/list")
    fun englishWordGroupListOld(@QueryMap json: JSONObject): Call<BaseModle<CetWordBean>>

    /**
     * The leading slash makes Retrofit resolve this path from the host root, so any path segment
     * in the base URL is not applied.
     */
    @GET("/v1/english/word/new/group/list")
    fun englishWordGroupList(@QueryMap json: JSONObject): Call<BaseModle<CetWordBean>>

    /**
     * This GET and the POST below share one path: the GET reads a page of word groups, the POST
     * sends a body and gets a WordRecordBean.
     */
    @GET("v1/english/word/collocation")
    fun englishWordCollocation(@QueryMap json: JSONObject): Call<BaseModle<BaseListBean<WordGroupBean>>>

    @POST("v1/english/word/collocation")
    fun commitEnglishWordCollocation(@Body json: JSONObject): Call<BaseModle<WordRecordBean>>

    /**
     * The envelope's data is typed Void, so success or failure can be read only from code,
     * message, status and error.
     */
    @PUT("v1/english/word/status")
    fun exchangeEnglishWordStatus(@Body json: JSONObject): Call<BaseModle<Void>>

    @PUT("v1/english/word/section")
    fun exchangeEnglishWordSection(@Body json: JSONObject): Call<BaseModle<Void>>

    /**
     * Both this and settingEnglishWordUserPlan send a body by PUT to the same path with the same
     * types; they differ only in name.
     */
    @PUT("v1/english/word/user/plan")
    fun englishWordUsePlan(@Body json: JSONObject): Call<BaseModle<Void>>

    @PUT("v1/english/word/user/plan")
    fun settingEnglishWordUserPlan(@Body json: JSONObject): Call<BaseModle<Void>>

    /**
     * Posts a body to the base word path and gets a WordRecordBean, the same result type as the
     * collocation and submit endpoints.
     */
    @POST("v1/english/word")
    fun englishWord(@Body json: JSONObject): Call<BaseModle<WordRecordBean>>

    @GET("v1/english/word/study/data")
    fun englishWordStudyData(@QueryMap json: JSONObject): Call<BaseModle<WordMainStudyData>>

    @GET("v1/english/word/collocation/list")
    fun englishWordCollocationList(@QueryMap json: JSONObject): Call<BaseModle<BaseListBean<WordBean>>>

    @GET("v1/english/word/total/list")
    fun englishWordTotalList(@QueryMap json: JSONObject): Call<BaseModle<BaseListBean<WordBean>>>

    @GET("v1/english/word/collocation/progress")
    fun englishWordCollocationProgress(@QueryMap json: JSONObject): Call<BaseModle<WordGroupProgressBean>>

    @GET("v1/english/word/list")
    fun englishWordList(@QueryMap json: JSONObject): Call<BaseModle<BaseListBean<WordBean>>>

    @GET("v1/english/review/word")
    fun englishReviewWord(@QueryMap json: JSONObject): Call<BaseModle<CetWordBean>>

    @POST("v1/english/submit/word")
    fun englishSubmitWord(@Body json: JSONObject): Call<BaseModle<WordRecordBean>>

    @GET("v1/english/word/answer/record")
    fun englishWordAnswerRecord(@QueryMap json: JSONObject): Call<BaseModle<BaseListBean<WordAnswerRecordBean>>>

    @GET("v1/english/word/answer/report")
    fun englishWordAnswerReport(@QueryMap json: JSONObject): Call<BaseModle<WordRecordBean>>

    /**
     * Also starts with a slash, so it is resolved from the host root like the new group list.
     */
    @GET("/v1/english/word/collect/list")
    fun englishWordCollectList(@QueryMap json: JSONObject): Call<BaseModle<BaseListBean<WordBean>>>

    @POST("v1/english/word/collect")
    fun englishWordCollect(@Body json: JSONObject): Call<BaseModle<CollectionBean>>

    /**
     * Writing and translation questions come back in the same ListenReadGroupQuestionBean page
     * type used by the listening endpoints.
     */
    @GET("v1/write/translate/group/question")
    fun writeTranslateGroupQuestion(@QueryMap json: JSONObject): Call<BaseModle<BaseListBean<ListenReadGroupQuestionBean>>>

    @GET("v1/write/translate/section/second/list")
    fun writeTranslateSectionSecondList(@QueryMap json: JSONObject): Call<BaseModle<BaseListBean<WriteTranBean>>>

    @GET("v1/listen/read/study/data")
    fun listenReadStudyData(@QueryMap json: JSONObject): Call<BaseModle<ListenReadMainBean>>

    @GET("v1/listen/read/section/hot")
    fun listenReadSectionHot(@QueryMap json: JSONObject): Call<BaseModle<BaseListBean<ListenReadSectionProgressBean>>>

    @GET("v1/listen/read/section/list")
    fun listenReadSectionList(@QueryMap json: JSONObject): Call<BaseModle<BaseListBean<WordBookBean>>>

    @GET("v1/listen/read/section/second/list")
    fun listenReadSectionSecondList(@QueryMap json: JSONObject): Call<BaseModle<BaseListBean<ListenReadSectionProgressBean>>>

    /**
     * Shares its path with listenSectionGroupQuestion, which posts a body to it and gets a
     * NameAndIdBean.
     */
    @GET("v1/listen/section/group/question")
    fun listenReadSectionGroupQuestion(@QueryMap json: JSONObject): Call<BaseModle<BaseListBean<ListenReadGroupQuestionBean>>>

    @GET("v1/listen/special/section/second/list")
    fun listenSpecialSectionSecondList(@QueryMap json: JSONObject): Call<BaseModle<ListenSentenceSectionBean>>

    /**
     * Shares its path with submitListenSentenceQuestion, which posts to it and gets a
     * SingleSentenceRecordBean.
     */
    @GET("v1/listen/special/section/group/question")
    fun listenSpecialSectionSecondGroupQuestion(@QueryMap json: JSONObject): Call<BaseModle<BaseListBean<SingleSentenceGroupQuestionBean>>>

    @GET("v1/listen/real/exam/list")
    fun listenRealExamList(@QueryMap json: JSONObject): Call<BaseModle<BaseListBean<RealExamBean>>>

    /**
     * Years arrive as a page of plain strings rather than beans.
     */
    @GET("v1/listen/real/exam/year")
    fun listenRealExamYear(@QueryMap json: JSONObject): Call<BaseModle<BaseListBean<String>>>

    @GET("v1/listen/real/exam/info")
    fun listenRealExamInfo(@QueryMap json: JSONObject): Call<BaseModle<RealExamBean>>

    /**
     * Posts to the same path that listenReadExamQuestion reads with GET; the POST gets a
     * NameAndIdBean, the GET a page of questions.
     */
    @POST("v1/listen/real/exam/question")
    fun listenRealExamQuestion(@Body json: JSONObject): Call<BaseModle<NameAndIdBean>>

    @GET("v1/listen/real/exam/record")
    fun listenRealExamRecord(@QueryMap json: JSONObject): Call<BaseModle<RealExamRecordBean>>

    @POST("v1/listen/special/section/group/question")
    fun submitListenSentenceQuestion(@Body json: JSONObject): Call<BaseModle<SingleSentenceRecordBean>>

    @POST("v1/listen/section/group/question")
    fun listenSectionGroupQuestion(@Body json: JSONObject): Call<BaseModle<NameAndIdBean>>

    @GET("v1/listen/special/section/record")
    fun listenSentenceSectionRecord(@QueryMap json: JSONObject): Call<BaseModle<SingleSentenceRecordBean>>

    @GET("v1/listen/real/exam/question")
    fun listenReadExamQuestion(@QueryMap json: JSONObject): Call<BaseModle<BaseListBean<ListenReadGroupQuestionBean>>>

    @GET("v1/listen/read/exam/record")
    fun listenReadExamRecord(@QueryMap json: JSONObject): Call<BaseModle<BaseListBean<CetPricticeRecordBean>>>

    @POST("v1/listen/read/collect")
    fun listenReadCollect(@Body json: JSONObject): Call<BaseModle<CollectionBean>>

    @GET("v1/listen/read/record")
    fun listenReadReport(@QueryMap json: JSONObject): Call<BaseModle<ListenReadRecordBean>>

    @GET("v1/listen/read/exam/collect/list")
    fun listenReadExamCollectList(@QueryMap json: JSONObject): Call<BaseModle<BaseListBean<ListenReadGroupQuestionBean>>>

    @GET("v1/listen/read/exam/wrong/list")
    fun listenReadExamWrongList(@QueryMap json: JSONObject): Call<BaseModle<BaseListBean<ListenReadGroupQuestionBean>>>

    /**
     * Explanations use the question bean page, the same type as the collection and wrong lists.
     */
    @GET("v1/listen/read/explain")
    fun listenReadExplain(@QueryMap json: JSONObject): Call<BaseModle<BaseListBean<ListenReadGroupQuestionBean>>>

    @GET("v1/listen/real/exam/explain")
    fun listenRealExamExplain(@QueryMap json: JSONObject): Call<BaseModle<BaseListBean<ListenReadGroupQuestionBean>>>

    @PUT("v1/listen/read/status")
    fun changelistenReadStatus(@Body json: JSONObject): Call<BaseModle<Void>>

    @POST("v1/listen/read/reset")
    fun listenReadReset(@Body json: JSONObject): Call<BaseModle<Void>>

    /**
     * Sends the user update through the CET base URL like every other method here.
     */
    @POST("v1/user")
    fun modifyUserInfo(@Body json: JSONObject): Call<BaseModle<Void>>

    /**
     * The relearn and reset calls below return no data; their effect is confirmed only through the
     * envelope status fields.
     */
    @PUT("v1/english/word/relearn")
    fun englishWordReLearn(@Body json: JSONObject): Call<BaseModle<Void>>

    @POST("v1/english/word/collocation/reset")
    fun englishWordCollocationReset(@Body json: JSONObject): Call<BaseModle<Void>>

    @POST("v1/english/word/reset")
    fun englishWordReset(@Body json: JSONObject): Call<BaseModle<Void>>

    @GET("v1/home/course/recommend")
    fun homeCourseRecommend(@QueryMap json: JSONObject): Call<BaseModle<BaseListBean<CourseCommonBean>>>

    /**
     * Categories are a page of name and id pairs.
     */
    @GET("v1/home/category/list")
    fun homeCategoryList(@QueryMap json: JSONObject): Call<BaseModle<BaseListBean<NameAndIdBean>>>


}
