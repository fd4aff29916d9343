/*
 * Handles clicks on the nickname screen, with actionType choosing the case: 0 closes the screen,
 * and any other value either moves on to the additional-info screen or sends the entered nickname
 * through the activity's UserUpdateViewModel. The activity's initialized flag picks between those
 * two paths.
 */
package app.register

import android.content.Intent
import android.view.View
import androidx.lifecycle.viewModelScope
import logging.Logger
import app.viewmodel.callbacks.UserUpdateObserver
import com.norvalia.repace.features.register.AdditionalInfoActivity
import com.norvalia.repace.features.register.NickNameActivity
import com.norvalia.repace.model.RequestUserUpdateModel
import com.norvalia.repace.viewModel.UserUpdateViewModel

class NickNameClickListener(
    private val activity: NickNameActivity,
    private val actionType: Int
) : View.OnClickListener {

        override fun onClick(view: View) {
            when (actionType) {
                0 -> {
                    activity.finish()
                }
                else -> {
                    Logger.log("onclick=>>>>> ${activity.initialized}")
                    // NickNameUpdateHandler sets initialized after a successful update, so a later
                    // click moves on and carries the email, password, nickname and social flag
                    // forward.
                    if (activity.initialized) {
                        val nickName = activity.binding.edtNickname.text.toString()
                        activity.startActivity(Intent(activity, AdditionalInfoActivity::class.java).apply {
                            putExtra("KEY_EMAIL", activity.email)
                            putExtra("KEY_PASSWORD", activity.password)
                            putExtra("KEY_NICK_NAME", nickName)
                            putExtra("KEY_IS_SOCIAL", activity.isSocial)
                        })
                    } else {
                        activity.binding.btnNickname.clearFocus()
                        val requestModel = RequestUserUpdateModel().apply {
                            // The field is trimmed in place first, so the nickname that is sent
                            // has no surrounding spaces and matches what the user now sees.
                            activity.binding.edtNickname.setText(
                                activity.binding.edtNickname.text.trim().toString()
                            )
                            activity.binding.edtNickname.clearFocus()
                            nickname = activity.binding.edtNickname.text.toString()
                        }
                        // The cast throws if the activity's view model is not a
                        // UserUpdateViewModel.
                        val userUpdateViewModel = activity.viewModel.value as UserUpdateViewModel
                        userUpdateViewModel.putUpdateUser.invoke(
                            requestModel,
                            userUpdateViewModel.viewModelScope,
                            UserUpdateObserver(userUpdateViewModel)
                        )
                    }
                }
            }
        }
    }
