/*
 * Callback that logs a delete-account response and posts its success flag to the view model's
 * delete-account result.
 */
package app.viewmodel.callbacks

import android.util.Log
import com.norvalia.repace.model.ResBaseModel
import com.norvalia.repace.viewModel.UserUpdateViewModel

class DeleteAccountResponseHandler(receiver: UserUpdateViewModel) : Function1<ResBaseModel, Unit> {
    private val receiver: UserUpdateViewModel

    init {
        this.receiver = receiver
    }

    override fun invoke(resBaseModel: ResBaseModel) {
        Log.d("ProfileSettingActivity", "handleDeleteAccount resBaseModel : " + resBaseModel)
        // A null success flag posts nothing, so observers get no update for that response.
        resBaseModel.success?.let { success ->
            this.receiver.deleteAccountResult.postValue(success)
        }
    }
}
