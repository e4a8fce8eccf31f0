package com.dorvoNix.classroom.net;

import com.alibaba.fastjson.JSONObject;
import com.dorvoNix.classroom.bean.AddressBean;
import com.dorvoNix.classroom.bean.AddressIdBean;
import com.dorvoNix.classroom.bean.ArticleBean;
import com.dorvoNix.classroom.bean.ArticleDetailBean;
import com.dorvoNix.classroom.bean.BannerBean;
import com.dorvoNix.classroom.bean.BaseBean;
import com.dorvoNix.classroom.bean.CityAreaBean;
import com.dorvoNix.classroom.bean.ConfigBean;
import com.dorvoNix.classroom.bean.CouponBean;
import com.dorvoNix.classroom.bean.Course;
import com.dorvoNix.classroom.bean.CourseCatalogBean;
import com.dorvoNix.classroom.bean.CourseCommonBean;
import com.dorvoNix.classroom.bean.FeedBackRecordBean;
import com.dorvoNix.classroom.bean.CourseDetailBean;
import com.dorvoNix.classroom.bean.CourseOrderBean;
import com.dorvoNix.classroom.bean.CourseStudyDetailBean;
import com.dorvoNix.classroom.bean.EvaluateBean;
import com.dorvoNix.classroom.bean.EvaluateTagBean;
import com.dorvoNix.classroom.bean.EvaluateTotalBean;
import com.dorvoNix.classroom.bean.ExchangeCourseResBean;
import com.dorvoNix.classroom.bean.GroupBuyRecordBean;
import com.dorvoNix.classroom.bean.GroupOrderBean;
import com.dorvoNix.classroom.bean.HomeBannerPopBean;
import com.dorvoNix.classroom.bean.HomeCategoryCoursesBean;
import com.dorvoNix.classroom.bean.HomeCourse;
import com.dorvoNix.classroom.bean.HomeCoursesBean;
import com.dorvoNix.classroom.bean.HomeTabCategoryBean;
import com.dorvoNix.classroom.bean.LiveCalendarBean;
import com.dorvoNix.classroom.bean.LiveCalendarCourseBean;
import com.dorvoNix.classroom.bean.LiveRoomInfo;
import com.dorvoNix.classroom.bean.LoginInfo;
import com.dorvoNix.classroom.bean.LuckyBag;
import com.dorvoNix.classroom.bean.MainBannerBean;
import com.dorvoNix.classroom.bean.MainCourseClassifyBean;
import com.dorvoNix.classroom.bean.MyCourseBean;
import com.dorvoNix.classroom.bean.MyOrderDetailBean;
import com.dorvoNix.classroom.bean.NameAndIdBean;
import com.dorvoNix.classroom.bean.NoticeBean;
import com.dorvoNix.classroom.bean.NoticeReadTypeBean;
import com.dorvoNix.classroom.bean.OrderBean;
import com.dorvoNix.classroom.bean.OrderDetailBean;
import com.dorvoNix.classroom.bean.OrderPayResultBean;
import com.dorvoNix.classroom.bean.PopupAd;
import com.dorvoNix.classroom.bean.RecordIdBean;
import com.dorvoNix.classroom.bean.SearchAllBean;
import com.dorvoNix.classroom.bean.SecretCoupon;
import com.dorvoNix.classroom.bean.StudyDataBean;
import com.dorvoNix.classroom.model.help.bean.TeamBuyHomeBean;
import com.dorvoNix.classroom.bean.ThirdBindInfo;
import com.dorvoNix.classroom.bean.TodayCourseBean;
import com.dorvoNix.classroom.bean.TodayLiveListBean;
import com.dorvoNix.classroom.bean.UserArticleComment;
import com.dorvoNix.classroom.bean.UserDetailBean;
import com.dorvoNix.classroom.bean.UserTagBean;
import com.dorvoNix.classroom.model.schoolinfo.bean.YearLevelBean;
import com.dorvoNix.classroom.bean.VideoAddBean;
import com.dorvoNix.classroom.bean.VideoBean;
import com.dorvoNix.classroom.bean.WaitPayBean;
import com.dorvoNix.classroom.model.blackbean.bean.BeanGoods;
import com.dorvoNix.classroom.model.blackbean.bean.BlackBeanRecord;
import com.dorvoNix.classroom.model.blackbean.bean.BlackBeanTask;
import com.dorvoNix.classroom.model.blackbean.bean.CourseInviteBean;
import com.dorvoNix.classroom.model.cet.word.bean.CollectionBean;
import com.dorvoNix.classroom.model.combinecourse.bean.CombineCourseBean;
import com.dorvoNix.classroom.model.companion.bean.CompainionPracticeBean;
import com.dorvoNix.classroom.model.companion.bean.CompanionInfoBean;
import com.dorvoNix.classroom.model.companion.bean.CompanionQuestionListBean;
import com.dorvoNix.classroom.model.companion.bean.CompanionWordListBean;
import com.dorvoNix.classroom.model.luckbag.bean.LuckyBagWinningBean;
import com.dorvoNix.classroom.model.luckbag.bean.Order;
import com.dorvoNix.classroom.model.question.bean.QuestionCollectionExamBean;
import com.dorvoNix.classroom.model.question.bean.QuestionDisorderBean;
import com.dorvoNix.classroom.model.question.bean.QuestionListBean;
import com.dorvoNix.classroom.model.question.bean.QuestionMainBean;
import com.dorvoNix.classroom.model.question.bean.QuestionReportBean;
import com.dorvoNix.classroom.model.question.bean.QuestionSignBean;
import com.dorvoNix.classroom.model.question.bean.TopicBean;
import com.dorvoNix.classroom.model.question.bean.UserQuestionInfo;
import com.dorvoNix.classroom.model.record.bean.LivePlayBackMsgBean;
import com.dorvoNix.classroom.thirdext.superplayer.model.NoteDetailBean;
import com.dorvoNix.classroom.ui.blackbean.bean.BeanOrderBean;
import com.dorvoNix.classroom.ui.blackbean.bean.BeanOrderIdBean;
import com.dorvoNix.classroom.ui.blackbean.bean.BlackBeanOrderDetailBean;
import com.dorvoNix.classroom.ui.blackbean.bean.CheckinListBean;
import com.dorvoNix.classroom.ui.blackbean.bean.UserBlackBeanLogInfo;
import com.dorvoNix.classroom.ui.help.bean.TeamBuyRecordBean;
import com.dorvoNix.classroom.ui.help.bean.TeamBuyRecordIdBean;
import com.dorvoNix.classroom.ui.question.bean.QuestionRecordBean;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.HTTP;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.QueryMap;

