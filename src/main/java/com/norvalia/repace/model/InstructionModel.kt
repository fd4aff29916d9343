/*
 * One instruction: its text content and an Int image source.
 */
package com.norvalia.repace.model

data class InstructionModel(
    var content: String,
    var imgSource: Int
)
