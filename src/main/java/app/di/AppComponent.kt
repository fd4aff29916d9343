package app.di

import android.app.Activity
import android.app.Application
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras
import app.exercise.ui.ExerciseGuideEntryPoint
import app.exercise.ui.ExerciseGuideRestEntryPoint
import app.viewmodel.ViewModelFactories
import com.norvalia.repace.RepaceApplication
import com.norvalia.repace.viewModel.ExerciseGuideViewModel
import com.norvalia.repace.viewModel.PairingViewModel
import com.norvalia.repace.viewModel.RepaceDeviceViewModel
import com.norvalia.repace.viewModel.FAQsViewModel
import com.norvalia.repace.viewModel.HomeViewModel
import com.norvalia.repace.viewModel.NoticesViewModel
import com.norvalia.repace.viewModel.DorriLioSettingViewModel
import com.norvalia.repace.viewModel.PreferenceViewModel
import com.norvalia.repace.viewModel.SplashViewModel
import dagger.hilt.android.ViewModelLifecycle
import dagger.hilt.android.components.ActivityComponent
import dagger.hilt.android.components.ActivityRetainedComponent
import dagger.hilt.android.components.FragmentComponent
import dagger.hilt.android.components.ViewWithFragmentComponent
import dagger.hilt.android.internal.builders.ActivityComponentBuilder
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder
import dagger.hilt.android.internal.builders.FragmentComponentBuilder
import dagger.hilt.android.internal.builders.ViewComponentBuilder
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder
import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory
import dagger.hilt.android.internal.lifecycle.RetainedLifecycleImpl
import dagger.hilt.android.internal.managers.ActivityComponentManager
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint
import dagger.hilt.android.internal.managers.FragmentComponentManager
import dagger.hilt.android.internal.managers.SavedStateHandleHolder
import dagger.hilt.android.internal.managers.ViewComponentManager
import dagger.hilt.internal.GeneratedComponent
import database.DatabaseController
import javax.inject.Provider
import worker.AppWorkerFactory

/**
 * The application's DI component, written by hand: it creates the app's shared objects once and
 * hands them to the application, the workers and the view models. Its nested components are the
 * activity-retained, activity, fragment and view-model scopes that the Hilt bases of the screens
 * (app/ixrotia, app/base2, the *ActivityBase / *FragmentBase classes) reach through Hilt's
 * component managers and entry points.
 */
