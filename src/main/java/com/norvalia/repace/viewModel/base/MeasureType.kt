package com.norvalia.repace.viewModel.base

/** The measure toggle types live in measure.MeasureType; this package names the same enum. */
typealias MeasureType = measure.MeasureType