/**
 * The main backend, reached through Api.instance (BASE_URL). Like CetApiService, every method returns
 * an unstarted Call; reads send their JSONObject as query parameters, writes send it as a JSON body.
 * A Java interface, so that Kotlin callers can read conFigInfo as a property.
 */
public interface ApiService {

    // ---- app start, login, account ----

    /** HeaderInterceptor sends this path without the device id. */
    @GET("v1/sys/config")
    Call<BaseModle<ConfigBean>> getConFigInfo();

    /** HeaderInterceptor sends this path without the device id. */
    @GET("v1/home/banner/popup")
    Call<BaseModle<HomeBannerPopBean>> homeBannerPopup(@QueryMap JSONObject json);

    @POST("v1/refresh")
    Call<BaseModle<LoginInfo>> refresh();

    /** Same path as refresh(); this one also sends a body. */
    @POST("v1/refresh")
    Call<BaseModle<LoginInfo>> refresh(@Body JSONObject json);

    @POST("v1/send/sms")
    Call<BaseModle<Void>> sendSms(@Body JSONObject json);

    @POST("v1/login")
    Call<BaseModle<LoginInfo>> login(@Body JSONObject json);

    @POST("v1/login/register")
    Call<BaseModle<LoginInfo>> loginRegister(@Body JSONObject json);

    @POST("v1/auth/one/click/login")
    Call<BaseModle<LoginInfo>> authOneClickLogin(@Body JSONObject json);

    @POST("v1/third/login")
    Call<BaseModle<LoginInfo>> thirdLogin(@Body JSONObject json);

    @POST("v1/third/login/pad")
    Call<BaseModle<LoginInfo>> thirdLoginPad(@Body JSONObject json);

    @POST("v1/third/register/pad")
    Call<BaseModle<LoginInfo>> thirdRegisterPad(@Body JSONObject json);

    @GET("v1/area/tree")
    Call<BaseModle<List<CityAreaBean>>> getAreaTree(@QueryMap JSONObject json);

