/*
 * Wraps one nullable, mutable team-buy record id.
 */
package com.dorvoNix.classroom.ui.help.bean

data class TeamBuyRecordIdBean(
    var team_buy_record_id: Int?,
)
