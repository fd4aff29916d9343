package app.viewmodel;

import android.os.Bundle;

import androidx.lifecycle.c0;
import androidx.lifecycle.j0_2;

import app.di.AppComponent;
import t1.c_2;

/**
 * Creates Hilt ViewModels by looking up their providers in a ViewModel component
 * built from the component builder.
 */
public final class SavedStateViewModelFactory extends androidx.lifecycle.a_2 {

  public final ye.a_2 componentHolder;

  public SavedStateViewModelFactory(
      c_2 owner,
      Bundle defaultArgs,
      ye.a_2 componentHolder) {
    super(owner, defaultArgs);
    this.componentHolder = componentHolder;
  }

  @Override
  @SuppressWarnings("unchecked")
  public final <T extends j0_2> T d(
      String key, Class<T> modelClass, c0 handle) {
    // componentHolder must be an AppComponent.ServiceComponent. Any other type throws
    // ClassCastException here.
    AppComponent.ServiceComponent builder = (AppComponent.ServiceComponent) componentHolder;
    AppComponent.ParentComponent parentComponent = builder.parentComponent;
    AppComponent appComponent = builder.appComponent;
    // A new ViewModelComponent is built on every call, so each created ViewModel gets its own
    // component.
    pf.a_2<j0_2> provider = (pf.a_2) ((HiltViewModelFactory.ViewModelProviderMap) c8.a_2.k(
        HiltViewModelFactory.ViewModelProviderMap.class,
        new AppComponent.ViewModelComponent(appComponent, parentComponent)))
        .getProviders()
        .get(modelClass.getName());
    // This is reached when a class is in the key set but has no provider in the map.
    if (provider == null) {
      String message = "Expected the @HiltViewModel-annotated class '" + modelClass.getName()
          + "' to be available in the multi-binding of @HiltViewModelMap but none was found.";
      throw new IllegalStateException(message);
    }
    return (T) provider.get();
  }
}
