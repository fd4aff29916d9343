/*
 * Builds Hilt ViewModels for AbstractSavedStateViewModelFactory. create unpacks the component
 * builder into its app and parent components, wraps them in a new ViewModelComponent, and looks up
 * a provider by the model class's full name. HiltViewModelFactory sends only names from its key
 * set here.
 */
package app.viewmodel;

import android.os.Bundle;

import androidx.lifecycle.AbstractSavedStateViewModelFactory;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;
import androidx.savedstate.SavedStateRegistryOwner;
import dagger.hilt.EntryPoints;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import javax.inject.Provider;

import app.di.AppComponent;

/**
 * Creates Hilt ViewModels by looking up their providers in a ViewModel component
 * built from the component builder.
 */
public final class SavedStateViewModelFactory extends AbstractSavedStateViewModelFactory {

  public final ViewModelComponentBuilder componentHolder;

  public SavedStateViewModelFactory(
      SavedStateRegistryOwner owner,
      Bundle defaultArgs,
      ViewModelComponentBuilder componentHolder) {
    super(owner, defaultArgs);
    this.componentHolder = componentHolder;
  }

  @Override
  @SuppressWarnings("unchecked")
  protected final <T extends ViewModel> T create(
      String key, Class<T> modelClass, SavedStateHandle handle) {
    // componentHolder must be an AppComponent.ServiceComponent, or this cast throws
    // ClassCastException.
    AppComponent.ServiceComponent builder = (AppComponent.ServiceComponent) componentHolder;
    AppComponent.ParentComponent parentComponent = builder.parentComponent;
    AppComponent appComponent = builder.appComponent;
    // A new ViewModelComponent is built on each call. The key is getName(), so a nested class
    // gives Outer$Inner.
    Provider<ViewModel> provider = EntryPoints.get(
        new AppComponent.ViewModelComponent(appComponent, parentComponent),
        HiltViewModelFactory.ViewModelProviderMap.class)
        .getProviders()
        .get(modelClass.getName());
    // A name missing from the provider map fails here and gets no fallback.
    if (provider == null) {
      String message = "Expected the @HiltViewModel-annotated class '" + modelClass.getName()
          + "' to be available in the multi-binding of @HiltViewModelMap but none was found.";
      throw new IllegalStateException(message);
    }
    // The cast is unchecked and rests on the map being keyed by modelClass's name.
    return (T) provider.get();
  }
}
