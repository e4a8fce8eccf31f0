package com.dorvoNix.classroom.model.help.bean

/**
 * The team-buy home: teams the user is in, and the courses open for team buys.
 */
data class TeamBuyHomeBean(
    val in_team_list: List<InTeamList> = listOf(),
    val team_buy_list: List<TeamBuyList> = listOf()
)