    @GET("v1/user/detail")
    Call<BaseModle<UserDetailBean>> userDetail();

    /** Same path as userDetail: the profile's nickname and intro as edited. */
    @PUT("v1/user/detail")
    Call<BaseModle<Void>> modifyUserDetail(@Body JSONObject json);

    @GET("v1/user/tags")
    Call<BaseModle<UserTagBean>> getUserTags();

    /** Same path as getUserTags: school_id, major_id, year, education_level_id and the study targets, course_category_ids. */
    @POST("v1/user/tags")
    Call<BaseModle<Void>> saveUserTags(@Body JSONObject json);

    /** The user tags' schools; schoolMajors lists a school's majors (school_id). */
    @GET("v1/school/list")
    Call<BaseModle<List<NameAndIdBean>>> schoolList();

    @GET("v1/school/majors")
    Call<BaseModle<List<NameAndIdBean>>> schoolMajors(@QueryMap JSONObject json);

    /** The user tags' entrance years and education levels. */
    @GET("v1/school/year/level")
    Call<BaseModle<YearLevelBean>> schoolYearLevel();

    /** Same path as userThirdBind's POST; this GET reads both bind states. */
    @GET("v1/user/third/bind")
    Call<BaseModle<ThirdBindInfo>> isUserThirdBind();

    @POST("v1/user/third/bind")
    Call<BaseModle<Void>> userThirdBind(@Body JSONObject json);

    @POST("v1/user/third/unbind")
    Call<BaseModle<Void>> userThirdUnbind(@Body JSONObject json);

    @POST("v1/logout")
    Call<BaseModle<Void>> logout();

    @POST("v1/account/close")
    Call<BaseModle<Void>> accountClose();

    /** The first login password: password. */
    @POST("v1/user/password")
    Call<BaseModle<Void>> setPassword(@Body JSONObject json);

    /** Same path as setPassword: old_password, password. */
    @PUT("v1/user/password")
    Call<BaseModle<Void>> modifyPassword(@Body JSONObject json);

    @POST("v1/feedback")
    Call<BaseModle<Void>> feedback(@Body JSONObject json);

    @GET("v1/feedback/list")
    Call<BaseModle<BaseListBean<FeedBackRecordBean>>> feedbackList(@QueryMap JSONObject json);

    // ---- home ----

    @GET("v1/ad/list")
    Call<BaseModle<MainBannerBean>> adList(@QueryMap JSONObject json);

    @POST("v1/ad/click")
    Call<BaseModle<Void>> adClick(@Body JSONObject json);

    @GET("v1/menu")
    Call<BaseModle<BaseListBean<MainCourseClassifyBean>>> getMenu(@QueryMap JSONObject json);

    @GET("v1/common/functions")
    Call<BaseModle<BaseListBean<BannerBean>>> commonFunctions(@QueryMap JSONObject json);

    @GET("v1/home/tab/category")
    Call<BaseModle<HomeTabCategoryBean>> homeTabCategory();

    @GET("v1/home/courses")
    Call<BaseModle<HomeCoursesBean>> homeCourses();

    @GET("v1/home/category/courses")
    Call<BaseModle<HomeCategoryCoursesBean>> homeCategoryCourses(@QueryMap JSONObject json);

    @GET("v1/home/today/live")
    Call<BaseModle<TodayLiveListBean>> homeTodayLive();

    @GET("v1/home/ad/course/group")
    Call<BaseModle<BaseListBean<CourseCommonBean>>> homeAdCourseGroup(@QueryMap JSONObject json);

    /** Same response type as homeCategoryCourses: hot courses and hot articles for the search page. */
    @GET("v1/search/main/hot/data")
    Call<BaseModle<HomeCategoryCoursesBean>> SearchMainHotData();

    @GET("v1/user/notice/unread/num")
    Call<BaseModle<NoticeReadTypeBean>> userNoticeUnreadNum();

    /** The notices of one type (1, 2, 3), page by page; the listed ones count as read. */
    @GET("v1/user/notice/list")
    Call<BaseModle<BaseListBean<NoticeBean>>> userNoticeList(@QueryMap JSONObject json);

    /** The name lacks the P of "popup"; the path spells it out. */
    @GET("v1/user/course/popup")
    Call<BaseModle<TodayCourseBean>> userCourseopup();

    @GET("v1/user/coupons")
    Call<BaseModle<BaseListBean<CouponBean>>> userCoupons(@QueryMap JSONObject json);

