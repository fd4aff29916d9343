/*
 * Facebook login callback for FriendsActivity. Cancel and error log and show a toast built from
 * the fb_login_cancelled string. Success copies the token's user id and token into the activity,
 * calls showProgress(false), and sends both to SocialConnectViewModel.connect.
 */
package app.friends.ui;

import com.facebook.FacebookException;
import com.norvalia.repace.R;
import com.norvalia.repace.features.friends.FriendsActivity;
import com.norvalia.repace.model.RequestSocialConnectModel;
import com.norvalia.repace.viewModel.SocialConnectViewModel;
import logging.Logger;

// Stores the social login credentials and requests a social connect on success.
public final class SocialLoginCallback implements com.facebook.FacebookCallback<com.facebook.login.LoginResult> {
  public final FriendsActivity activity;

  public SocialLoginCallback(FriendsActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onCancel() {
    Logger.instance.log("cancel");
    activity.showToast(activity.getString(R.string.fb_login_cancelled));
  }

  @Override
  public final void onError(FacebookException error) {
    Logger.instance.log("error " + error);
    // The error text is appended after the same cancelled message used by onCancel.
    activity.showToast(activity.getString(R.string.fb_login_cancelled) + ": " + error);
  }

  @Override
  public final void onSuccess(com.facebook.login.LoginResult result) {
    Logger.instance.log("result " + result);
    com.facebook.AccessToken accessToken = result.getAccessToken();
    // Stored on the activity fields, and the connect request below reads them back from there.
    activity.socialId = accessToken.getUserId();
    activity.socialToken = accessToken.getToken();
    // Called with false before the connect request is made.
    activity.showProgress(false);
    Logger.instance.log("socialId = " + activity.socialId);
    ((SocialConnectViewModel) activity.getSocialConnectViewModel()).connect(new RequestSocialConnectModel(activity.socialId, activity.socialToken));
  }
}
