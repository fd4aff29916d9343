package app.viewmodel;

import android.os.Bundle;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.viewmodel.CreationExtras;
import androidx.savedstate.SavedStateRegistryOwner;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import javax.inject.Provider;


import java.util.Map;
import java.util.Set;


/**
 * A {@link ViewModelProvider.Factory} that creates ViewModels whose class names are in the given key set
 * through the Hilt component, and all others through a fallback factory.
 */
public final class HiltViewModelFactory implements ViewModelProvider.Factory {

  /** Delegate for constructing non-Hilt ViewModels as fallback. */
  public final ViewModelProvider.Factory fallbackFactory;

  /** Creates the Hilt ViewModels with a saved state handle. */
  public final SavedStateViewModelFactory savedStateFactory;

  /** Set of keys that map to ViewModels registered in the dependency graph. */
  public final Set<String> keys;

  public HiltViewModelFactory(
      SavedStateRegistryOwner owner,
      Bundle defaultArgs,
      Set<String> keys,
      ViewModelProvider.Factory fallbackFactory,
      ViewModelComponentBuilder componentHolder) {
    this.keys = keys;
    this.fallbackFactory = fallbackFactory;
    // Only the saved-state factory receives the owner and defaultArgs. The fallback is used as
    // given.
    this.savedStateFactory = new SavedStateViewModelFactory(owner, defaultArgs, componentHolder);
  }

  /** Creates a new {@link j0_2}. */
  @Override
  public final <T extends ViewModel> T create(Class<T> modelClass) {
    // Matching uses getName(), the binary name, so nested classes need '$' in the key set, e.g.
    // "Outer$Inner". A name in keys but missing from the provider map fails later with
    // IllegalStateException.
    if (keys.contains(modelClass.getName())) {
      // Hilt ViewModel: created through the component with a saved state handle
      return savedStateFactory.create(modelClass);
    }
    // Fallback to default behavior for non-Hilt ViewModels
    return fallbackFactory.create(modelClass);
  }

  /** Creates a new {@link j0_2}. */
  @Override
  public final <T extends ViewModel> T create(Class<T> modelClass, CreationExtras extras) {
    // The extras are not used
    return create(modelClass);
  }

  /** Map of ViewModel class names to their providers. */
  public interface ViewModelProviderMap {
    /**
     * Keys are class names as returned by Class.getName().
     */
    Map<String, Provider<ViewModel>> getProviders();
  }
}
