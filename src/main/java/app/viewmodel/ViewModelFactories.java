package app.viewmodel;

import android.app.Application;
import android.os.Bundle;

import androidx.activity.ComponentActivity;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.SavedStateViewModelFactory;
import androidx.lifecycle.ViewModelProvider;
import dagger.hilt.EntryPoints;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;

import app.di.AppComponent;

import java.util.Set;

/**
 * Creates ViewModel factories for activities and fragments.
 *
 * Classes whose names are in the component's key set are created through the Hilt
 * component; all others go to the given default factory, or to a {@link g0_2} built
 * from the host when no default factory is given.
 */
public final class ViewModelFactories {

  /**
   * Returns a {@link HiltViewModelFactory} for the given activity.
   *
   * @param activity  The activity that owns the saved state of the created ViewModels.
   * @param defaultFactory A factory to use as a delegate for non-Hilt types, or null
   * @return A factory that creates {@link androidx.lifecycle.j0_2}s for the activity.
   */
  public static HiltViewModelFactory createForActivity(ComponentActivity activity, ViewModelProvider.Factory defaultFactory){
    // The entry point is looked up from the activity. Its components supply the application, the
    // key set and the builder passed to the factory.
    ViewModelComponents viewModelComponents =
        ((ActivityEntryPoint) EntryPoints.get(activity, ActivityEntryPoint.class)).getComponents();

    Application application = viewModelComponents.application;
    // getIntent() may return null. In that case defaultArgs is null for both factories.
    Bundle defaultArgs = activity.getIntent() != null ? activity.getIntent().getExtras() : null;

    // fallback factory (e.g., for non-HiltViewModel)
    ViewModelProvider.Factory defaultFactoryOrDefault = defaultFactory == null
        ? new SavedStateViewModelFactory(application, activity, defaultArgs)
        : defaultFactory;

    return new HiltViewModelFactory(
        activity,
        defaultArgs,
        viewModelComponents.keys,
        defaultFactoryOrDefault,
        viewModelComponents.componentBuilder
    );
  }

  /**
   * Returns a {@link HiltViewModelFactory} for the given fragment.
   *
   * @param fragment  The fragment that owns the saved state of the created ViewModels.
   * @param defaultFactory A factory to use as a delegate for non-Hilt types, or null
   * @return A factory that creates {@link androidx.lifecycle.j0_2}s for the fragment.
   */
  public static HiltViewModelFactory createForFragment(Fragment fragment, ViewModelProvider.Factory defaultFactory) {
    ViewModelComponents viewModelComponents =
        ((FragmentEntryPoint) EntryPoints.get(fragment, FragmentEntryPoint.class)).getComponents();

    Application application = viewModelComponents.application;
    Bundle defaultArgs = fragment.getArguments();

    // The rule is the same as for activities, but the g0_2 is built from the fragment.
    ViewModelProvider.Factory defaultFactoryOrDefault = defaultFactory == null
        ? new SavedStateViewModelFactory(application, fragment, defaultArgs)
        : defaultFactory;

    return new HiltViewModelFactory(
        fragment,
        defaultArgs,
        viewModelComponents.keys,
        defaultFactoryOrDefault,
        viewModelComponents.componentBuilder
    );
  }

  /** Holds the application, the set of Hilt ViewModel keys and the component builder. */
  public static final class ViewModelComponents {
    public final Application application;
    public final Set<String> keys;
    public final ViewModelComponentBuilder componentBuilder;

    /**
     * keys is a raw Set stored as Set<String>. It is kept, not copied, and its contents decide
     * which class names go through Hilt.
     */
    public ViewModelComponents(
        Application application, Set keys, AppComponent.ServiceComponent componentBuilder
    ) {
      this.application = application;
      this.keys = keys;
      // SavedStateViewModelFactory casts this back to ServiceComponent, so the value must stay
      // that type.
      this.componentBuilder = componentBuilder;
    }
  }

  /** Provides the ViewModelComponents for an Activity. */
  public interface ActivityEntryPoint {
    ViewModelComponents getComponents();
  }

  /** Provides the ViewModelComponents for a Fragment. */
  public interface FragmentEntryPoint {
    ViewModelComponents getComponents();
  }
}
