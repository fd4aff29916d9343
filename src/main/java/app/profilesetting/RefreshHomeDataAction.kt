package app.profilesetting

import androidx.lifecycle.viewModelScope
import app.base.LogOutCoroutine
import com.norvalia.repace.features.profilesetting.ProfileSettingActivity
import kotlinx.coroutines.launch

class RefreshHomeDataAction(private val activity: ProfileSettingActivity) : () -> Unit {
    override fun invoke() {
        val homeViewModel = activity.viewModel
        val db = homeViewModel.localStore
        // LogOutCoroutine runs on viewModelScope, so it is cancelled when that view model is
        // cleared.
        homeViewModel.viewModelScope.launch(block = LogOutCoroutine(homeViewModel, db, null))
    }
}
