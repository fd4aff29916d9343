package app.viewmodel;

import android.os.Bundle;

import androidx.lifecycle.j0_2;
import androidx.lifecycle.m0_2;

import h1.d_2;

import java.util.Map;
import java.util.Set;

import t1.c_2;

/**
 * A {@link m0_2.b_2} that creates ViewModels whose class names are in the given key set
 * through the Hilt component, and all others through a fallback factory.
 */
public final class HiltViewModelFactory implements m0_2.b_2 {

  /** Delegate for constructing non-Hilt ViewModels as fallback. */
  public final m0_2.b_2 fallbackFactory;

  /** Creates the Hilt ViewModels with a saved state handle. */
  public final SavedStateViewModelFactory savedStateFactory;

  /** Set of keys that map to ViewModels registered in the dependency graph. */
  public final Set<String> keys;

  public HiltViewModelFactory(
      c_2 owner,
      Bundle defaultArgs,
      Set<String> keys,
      m0_2.b_2 fallbackFactory,
      ye.a_2 componentHolder) {
    this.keys = keys;
    this.fallbackFactory = fallbackFactory;
    // Only the saved-state factory receives the owner and defaultArgs. The fallback is used as
    // given.
    this.savedStateFactory = new SavedStateViewModelFactory(owner, defaultArgs, componentHolder);
  }

  /** Creates a new {@link j0_2}. */
  @Override
  public final <T extends j0_2> T a(Class<T> modelClass) {
    // Matching uses getName(), the binary name, so nested classes need '$' in the key set, e.g.
    // "Outer$Inner". A name in keys but missing from the provider map fails later with
    // IllegalStateException.
    if (keys.contains(modelClass.getName())) {
      // Hilt ViewModel: created through the component with a saved state handle
      return savedStateFactory.a(modelClass);
    }
    // Fallback to default behavior for non-Hilt ViewModels
    return fallbackFactory.a(modelClass);
  }

  /** Creates a new {@link j0_2}. */
  @Override
  public final j0_2 b(Class modelClass, d_2 extras) {
    // The extras are not used
    return a(modelClass);
  }

  /** Map of ViewModel class names to their providers. */
  public interface ViewModelProviderMap {
    /**
     * Keys are class names as returned by Class.getName().
     */
    Map<String, pf.a_2<j0_2>> getProviders();
  }
}
