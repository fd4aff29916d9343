package app.friends.ui;

import com.google.gson.reflect.TypeToken;
import com.norvalia.repace.model.FriendAddModel;

import java.util.ArrayList;

// Captures the generic type ArrayList<FriendAddModel> for Gson, since Java erases type arguments at runtime.
public final class FriendAddListType extends TypeToken<ArrayList<FriendAddModel>> {
}