    // ---- courses, classify, search ----

    @GET("v1/course/detail")
    Call<BaseModle<CourseDetailBean>> courseDetail(@QueryMap JSONObject json);

    @GET("v1/course/catalogues")
    Call<BaseModle<BaseListBean<CourseCatalogBean>>> courseCatalogues(@QueryMap JSONObject json);

    @GET("v1/course/catalogues/download")
    Call<BaseModle<BaseListBean<CourseCatalogBean>>> courseCataloguesDownload(@QueryMap JSONObject json);

    @GET("v1/course/category/list")
    Call<BaseModle<BaseListBean<HomeCourse>>> courseCategoryList(@QueryMap JSONObject json);

    @GET("v1/course/category/hot/course")
    Call<BaseModle<BaseListBean<CourseCommonBean>>> courseCategoryHotCourse(@QueryMap JSONObject json);

    @GET("v1/course/search")
    Call<BaseModle<BaseListBean<CourseCommonBean>>> courseSearch(@QueryMap JSONObject json);

    @GET("v1/course/search/all")
    Call<BaseModle<SearchAllBean>> courseSearchAll(@QueryMap JSONObject json);

    @GET("v1/course/search/hot")
    Call<BaseModle<BaseListBean<CourseCommonBean>>> courseSearchHot();

    @GET("v1/course/search/list")
    Call<BaseModle<BaseListBean<CourseCommonBean>>> courseSearchList(@QueryMap JSONObject json);

    /** Suggestions come back as plain strings inside the paged wrapper. */
    @GET("v1/course/search/suggest")
    Call<BaseModle<BaseListBean<String>>> courseSearchSuggest(@QueryMap JSONObject json);

    @GET("v1/joint/course/list")
    Call<BaseModle<BaseListBean<Course>>> jointCourseList(@QueryMap JSONObject json);

    @GET("v1/course/evaluate/list")
    Call<BaseModle<BaseListBean<EvaluateBean>>> courseEvaluateList(@QueryMap JSONObject json);

    @GET("v1/course/evaluate/tags")
    Call<BaseModle<EvaluateTotalBean>> courseEvaluateTags(@QueryMap JSONObject json);

    @POST("v1/course/reserve")
    Call<BaseModle<Void>> courseReserve(@Body JSONObject json);

    /** The courses the user reserved (courseReserve). */
    @GET("v1/user/reserve/list")
    Call<BaseModle<BaseListBean<MyCourseBean>>> userReserveList(@QueryMap JSONObject json);

    @POST("v1/course/coupon")
    Call<BaseModle<Void>> courseCoupon(@Body JSONObject json);

    @GET("v1/secret/coupon")
    Call<BaseModle<SecretCoupon>> getSecretCoupon(@QueryMap JSONObject json);

    @GET("v1/course/additional/data")
    Call<BaseModle<VideoAddBean>> courseAdditionalData(@QueryMap JSONObject json);

    @GET("v1/user/study/section")
    Call<BaseBean<Object>> userStudySection(@QueryMap JSONObject json);

    @GET("v1/user/course/study/detail")
    Call<BaseModle<CourseStudyDetailBean>> userCourseStudyDetail(@QueryMap JSONObject json);

    @GET("v1/user/timetables")
    Call<BaseModle<BaseListBean<MyCourseBean>>> userTimetables(@QueryMap JSONObject json);

    @GET("v1/user/study/data")
    Call<BaseModle<StudyDataBean>> userStudyData();

    @GET("v1/user/live/calendar")
    Call<BaseModle<BaseListBean<LiveCalendarBean>>> userLiveCalendar(@QueryMap JSONObject json);

    @GET("v1/user/live/calendar/course")
    Call<BaseModle<BaseListBean<TodayCourseBean>>> userLiveCalendarCourse(@QueryMap JSONObject json);

    @GET("v1/user/live/calendar/courses")
    Call<BaseModle<BaseListBean<LiveCalendarCourseBean>>> userLiveCalendarCourses();

    // ---- video, live ----

    @GET("v1/video/detail")
    Call<BaseModle<VideoBean>> videoDetail(@QueryMap JSONObject json);

    /** Same response type as videoDetail and liveDetail. */
    @GET("v1/video/play")
    Call<BaseModle<VideoBean>> videoPlay(@QueryMap JSONObject json);

