package com.dorvoNix.classroom.bean

import java.io.Serializable

/**
 * A course as the detail, order and team-buy screens see it. Yes/no flags are "0"/"1" strings;
 * times are Unix seconds.
 */
data class Course(
    val id: Int = 0,
    val course_id: Int = 0,
    val name: String = "",
    val cover: String = "",
    val price: Double = 0.0,
    val coupon_amount: Double = 0.0,
    val group_amount: Double = 0.0,
    val is_buy: String = "0",
    val is_free: String = "0",
    val is_coupon: String? = "0",
    val is_group_buy: String? = "0",
    val is_team_buy: String? = "0",
    val is_refund: String? = "0",
    val is_reserved: String? = "0",
    val is_show_sale: String? = "0",
    val is_delivery: String = "0",
    val is_course_agreement: String? = "0",
    val course_agreement_id: Int = 0,
    val status: String? = "",
    val sale_status: String? = "",
    val sale_start_at: Long = 0,
    val sale_end_at: Long = 0,
    val sale_number: Int = 0,
    val reserve_number: Int = 0,
    val evaluate_number: Int? = 0,
    val section_count: String? = "",
    val study_end_date: String? = "",
    val study_end_at: String? = "",
    val invite_beans: String? = "0",
    val teachers: List<String> = listOf(),
    val teacher_list: List<TeacherBean> = listOf(),
    val question_category_id: Int = 0,
    val question_category_name: List<String> = listOf(),
    val service: Service? = null,
    val official_account: OfficialAccount? = null,
    val consult_group: ConsultGroup? = null,
    val reserve_group: ReserveGroup? = null,
    val campaign_video: VideoInfo? = null,
    val content_params: List<ContentParams> = listOf()
) : Serializable
