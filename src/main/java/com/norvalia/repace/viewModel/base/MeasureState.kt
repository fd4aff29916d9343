package com.norvalia.repace.viewModel.base

/**
 * Measuring step of a test, published by the view models. Screens branch on the declaration
 * order (ordinal): 0 nothing yet, 1 sensor calibration, 2 gain received, 3 measure data ended,
 * 4 real measuring, 5 stopped, 6 stopped keeping a result, 7 cancelled.
 */
enum class MeasureState {
    MEASURE_NONE,
    MEASURE_CALIB,
    MEASURE_GAIN_RESULT,
    MEASURE_END,
    MEASURE_REAL,
    MEASURE_STOP,
    MEASURE_STOP_WITH_RESULT,
    MEASURE_CANCEL,
}
