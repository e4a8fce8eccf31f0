package com.dorvoNix.classroom.bean.jumpbean

/**
 * Team-buy link key: id is the team_buy_record_id of the help-course record.
 */
data class TeamDetailKey(var id: Int = 0)
