/*
 * Another name for ExerciseResultModel; both refer to one class.
 */
package com.norvalia.repace.model

typealias PayloadExDataBody = ExerciseResultModel
