package app.profilesetting

import androidx.lifecycle.viewModelScope
import app.base.logOutCoroutine
import com.norvalia.repace.features.profilesetting.ProfileSettingActivity
import kotlinx.coroutines.launch

class RefreshHomeDataAction(private val activity: ProfileSettingActivity) : () -> Unit {
    override fun invoke() {
        val homeViewModel = activity.homeViewModel.value
        val db = homeViewModel.localStore
        // The logout runs on viewModelScope, so it is cancelled when that view model is cleared.
        homeViewModel.viewModelScope.launch { logOutCoroutine(homeViewModel, db) }
    }
}