    @GET("v1/live/detail")
    Call<BaseModle<VideoBean>> liveDetail(@QueryMap JSONObject json);

    @POST("v1/video/study/time")
    Call<BaseModle<Void>> videoStudyTime(@Body JSONObject json);

    @GET("v1/video/courseware")
    Call<BaseModle<Object>> videoCourseware(@QueryMap JSONObject json);

    @GET("v1/video/note")
    Call<BaseModle<NoteDetailBean>> videoNote(@QueryMap JSONObject json);

    @POST("v1/video/note/like")
    Call<BaseModle<Void>> videoNoteLike(@Body JSONObject json);

    @GET("v1/evaluate/tag")
    Call<BaseBean<List<EvaluateTagBean>>> evaluateTag();

    @POST("v1/user/order/evaluate")
    Call<BaseBean<Object>> userOrderEvaluate(@Body JSONObject json);

    @GET("v1/user/live/room")
    Call<BaseModle<LiveRoomInfo>> userLiveRoom(@QueryMap JSONObject json);

    @GET("v1/live/group/message")
    Call<BaseModle<BaseListBean<LivePlayBackMsgBean>>> liveGroupMessage(@QueryMap JSONObject json);

    @POST("v1/live/send/message")
    Call<BaseModle<Boolean>> liveSendMessage(@Body JSONObject json);

    @GET("v1/lucky/bag/list")
    Call<BaseModle<BaseListBean<LuckyBag>>> luckyBagList(@QueryMap JSONObject json);

    @GET("v1/lucky/bag")
    Call<BaseModle<LuckyBag>> luckyBag(@QueryMap JSONObject json);

    @POST("v1/lucky/bag/barrage")
    Call<BaseModle<Void>> luckyBagBarrage(@Body JSONObject json);

    @POST("v1/join/lucky/bag")
    Call<BaseModle<Void>> joinLuckyBag(@Body JSONObject json);

    @GET("v1/lucky/bag/winning")
    Call<BaseModle<LuckyBagWinningBean>> luckyBagWinning(@QueryMap JSONObject json);

    @GET("v1/lucky/bag/winning/record/list")
    Call<BaseModle<BaseListBean<Order>>> luckyBagWinningRecordList(@QueryMap JSONObject json);

    @GET("v1/lucky/bag/winning/record")
    Call<BaseModle<Order>> luckyBagWinningRecord(@QueryMap JSONObject json);

    // ---- articles ----

    @GET("v1/article/detail")
    Call<BaseModle<ArticleDetailBean>> articleDetail(@QueryMap JSONObject json);

    @GET("v1/article/search/list")
    Call<BaseModle<BaseListBean<ArticleBean>>> articleSearchList(@QueryMap JSONObject json);

    @GET("v1/article/comments")
    Call<BaseModle<BaseListBean<UserArticleComment>>> articleComments(@QueryMap JSONObject json);

    @GET("v1/article/comment/reply/list")
    Call<BaseModle<BaseListBean<UserArticleComment>>> articleCommentReplyList(@QueryMap JSONObject json);

    @POST("v1/article/comment")
    Call<BaseModle<UserArticleComment>> articleComment(@Body JSONObject json);

    /** Removes the comment named by article_comment_id, despite the name; same path as articleComment's POST. */
    @HTTP(method = "DELETE", path = "v1/article/comment", hasBody = true)
    Call<BaseModle<Void>> deleteArticle(@Body JSONObject json);

    @POST("v1/article/comment/like")
    Call<BaseModle<UserArticleComment>> articleCommentLike(@Body JSONObject json);

    @POST("v1/article/like")
    Call<BaseModle<UserArticleComment>> articleLike(@Body JSONObject json);

    // ---- orders ----

    @POST("v1/order/free")
    Call<BaseModle<OrderPayResultBean>> orderFree(@Body JSONObject json);

    @POST("v1/order/payment")
    Call<BaseModle<CourseOrderBean>> orderPayment(@Body JSONObject json);

    @POST("v1/order/group/buy")
    Call<BaseModle<CourseOrderBean>> orderGroupBuy(@Body JSONObject json);

    @POST("v1/order/payment/again")
    Call<BaseModle<CourseOrderBean>> orderPaymentAgain(@Body JSONObject json);

    @GET("v1/order/payment/wait")
    Call<BaseModle<WaitPayBean>> orderPaymentWait(@QueryMap JSONObject json);

