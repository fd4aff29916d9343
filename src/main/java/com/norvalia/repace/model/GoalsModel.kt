/*
 * Counts of trophies, medals and badges, each an Int.
 */
package com.norvalia.repace.model

data class GoalsModel(
    var trophy_cnt: Int,
    var medal_cnt: Int,
    var badge_cnt: Int
)
