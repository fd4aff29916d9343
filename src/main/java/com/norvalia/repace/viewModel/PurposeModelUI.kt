package com.norvalia.repace.viewModel

import app.viewmodel.callbacks.BooleanFlags

/**
 * Which exercise purposes are open: enabled = recovery ability, connected = weight loss, ready =
 * maximal aerobic performance.
 */
typealias PurposeModelUI = BooleanFlags