    @GET("v1/order/payment/detail")
    Call<BaseModle<OrderDetailBean>> orderPaymentDetail(@QueryMap JSONObject json);

    @GET("v1/order/payment/status")
    Call<BaseModle<OrderPayResultBean>> orderPaymentStatus(@QueryMap JSONObject json);

    /** A combined purchase: one order per course of course_ids, paid by one transaction. */
    @POST("v1/order/joint/payment")
    Call<BaseModle<CourseOrderBean>> orderJointPayment(@Body JSONObject json);

    /** The courses of a combined purchase (transaction_no), each with its order's payment status. */
    @GET("v1/order/joint/payment/status")
    Call<BaseModle<BaseListBean<CombineCourseBean>>> orderJointPaymentStatus(@QueryMap JSONObject json);

    @PUT("v1/order/payment/cancel")
    Call<BaseBean<Object>> orderPaymentCancel(@Body JSONObject json);

    @PUT("v1/order/payment/confirm")
    Call<BaseBean<Object>> orderPaymentConfirm(@Body JSONObject json);

    @GET("v1/order/detail")
    Call<BaseModle<MyOrderDetailBean>> orderDetail(@QueryMap JSONObject json);

    @PUT("v1/order/address")
    Call<BaseModle<Void>> orderAddress(@Body JSONObject json);

    @GET("v1/group/buy/record")
    Call<BaseModle<GroupBuyRecordBean>> groupBuyRecord(@QueryMap JSONObject json);

    @GET("v1/user/order/list")
    Call<BaseModle<BaseListBean<OrderBean>>> userOrderList(@QueryMap JSONObject json);

    @GET("v1/user/order/historical/list")
    Call<BaseModle<BaseListBean<OrderBean>>> userOrderHistoricalList(@QueryMap JSONObject json);

    /** Unlike userOrderGroupHistoricalList, data is the bare list, with no paging wrapper. */
    @GET("v1/user/order/group/list")
    Call<BaseBean<List<GroupOrderBean>>> userOrderGroupList(@QueryMap JSONObject json);

    @GET("v1/user/order/group/historical/list")
    Call<BaseModle<BaseListBean<GroupOrderBean>>> userOrderGroupHistoricalList(@QueryMap JSONObject json);

    @POST("v1/exchange/course")
    Call<BaseModle<ExchangeCourseResBean>> exchangeCourse(@Body JSONObject json);

    // ---- team buy (help) ----

    @GET("v1/activity/team/buy/home")
    Call<BaseModle<TeamBuyHomeBean>> activityTeamBuyHome();

    @POST("v1/activity/team/buy/apply")
    Call<BaseModle<TeamBuyRecordIdBean>> activityTeamBuyApply(@Body JSONObject json);

    @GET("v1/activity/team/buy/record/list")
    Call<BaseModle<BaseListBean<TeamBuyRecordBean>>> activityTeamBuyRecordList(@QueryMap JSONObject json);

    // ---- addresses ----

    /** Same path as addUserAddress, modifyUserAddress and deleteUserAddress; this GET reads the current address. */
    @GET("v1/user/address")
    Call<BaseModle<AddressBean>> userAddress();

    @GET("v1/user/address/list")
    Call<BaseModle<BaseListBean<AddressBean>>> userAddressList();

    @POST("v1/user/address")
    Call<BaseModle<AddressIdBean>> addUserAddress(@Body JSONObject json);

    @PUT("v1/user/address")
    Call<BaseModle<Void>> modifyUserAddress(@Body JSONObject json);

    @HTTP(method = "DELETE", path = "v1/user/address", hasBody = true)
    Call<BaseModle<Void>> deleteUserAddress(@Body JSONObject json);

    // ---- black beans (welfare) ----

    @GET("v1/bean/goods/list")
    Call<BaseModle<BaseListBean<BeanGoods>>> beanGoodsList(@QueryMap JSONObject json);

    @GET("v1/bean/goods/info")
    Call<BaseModle<BeanGoods>> beanGoodsInfo(@QueryMap JSONObject json);

    @POST("v1/bean/order")
    Call<BaseModle<BeanOrderIdBean>> beanOrder(@Body JSONObject json);

    @GET("v1/bean/order/list")
    Call<BaseModle<BaseListBean<BeanOrderBean>>> beanOrderList(@QueryMap JSONObject json);

