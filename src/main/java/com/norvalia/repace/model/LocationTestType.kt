/*
 * Two kinds of location test: LT_TEST and EX_TEST.
 */
package com.norvalia.repace.model

enum class LocationTestType {
    LT_TEST,
    EX_TEST
}
