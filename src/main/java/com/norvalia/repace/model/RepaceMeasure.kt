/*
 * Holds one measurement split into byte lists by field: sequence, four channels, rSO2, accel and
 * gyro. It also keeps the whole payload in data and the whole frame in rawData. Every field is
 * null until set.
 */
package com.norvalia.repace.model

import java.io.Serializable

class RepaceMeasure(
    var sequence: ArrayList<Byte>? = null,
    var channel1: ArrayList<Byte>? = null,
    var channel2: ArrayList<Byte>? = null,
    var channel3: ArrayList<Byte>? = null,
    var channel4: ArrayList<Byte>? = null,
    var rSO2: ArrayList<Byte>? = null,
    var accel: ArrayList<Byte>? = null,
    var gyro: ArrayList<Byte>? = null,
    var data: ArrayList<Byte>? = null,
    var rawData: ByteArray? = null,
    var stage: Int? = null
) : Serializable {

    /**
     * Another name for rSO2; reading or writing it reaches the same list.
     */
    var rso2: ArrayList<Byte>?
        get() = rSO2
        set(value) {
            rSO2 = value
        }
}