    @GET("v1/bean/order/detail")
    Call<BaseModle<BlackBeanOrderDetailBean>> beanOrderDetail(@QueryMap JSONObject json);

    @GET("v1/bean/checkin/list")
    Call<BaseModle<CheckinListBean>> beanCheckinList();

    @POST("v1/bean/checkin")
    Call<BaseModle<CheckinListBean>> beanCheckin();

    @GET("v1/bean/task/list")
    Call<BaseModle<BaseListBean<BlackBeanTask>>> beanTaskList();

    @GET("v1/bean/task/record")
    Call<BaseModle<BaseListBean<BlackBeanRecord>>> beanTaskRecord(@QueryMap JSONObject json);

    @POST("v1/bean/task/receive")
    Call<BaseModle<Void>> beanTaskReceive(@Body JSONObject json);

    @GET("v1/bean/user/bean/log/info")
    Call<BaseModle<BaseListBean<UserBlackBeanLogInfo>>> beanUserBeanLogInfo(@QueryMap JSONObject json);

    @GET("v1/course/invite/list")
    Call<BaseModle<BaseListBean<CourseInviteBean>>> courseInviteList(@QueryMap JSONObject json);

    // ---- question bank ----

    @GET("v1/question/category")
    Call<BaseModle<QuestionListBean>> questionCategory();

    /** Same path as questionCategory(); this PUT sets the user's category. */
    @PUT("v1/question/category")
    Call<BaseModle<Void>> questionCategory(@Body JSONObject json);

    /** data is not wrapped in BaseModle here. */
    @GET("v1/question/home/data")
    Call<BaseModle<QuestionMainBean>> questionHomeData();

    @GET("v1/question/home/ad/popup")
    Call<BaseModle<List<PopupAd>>> questionHomeAdPopup(@QueryMap JSONObject json);

    @GET("v1/question/course/recommend")
    Call<BaseModle<List<CourseCommonBean>>> questionCourseRecommend();

    @GET("v1/question/course")
    Call<BaseModle<BaseListBean<CourseCommonBean>>> questionCourse(@QueryMap JSONObject json);

    /** data is not wrapped in BaseModle here. */
    @GET("v1/question/learn/calendar")
    Call<BaseModle<QuestionSignBean>> questionLearnCalendar(@QueryMap JSONObject json);

    @POST("v1/question/reset")
    Call<BaseModle<Void>> questionReset(@Body JSONObject json);

    @GET("v1/question/section/list")
    Call<BaseModle<BaseListBean<UserQuestionInfo>>> questionSectionList(@QueryMap JSONObject json);

    @GET("v1/question/section/collect")
    Call<BaseModle<BaseListBean<UserQuestionInfo>>> questionSectionCollect(@QueryMap JSONObject json);

    @GET("v1/question/section/wrong")
    Call<BaseModle<BaseListBean<UserQuestionInfo>>> questionSectionWrong(@QueryMap JSONObject json);

    /** The paged list is the whole body, not wrapped in BaseModle. */
    @GET("v1/question/subject/collect")
    Call<BaseModle<BaseListBean<NameAndIdBean>>> questionSubjectCollect(@QueryMap JSONObject json);

    @GET("v1/question/real/exam/collect")
    Call<BaseModle<BaseListBean<QuestionCollectionExamBean>>> getQuestionRealExamCollect(@QueryMap JSONObject json);

    @GET("v1/question/list")
    Call<BaseModle<TopicBean>> questionList(@QueryMap JSONObject json);

    @GET("v1/question/collect/info")
    Call<BaseModle<TopicBean>> questionCollectInfo(@QueryMap JSONObject json);

    @POST("v1/question/collect")
    Call<BaseModle<Void>> questionCollect(@Body JSONObject json);

    @GET("v1/question/ananswer")
    Call<BaseModle<TopicBean>> questionAnanswer(@QueryMap JSONObject json);

    @GET("v1/question/ananswer/record")
    Call<BaseModle<BaseListBean<QuestionRecordBean>>> questionAnanswerRecord(@QueryMap JSONObject json);

    @POST("v1/question/sheet")
    Call<BaseModle<RecordIdBean>> questionSheet(@Body JSONObject json);

    @GET("v1/question/report")
    Call<BaseModle<QuestionReportBean>> questionReport(@QueryMap JSONObject json);

