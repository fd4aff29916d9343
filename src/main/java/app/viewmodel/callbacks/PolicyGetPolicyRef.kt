/*
 * Success callback that builds a new ResBaseModel from the response's success flag, message, code
 * and data and posts it to the policy view model's mutableResult.
 */
package app.viewmodel.callbacks

import com.norvalia.repace.model.ResBaseModel
import com.norvalia.repace.viewModel.PolicyViewModel

internal class PolicyGetPolicyRef(private val viewModel: PolicyViewModel) :
    Function1<ResBaseModel, Unit> {
    override fun invoke(p1: ResBaseModel) {
        viewModel.mutableResult.postValue(
            ResBaseModel(
                success = p1.success,
                msg = p1?.msg,
                responseCode = p1.responseCode,
                data = p1.data
            )
        )
    }
}
