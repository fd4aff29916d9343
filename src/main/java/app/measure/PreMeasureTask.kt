package app.measure

/** The block run on the IO dispatcher before the 3 s wait at the end of a measurement. */
typealias PreMeasureTask = ble.DataPreloadBlock