class AppComponent(val application: Application) : GeneratedComponent,
    HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint {

    val networkModule by lazy { NetworkModule(application) }

    val databaseController by lazy { DatabaseController(application) }

    fun injectRepaceApplication(app: RepaceApplication) {
        app.workerFactory = AppWorkerFactory(networkModule.exerciseRepository)
    }

    /** How each view model the screens ask for is created, with what it takes. */
    val viewModelProviders: Map<Class<*>, Provider<ViewModel>> by lazy {
        mapOf<Class<*>, Provider<ViewModel>>(
            SplashViewModel::class.java to Provider {
                SplashViewModel(networkModule.multiRequestUseCase, databaseController)
            },
            ExerciseGuideViewModel::class.java to Provider {
                // Type 29 matches no other call, so the task asks for the latest session.
                ExerciseGuideViewModel(networkModule.repositoryTask(29))
            },
            PairingViewModel::class.java to Provider { PairingViewModel() },
            RepaceDeviceViewModel::class.java to Provider {
                // 27: the latest sensor firmware, for the version check (deviceStatusUseCase); the
                // view model does not use its first task.
                RepaceDeviceViewModel(networkModule.repositoryTask(27), networkModule.repositoryTask(27))
            },
            HomeViewModel::class.java to Provider {
                HomeViewModel(networkModule.multiRequestUseCase, databaseController)
            },
            PreferenceViewModel::class.java to Provider {
                PreferenceViewModel(networkModule.multiRequestUseCase, networkModule.multiRequestUseCase)
            },
            NoticesViewModel::class.java to Provider {
                NoticesViewModel(networkModule.noticesRepository)
            },
            DorriLioSettingViewModel::class.java to Provider {
                DorriLioSettingViewModel(networkModule.multiRequestUseCase)
            },
            // The LT test: its rows in the local database, GPS through the shared tracker.
            com.norvalia.repace.viewModel.DorriLioViewModel::class.java to Provider {
                com.norvalia.repace.viewModel.DorriLioViewModel(databaseController, locationTracker)
            },
            // Type 26: the FAQs.
            FAQsViewModel::class.java to Provider {
                FAQsViewModel(networkModule.repositoryTask(26))
            },
        )
    }

    /** The default view-model factory of every screen: the app's view models, else [fallback]. */
    fun viewModelFactory(fallback: ViewModelProvider.Factory): ViewModelProvider.Factory =
        object : ViewModelProvider.Factory {
            override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T {
                @Suppress("UNCHECKED_CAST")
                return viewModelProviders[modelClass]?.get() as T? ?: fallback.create(modelClass, extras)
            }
        }

    override fun retainedComponentBuilder(): ActivityRetainedComponentBuilder =
        object : ActivityRetainedComponentBuilder {
            override fun savedStateHandleHolder(holder: SavedStateHandleHolder) = this
            override fun build(): ActivityRetainedComponent = ParentComponent(this@AppComponent)
        }

    /** The activity-retained scope: one per activity, kept across configuration changes. */
    class ParentComponent(@JvmField val appComponent: AppComponent) : ActivityRetainedComponent,
        GeneratedComponent,
        ActivityComponentManager.ActivityComponentBuilderEntryPoint,
        HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint {

        private val lifecycle = RetainedLifecycleImpl()

        override fun getActivityRetainedLifecycle() = lifecycle

        override fun activityComponentBuilder(): ActivityComponentBuilder = object : ActivityComponentBuilder {
            private var activity: Activity? = null
            override fun activity(activity: Activity): ActivityComponentBuilder = apply { this.activity = activity }
            override fun build(): ActivityComponent = ActivityC(appComponent, this@ParentComponent, activity!!)
        }
    }

    /** The activity scope. */
    class ActivityC(
        @JvmField val appComponent: AppComponent,
        @JvmField val parentComponent: ParentComponent,
        @JvmField val activity: Activity,
    ) : ActivityComponent, GeneratedComponent,
        DefaultViewModelFactories.ActivityEntryPoint,
        ViewModelFactories.ActivityEntryPoint,
        app.dorriLio.ui.DorriLioCompleteInjector,
        FragmentComponentManager.FragmentComponentBuilderEntryPoint,
        ViewComponentManager.ViewComponentBuilderEntryPoint {

        /** The LT completion screen takes nothing injected: its view model comes from the factory. */
        override fun inject(activity: com.norvalia.repace.features.dorriLio.DorriLioCompleteActivity) {}

        override fun getHiltInternalFactoryFactory(): DefaultViewModelFactories.InternalFactoryFactory =
            appComponent.internalFactoryFactory(parentComponent)

        override fun getComponents() = appComponent.viewModelComponents(parentComponent)

        override fun fragmentComponentBuilder(): FragmentComponentBuilder = object : FragmentComponentBuilder {
            private var fragment: Fragment? = null
            override fun fragment(fragment: Fragment): FragmentComponentBuilder = apply { this.fragment = fragment }
            override fun build(): FragmentComponent = FragmentC(appComponent, parentComponent, this@ActivityC, fragment!!)
        }

        override fun viewComponentBuilder(): ViewComponentBuilder = object : ViewComponentBuilder {
            override fun view(view: View): ViewComponentBuilder = this
            override fun build() = object : dagger.hilt.android.components.ViewComponent, GeneratedComponent {}
        }
    }

    /** The fragment scope. */
    class FragmentC(
        @JvmField val appComponent: AppComponent,
        @JvmField val parentComponent: ParentComponent,
        @JvmField val activityComponent: ActivityC,
        @JvmField val fragment: Fragment,
    ) : FragmentComponent, GeneratedComponent,
        DefaultViewModelFactories.FragmentEntryPoint,
        ViewModelFactories.FragmentEntryPoint,
        app.dorriLio.ui.DorriLioFragmentInjector,
        app.dorriLio.ui.HiltFragmentInjector,
        app.dorriLio.ui.HiltActivityInjector,
        ViewComponentManager.ViewWithFragmentComponentBuilderEntryPoint,
        ExerciseGuideEntryPoint,
        ExerciseGuideRestEntryPoint {

        /** The LT intro and rest screens take nothing injected (HiltActivityInjector's is inject()). */
        override fun inject3() {}
        override fun inject2() {}

        override fun getHiltInternalFactoryFactory(): DefaultViewModelFactories.InternalFactoryFactory =
            appComponent.internalFactoryFactory(parentComponent)

        override fun getComponents() = appComponent.viewModelComponents(parentComponent)

        /** The guide screens take nothing injected: their view models come from the factory. */
        override fun inject() {}

        override fun viewWithFragmentComponentBuilder(): ViewWithFragmentComponentBuilder =
            object : ViewWithFragmentComponentBuilder {
                override fun view(view: View): ViewWithFragmentComponentBuilder = this
                override fun build(): ViewWithFragmentComponent = object : ViewWithFragmentComponent, GeneratedComponent {}
            }
    }

    /** Builds the view-model scope (the builder that the view-model factories are handed). */
    class ServiceComponent(
        @JvmField val appComponent: AppComponent,
        @JvmField val parentComponent: ParentComponent,
    ) : ViewModelComponentBuilder {
        override fun savedStateHandle(handle: SavedStateHandle): ViewModelComponentBuilder = this
        override fun viewModelLifecycle(lifecycle: ViewModelLifecycle): ViewModelComponentBuilder = this
        override fun build(): dagger.hilt.android.components.ViewModelComponent =
            ViewModelComponent(appComponent, parentComponent)
    }

    /** The view-model scope: the providers of the app's view models, by class and by class name. */
    class ViewModelComponent(
        @JvmField val appComponent: AppComponent,
        @JvmField val parentComponent: ParentComponent,
    ) : dagger.hilt.android.components.ViewModelComponent, GeneratedComponent,
        HiltViewModelFactory.ViewModelFactoriesEntryPoint,
        app.viewmodel.HiltViewModelFactory.ViewModelProviderMap {

        override fun getHiltViewModelMap(): Map<Class<*>, Provider<ViewModel>> = appComponent.viewModelProviders

        override fun getHiltViewModelAssistedMap(): Map<Class<*>, Any> = emptyMap()

        override fun getProviders(): Map<String, Provider<ViewModel>> =
            appComponent.viewModelProviders.mapKeys { it.key.name }
    }

    internal fun internalFactoryFactory(parent: ParentComponent): DefaultViewModelFactories.InternalFactoryFactory =
        DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(
            viewModelProviders.mapValues { true },
            ServiceComponent(this, parent),
        )

    internal fun viewModelComponents(parent: ParentComponent) = ViewModelFactories.ViewModelComponents(
        application,
        viewModelProviders.keys.map { it.name }.toSet(),
        ServiceComponent(this, parent),
    )
}
