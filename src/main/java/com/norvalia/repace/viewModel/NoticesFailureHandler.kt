/*
 * Wraps NoticesViewModel.handleFailure as a Function1, passing each received Failure straight
 * through unchanged.
 */
package com.norvalia.repace.viewModel

import com.norvalia.repace.core.exception.Failure

class NoticesFailureHandler(private val viewModel: NoticesViewModel) : Function1<Failure, Unit> {
    override fun invoke(failure: Failure) {
        viewModel.handleFailure(failure)
    }
}
