/*
 * Success callback that builds a new ResBaseModel from the response's success flag, message, code
 * and data and posts it to the friends view model's mutableResult.
 */
package app.viewmodel.callbacks

import com.norvalia.repace.model.ResBaseModel
import com.norvalia.repace.viewModel.FriendsViewModel

internal class FriendsGetAllRef(private val viewModel: FriendsViewModel) :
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