    /** Its one caller (RandomPracticeMainActivity) reads the counts as text: the ui bean. */
    @GET("v1/question/disorder/progresses")
    Call<BaseModle<com.dorvoNix.classroom.ui.question.bean.QuestionDisorderBean>> questionDisorderProgresses(@QueryMap JSONObject json);

    @GET("v1/question/disorder/total/list")
    Call<BaseModle<TopicBean>> questionDisorderTotalList(@QueryMap JSONObject json);

    @POST("v1/question/disorder/sheet")
    Call<BaseModle<RecordIdBean>> questionDisorderSheet(@Body JSONObject json);

    @GET("v1/question/fallibility/total/list")
    Call<BaseModle<TopicBean>> questionFallibilityTotalList(@QueryMap JSONObject json);

    @POST("v1/question/fallibility/sheet")
    Call<BaseModle<RecordIdBean>> questionFallibilitySheet(@Body JSONObject json);

    /** The same progress as questionDisorderProgresses, read as numbers (model bean). */
    @GET("v1/question/winnow/progresses/total")
    Call<BaseModle<QuestionDisorderBean>> questionWinnowProgressesTotal(@QueryMap JSONObject json);

    @GET("v1/question/winnow/subject")
    Call<BaseModle<BaseListBean<NameAndIdBean>>> questionWinnowSubject(@QueryMap JSONObject json);

    @GET("v1/question/winnow/total/list")
    Call<BaseModle<TopicBean>> questionWinnowTotalList(@QueryMap JSONObject json);

    @POST("v1/question/winnow/sheet")
    Call<BaseModle<RecordIdBean>> questionWinnowSheet(@Body JSONObject json);

    /** 刷题排行 of a category: ranking rows (nickname, avatar, answered, right, rank). */
    @GET("v1/question/rank")
    Call<BaseModle<BaseListBean<UserQuestionInfo>>> questionRank(@QueryMap JSONObject json);

    /** 纠错: question_id, error_tags ("1" to "6"), content. */
    @POST("v1/question/feedback")
    Call<BaseModle<Void>> questionFeedback(@Body JSONObject json);

    @GET("v1/question/feedback/list")
    Call<BaseModle<BaseListBean<FeedBackRecordBean>>> questionFeedbackList(@QueryMap JSONObject json);

    /** 历年真题: the real-exam papers of a category. */
    @GET("v1/question/real/exam/list")
    Call<BaseModle<BaseListBean<QuestionCollectionExamBean>>> questionRealExamList(@QueryMap JSONObject json);

    /** The questions of one paper (real_exam_id); answered papers are handed in with questionSheet. */
    @GET("v1/question/real/exam/question")
    Call<BaseModle<TopicBean>> questionRealExamQuestion(@QueryMap JSONObject json);

    // ---- companion study (after-class practice) ----

    @GET("v1/companion/study/detail")
    Call<BaseModle<CompanionInfoBean>> companionStudyDetail(@QueryMap JSONObject json);

    @GET("v1/companion/study/question/list")
    Call<BaseModle<CompanionQuestionListBean>> companionStudyQuestionList(@QueryMap JSONObject json);

    /** Same response type as companionStudyQuestionList. */
    @GET("v1/companion/study/explain/question")
    Call<BaseModle<CompanionQuestionListBean>> companionStudyExplainQuestion(@QueryMap JSONObject json);

    @GET("v1/companion/study/word/list")
    Call<BaseModle<CompanionWordListBean>> companionStudyWordList(@QueryMap JSONObject json);

    @GET("v1/companion/study/exercise/list")
    Call<BaseModle<BaseListBean<CompainionPracticeBean>>> companionStudyExerciseList(@QueryMap JSONObject json);

    /** Like CetApiService.listenSectionGroupQuestion, the submit answers with the new record's id. */
    @POST("v1/companion/study/submit")
    Call<BaseModle<NameAndIdBean>> companionStudySubmit(@Body JSONObject json);

    /** Answers like CetApiService.listenReadCollect, with the new collect state. */
    @POST("v1/listen/companion/study/collect/question")
    Call<BaseModle<CollectionBean>> listenCompanionStudyCollectQuestion(@Body JSONObject json);

    /** The user's experience (id: the practice record, experience: the text) of an after-class practice. */
    @POST("v1/companion/study/experience")
    Call<BaseModle<Void>> companionStudyExperience(@Body JSONObject json);
}
