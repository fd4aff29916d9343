/*
 * A one-shot 300 ms countdown. When it finishes, it clears the activity's social-connect flag and
 * swaps the search layout for the list. It then starts a nickname search for activity.lastQuery in
 * the search ViewModel's coroutine scope, with a SearchFriendObserver receiving the result.
 * lastQuery is read at finish time, not at construction, so the value current when the timer ends
 * is searched.
 */
package app.friends.ui;

import android.os.CountDownTimer;
import android.view.View;

import api.NicknameSearchUseCase;
import app.binding.ActivityFriendsBinding;
import app.viewmodel.callbacks.SearchFriendObserver;
import com.norvalia.repace.R;
import com.norvalia.repace.features.friends.FriendsActivity;
import com.norvalia.repace.viewModel.SearchFriendViewModel;
import logging.Logger;
import androidx.lifecycle.ViewModelKt;

// Runs the nickname search for the last query when the 300 ms timer finishes.
public final class FriendsSearchTimer extends CountDownTimer {
  public final FriendsActivity activity;

  public FriendsSearchTimer(FriendsActivity activity) {
    // Runs 300 ms with 100 ms ticks; onTick is empty, so only onFinish has an effect.
    super(300L, 100L);
    this.activity = activity;
  }

  @Override
  public final void onTick(long millisUntilFinished) {
  }

  @Override
  public final void onFinish() {
    activity.isSocialConnect = false;
    Logger.instance.log("after " + activity.lastQuery);
    ((ActivityFriendsBinding) activity.getBinding()).toolbar.titleText.setText(activity.getText(R.string.title_add_friends));
    ((ActivityFriendsBinding) activity.getBinding()).searchLayout.setVisibility(View.GONE);
    ((ActivityFriendsBinding) activity.getBinding()).listView.setVisibility(View.VISIBLE);

    SearchFriendViewModel searchFriendViewModel = (SearchFriendViewModel) activity.getSearchFriendViewModel();
    NicknameSearchUseCase.Params searchParams = new NicknameSearchUseCase.Params(activity.lastQuery);
    // viewModelScope ties the search coroutine to the ViewModel, cancelling it when the ViewModel
    // is cleared.
    kotlinx.coroutines.CoroutineScope scope = ViewModelKt.getViewModelScope(searchFriendViewModel);
    // The observer is bound to the same ViewModel that runs the use case.
    SearchFriendObserver observer = new SearchFriendObserver(searchFriendViewModel);
    // The toolbar, search layout and list are updated before this call; the title and device list
    // are hidden after it.
    searchFriendViewModel.nicknameSearchUseCase.invoke(searchParams, scope, observer);

    ((ActivityFriendsBinding) activity.getBinding()).titleText.setVisibility(View.GONE);
    ((ActivityFriendsBinding) activity.getBinding()).deviceList.setVisibility(View.GONE);
  }
}
