/*
 * Creates the app's shared services lazily, once per component, and keeps one class-to-provider
 * map of the app's view models that every view-model path reads. The scope chain is built by hand:
 * retainedComponentBuilder yields a ParentComponent, whose builder makes an ActivityC for a given
 * activity, whose builder makes a FragmentC for a given fragment. In both builders the activity or
 * fragment has to be set before build(). Activity and fragment components pass their
 * ParentComponent to internalFactoryFactory and viewModelComponents, which hand a ServiceComponent
 * to the view-model factories; it builds a ViewModelComponent that serves the same map by class or
 * by class name. The inject and callback methods are all empty, so screens receive only view
 * models from these components.
 */
package app.di

import android.app.Activity
import android.app.Application
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras
import app.exercise.ui.CalendarEntryPoint
import app.exercise.ui.ExerciseGuideEntryPoint
import app.exercise.ui.ExerciseHistoryEntryPoint
import app.exercise.ui.ExerciseStatisticEntryPoint
import app.exercise.ui.ResultEntryPoint
import app.exercise.ui.ShareResultEntryPoint
import com.norvalia.repace.features.exercise.ExerciseHistoryActivity
import com.norvalia.repace.features.exercise.ExerciseResultActivity
import com.norvalia.repace.features.exercise.ExerciseStatisticActivity
import com.norvalia.repace.features.exercise.RxExerciseShareResultActivity
import app.exercise.ui.ExerciseGuideRestEntryPoint
import app.exercise.ui.ExerciseCompleteEntryPoint
import app.exercise.ui.ExerciseFragmentEntryPoint
import app.exercise.ui.ExerciseMoreEntryPoint
import app.exercise.ui.ActionCallback
import app.exercise.ui.ExerciseStartInjector
import app.exercise.ui.ExerciseTestInjector
import app.exercise.ui.PrepareEntryPoint
import app.exercise.ui.Refreshable2
import app.exercise.ui.StartEntryPoint
import app.exercise.ui.FreeExerciseDistanceInjector
import com.norvalia.repace.features.exercise.ExerciseCompleteActivity
import com.norvalia.repace.features.exercise.FreeExerciseDistanceActivity
import app.viewmodel.ViewModelFactories
import com.norvalia.repace.RepaceApplication
import com.norvalia.repace.viewModel.CalendarExerciseViewModel
import com.norvalia.repace.viewModel.ExerciseDetailViewModel
import com.norvalia.repace.viewModel.ExerciseGuideViewModel
import com.norvalia.repace.viewModel.ExerciseResultViewModel
import com.norvalia.repace.viewModel.SearchExerciseResultViewModel
import com.norvalia.repace.viewModel.StatisticByViewModel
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
import app.data.remote.LocationTracker
import app.location.LocationTestManager

/**
 * The application's DI component, written by hand: it creates the app's shared objects once and
 * hands them to the application, the workers and the view models. Its nested components are the
 * activity-retained, activity, fragment and view-model scopes that the Hilt bases of the screens
 * (app/ixrotia, app/base2, the *ActivityBase / *FragmentBase classes) reach through Hilt's
 * component managers and entry points.
 */
class AppComponent(val application: Application) : GeneratedComponent,
    HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint {

    /**
     * Built on the first read by any provider or by injectRepaceApplication, then kept for the
     * life of this component. Kotlin's default lazy is synchronized, so threads that read it first
     * at the same time still get one instance.
     */
    val networkModule by lazy { NetworkModule(application) }

    /**
     * One database controller for the whole component: the location trackers and each view model
     * that takes it share this instance, so their reads and writes go through the same object.
     */
    val databaseController by lazy { DatabaseController(application) }

    /** GPS tracking of the outdoor tests, shared by their view models and the location receiver. */
    val locationTracker by lazy { LocationTracker(LocationTestManager(application), databaseController) }

    /**
     * Reading exerciseRepository forces networkModule into being here if no view model has done so
     * yet; the application receives a new AppWorkerFactory on each call.
     */
    fun injectRepaceApplication(app: RepaceApplication) {
        app.workerFactory = AppWorkerFactory(networkModule.exerciseRepository)
    }

    /** How each view model the screens ask for is created, with what it takes. */
    val viewModelProviders: Map<Class<*>, Provider<ViewModel>> by lazy {
        // The map is built once, on first use, but each Provider runs its constructor call anew on
        // every get(), so each request makes a new view model. Keys are exact classes, so a
        // subclass of a listed view model is not found here.
        mapOf<Class<*>, Provider<ViewModel>>(
            SplashViewModel::class.java to Provider {
                // databaseController is the one lazy instance above, so the splash and home view
                // models work on the same database object.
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
                // Both parameters are given the same multiRequestUseCase property; the constructor
                // tells them apart only by position.
                PreferenceViewModel(networkModule.multiRequestUseCase, networkModule.multiRequestUseCase)
            },
            NoticesViewModel::class.java to Provider {
                // The notices screen is the only view model here given noticesRepository.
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
            // The exercise sessions: samples and locations go to the local database.
            com.norvalia.repace.viewModel.ExerciseTestViewModel::class.java to Provider {
                // Unlike DorriLioViewModel, this view model does not get the shared
                // locationTracker. Each instance gets a LocationTracker built here, with its own
                // LocationTestManager, and only databaseController is shared with it.
                com.norvalia.repace.viewModel.ExerciseTestViewModel(
                    application, databaseController,
                    app.data.remote.LocationTracker(app.location.LocationTestManager(application), databaseController)
                )
            },
            // 25: the statistics of a period (the statistics screen). The other tasks are the
            // statistic calls by activity (19), summary (20) and trend (21), the exercise history
            // icons (11), the latest LT result (23, the exercise tab's Rx section) and the latest
            // session check (29).
            SearchExerciseResultViewModel::class.java to Provider {
                // Arguments are matched by position only. Swapping two repositoryTask calls with
                // different numbers still compiles but changes which server call each parameter
                // makes.
                SearchExerciseResultViewModel(
                    networkModule.repositoryTask(25), networkModule.repositoryTask(11),
                    networkModule.multiRequestUseCase, networkModule.multiRequestUseCase,
                    networkModule.repositoryTask(19), networkModule.repositoryTask(19),
                    networkModule.repositoryTask(19), networkModule.repositoryTask(21),
                    networkModule.multiRequestUseCase, networkModule.repositoryTask(20),
                    networkModule.repositoryTask(23), networkModule.repositoryTask(29),
                    databaseController,
                )
            },
            StatisticByViewModel::class.java to Provider { StatisticByViewModel(networkModule.multiRequestUseCase) },
            // 13: one month of the calendar; merged with the results stored on the device.
            CalendarExerciseViewModel::class.java to Provider {
                CalendarExerciseViewModel(networkModule.repositoryTask(13), databaseController)
            },
            // 18: one exercise result by its server id; by its uuid it is read from the device.
            ExerciseDetailViewModel::class.java to Provider {
                // Passing the Application rather than an activity gives the view model a context
                // that belongs to no single screen.
                ExerciseDetailViewModel(application, networkModule.repositoryTask(18), databaseController)
            },
            ExerciseResultViewModel::class.java to Provider {
                ExerciseResultViewModel(application, networkModule.multiRequestUseCase, databaseController)
            },
            com.norvalia.repace.viewModel.DorriLioResultViewModel::class.java to Provider {
                // s3Client(application) is called each time this provider runs, so each new view
                // model asks S3Transfer for a client once.
                com.norvalia.repace.viewModel.DorriLioResultViewModel(
                    application, app.transfer.S3Transfer.s3Client(application),
                    networkModule.multiRequestUseCase, databaseController
                )
            },
            // Type 10: the LT history (GET dorrilio/history).
            com.norvalia.repace.viewModel.DorriLioHistoryViewModel::class.java to Provider {
                com.norvalia.repace.viewModel.DorriLioHistoryViewModel(networkModule.repositoryTask(10), databaseController)
            },
            com.norvalia.repace.viewModel.DorriLioHistoryDetailViewModel::class.java to Provider {
                // The result task is constructed here from exerciseRepository rather than through
                // repositoryTask, so each view model gets its own DorriLioResultTask.
                com.norvalia.repace.viewModel.DorriLioHistoryDetailViewModel(
                    api.DorriLioResultTask(networkModule.exerciseRepository), databaseController
                )
            },
            com.norvalia.repace.viewModel.ExercisePrescriptionViewModel::class.java to Provider {
                // Takes no arguments: nothing it uses comes from this component.
                com.norvalia.repace.viewModel.ExercisePrescriptionViewModel()
            },
            // Saving posts the plan; SaveTask then fetches and stores the latest prescription.
            com.norvalia.repace.viewModel.ExercisePrescriptionDetailViewModel::class.java to Provider {
                com.norvalia.repace.viewModel.ExercisePrescriptionDetailViewModel(
                    networkModule.multiRequestUseCase, networkModule.multiRequestUseCase
                )
            },
            // Friends (RepositoryRequestTask types: 24 requests received, 22 friends, 0 accept,
            // 5 reject, 6 unfriend, 1 add, 7 cancel a request, 8 another user's profile).
            com.norvalia.repace.viewModel.FriendsViewModel::class.java to Provider {
                // Each friends-related view model gets one task whose type number, listed above,
                // selects the server call; changing the number here changes what that screen
                // requests.
                com.norvalia.repace.viewModel.FriendsViewModel(networkModule.repositoryTask(24))
            },
            com.norvalia.repace.viewModel.FriendsListViewModel::class.java to Provider {
                com.norvalia.repace.viewModel.FriendsListViewModel(networkModule.repositoryTask(22))
            },
            com.norvalia.repace.viewModel.AcceptFriendViewModel::class.java to Provider {
                com.norvalia.repace.viewModel.AcceptFriendViewModel(networkModule.repositoryTask(0))
            },
            com.norvalia.repace.viewModel.RejectFriendViewModel::class.java to Provider {
                com.norvalia.repace.viewModel.RejectFriendViewModel(networkModule.repositoryTask(5))
            },
            com.norvalia.repace.viewModel.UnFriendViewModel::class.java to Provider {
                com.norvalia.repace.viewModel.UnFriendViewModel(networkModule.repositoryTask(6))
            },
            com.norvalia.repace.viewModel.AddFriendViewModel::class.java to Provider {
                com.norvalia.repace.viewModel.AddFriendViewModel(networkModule.repositoryTask(1))
            },
            com.norvalia.repace.viewModel.CancelRequestFriendViewModel::class.java to Provider {
                com.norvalia.repace.viewModel.CancelRequestFriendViewModel(networkModule.repositoryTask(7))
            },
            com.norvalia.repace.viewModel.OtherInfoViewModel::class.java to Provider {
                com.norvalia.repace.viewModel.OtherInfoViewModel(networkModule.repositoryTask(8))
            },
            com.norvalia.repace.viewModel.SearchFriendViewModel::class.java to Provider {
                // The nickname search uses its own use case from networkModule instead of a
                // numbered task.
                com.norvalia.repace.viewModel.SearchFriendViewModel(networkModule.nicknameSearchUseCase)
            },
            com.norvalia.repace.viewModel.SocialConnectViewModel::class.java to Provider {
                com.norvalia.repace.viewModel.SocialConnectViewModel(networkModule.multiRequestUseCase)
            },
            // Type 26: the FAQs; 15: the user's profile (height and weight).
            com.norvalia.repace.viewModel.MailSupportViewModel::class.java to Provider {
                com.norvalia.repace.viewModel.MailSupportViewModel(networkModule.repositoryTask(26))
            },
            com.norvalia.repace.viewModel.HeightWeightViewModel::class.java to Provider {
                com.norvalia.repace.viewModel.HeightWeightViewModel(networkModule.repositoryTask(15))
            },
            // Accounts (AuthRequestUseCase types: 0 login, 1 social login, 2 social sign-up,
            // 3 sign-up, 4 forgotten password).
            com.norvalia.repace.viewModel.LoginViewModel::class.java to Provider {
                // Each account screen's use case is picked by the type number listed above; the
                // social screen gets two, told apart by parameter position.
                com.norvalia.repace.viewModel.LoginViewModel(networkModule.authRequestUseCase(0))
            },
            com.norvalia.repace.viewModel.LoginRegisterSocialViewModel::class.java to Provider {
                com.norvalia.repace.viewModel.LoginRegisterSocialViewModel(
                    networkModule.authRequestUseCase(1), networkModule.authRequestUseCase(2))
            },
            com.norvalia.repace.viewModel.RegisterViewModel::class.java to Provider {
                com.norvalia.repace.viewModel.RegisterViewModel(networkModule.authRequestUseCase(3))
            },
            com.norvalia.repace.viewModel.ForgetPasswordViewModel::class.java to Provider {
                com.norvalia.repace.viewModel.ForgetPasswordViewModel(networkModule.authRequestUseCase(4))
            },
            com.norvalia.repace.viewModel.PolicyViewModel::class.java to Provider {
                com.norvalia.repace.viewModel.PolicyViewModel(networkModule.multiRequestUseCase)
            },
            // RepositoryRequestTask types: 2 change the password, 12 delete the account (its id),
            // 15 the profile. The view model does not use its AuthRequestUseCase.
            com.norvalia.repace.viewModel.UserUpdateViewModel::class.java to Provider {
                // As with the search view model, these tasks differ only by their numbers, so
                // their order must match the constructor's parameter order or the calls are
                // silently swapped.
                com.norvalia.repace.viewModel.UserUpdateViewModel(
                    networkModule.multiRequestUseCase,
                    networkModule.repositoryTask(2),
                    networkModule.repositoryTask(12),
                    networkModule.authRequestUseCase(0),
                    networkModule.repositoryTask(15),
                )
            },
            // Type 9: the goals.
            com.norvalia.repace.viewModel.GoalsViewModel::class.java to Provider {
                // A view model class absent from this map is not created by viewModelFactory,
                // which then defers to its fallback.
                com.norvalia.repace.viewModel.GoalsViewModel(networkModule.repositoryTask(9))
            },
        )
    }

    /** The default view-model factory of every screen: the app's view models, else [fallback]. */
    fun viewModelFactory(fallback: ViewModelProvider.Factory): ViewModelProvider.Factory =
        object : ViewModelProvider.Factory {
            // Looks up the exact requested class. On a hit, the provider builds a new instance; on
            // a miss, the fallback factory is asked with the same class and extras.
            // ViewModelProvider stores what is returned, so a provider runs once per store and
            // key.
            override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T {
                // The cast is unchecked because the map's values are typed Provider<ViewModel>. It
                // holds as long as each key is paired with a provider of that same class.
                @Suppress("UNCHECKED_CAST")
                return viewModelProviders[modelClass]?.get() as T? ?: fallback.create(modelClass, extras)
            }
        }

    /**
     * Each build() returns a new ParentComponent tied to this AppComponent; nothing is cached
     * here, so the caller has to keep the one it gets.
     */
    override fun retainedComponentBuilder(): ActivityRetainedComponentBuilder =
        object : ActivityRetainedComponentBuilder {
            // The SavedStateHandleHolder is not kept: nothing in these components reads saved
            // state.
            override fun savedStateHandleHolder(holder: SavedStateHandleHolder) = this
            // this@AppComponent is the outer component, so every retained scope reaches the same
            // lazy services and view-model map.
            override fun build(): ActivityRetainedComponent = ParentComponent(this@AppComponent)
        }

    /** The activity-retained scope: one per activity, kept across configuration changes. */
    class ParentComponent(@JvmField val appComponent: AppComponent) : ActivityRetainedComponent,
        GeneratedComponent,
        ActivityComponentManager.ActivityComponentBuilderEntryPoint,
        HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint {

        /**
         * One retained lifecycle per ParentComponent, handed to Hilt through
         * getActivityRetainedLifecycle so clearing the scope can reach its listeners.
         */
        private val lifecycle = RetainedLifecycleImpl()

        /**
         * Returns the same lifecycle object on every call for this scope.
         */
        override fun getActivityRetainedLifecycle() = lifecycle

        /**
         * A fresh builder on each call. activity() must come before build(), since build() reads
         * the stored activity with !!, which throws NullPointerException if none was set.
         */
        override fun activityComponentBuilder(): ActivityComponentBuilder = object : ActivityComponentBuilder {
            private var activity: Activity? = null
            // apply returns the builder itself, so calls chain as activity(a).build().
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
        app.friends.ui.FriendsActivityInjector,
        app.friends.ui.FriendProfileInjector,
        app.forgetpassword.ForgetPasswordInjector,
        app.base2.NotificationInjector,
        app.profilesetting.ProfileSettingEntryPoint,
        app.profilesetting.ChangePasswordEntryPoint,
        app.dorriLio.ui.DorriLioOutdoorResultInjector,
        app.dorriLio.ui.DorriLioHistoryActivityInjector,
        app.dorriLio.ui.DorriLioHistoryDetailInjector,
        app.dorriLio.ui.ExercisePrescriptionActivityInjector,
        app.dorriLio.ui.ExercisePrescriptionDetailInjector,
        app.dorriLio.ui.ExercisePrescriptionDetailShareInjector,
        ViewComponentManager.ViewComponentBuilderEntryPoint,
        ExerciseCompleteEntryPoint, FreeExerciseDistanceInjector,
        ExerciseHistoryEntryPoint, ExerciseStatisticEntryPoint, ResultEntryPoint, ShareResultEntryPoint,
        app.pairing.ActivityInjectorFactory, app.ixrotia.ActivityInjector {

        /** The pairing, firmware update and LT completion screens take nothing injected either. */
        override fun inject(activity: com.norvalia.repace.features.pairing.PairingActivity) {}
        override fun injectActivity(activity: com.norvalia.repace.features.update.DeviceUpdateActivity) {}

        /** The result, history, statistic and share screens take nothing injected. */
        override fun inject(exerciseHistoryActivity: ExerciseHistoryActivity) {}
        override fun inject(exerciseStatisticActivity: ExerciseStatisticActivity) {}
        override fun injectResult(activity: ExerciseResultActivity) {}
        override fun injectShareResult(activity: RxExerciseShareResultActivity) {}

        // The account, friends and settings screens take nothing injected: their view models come
        // from the factory.
        override fun inject(unsafeCasted: com.norvalia.repace.features.friends.FriendsActivity) {}

        /**
         * These empty bodies satisfy the injector interfaces ActivityC implements; a call leaves
         * the activity untouched.
         */
        override fun inject(unsafeCasted: com.norvalia.repace.features.friends.FriendProfileActivity) {}

        override fun inject(forgetPasswordActivity: com.norvalia.repace.features.forgetPassword.ForgetPasswordActivity) {}

        override fun inject(activity: com.norvalia.repace.features.notification.NotificationActivity) {}

        override fun injectProfileSettingActivity(activity: com.norvalia.repace.features.profilesetting.ProfileSettingActivity) {}

        override fun injectChangePasswordActivity(activity: com.norvalia.repace.features.profilesetting.ChangePasswordActivity) {}

        /** The LT completion screen takes nothing injected: its view model comes from the factory. */
        override fun inject(activity: com.norvalia.repace.features.dorriLio.DorriLioCompleteActivity) {}

        /**
         * Passes this activity's own ParentComponent, so the ServiceComponent that
         * internalFactoryFactory creates belongs to the activity's retained scope; a new
         * factory-factory is made on every call.
         */
        override fun getHiltInternalFactoryFactory(): DefaultViewModelFactories.InternalFactoryFactory =
            appComponent.internalFactoryFactory(parentComponent)

        /** The exercise completion and distance screens take nothing injected. */
        override fun inject(exerciseCompleteActivity: ExerciseCompleteActivity) {}
        override fun inject(activity: FreeExerciseDistanceActivity) {}

        /**
         * Same map and the same retained scope as above, in the shape
         * ViewModelFactories.ActivityEntryPoint expects; a new ViewModelComponents is built on
         * every call.
         */
        override fun getComponents() = appComponent.viewModelComponents(parentComponent)

        /** The LT result, history and prescription screens take nothing injected: their view models come from the factory. */
        override fun inject(activity: com.norvalia.repace.features.dorriLio.DorriLioOutdoorResultActivity) {}
        override fun inject(activity: com.norvalia.repace.features.dorriLio.DorriLioHistoryActivity) {}
        override fun inject(activity: com.norvalia.repace.features.dorriLio.DorriLioHistoryDetailActivity) {}
        override fun inject(activity: com.norvalia.repace.features.dorriLio.ExercisePrescriptionActivity) {}
        override fun inject(activity: com.norvalia.repace.features.dorriLio.ExercisePrescriptionDetailActivity) {}
        override fun inject(activity: com.norvalia.repace.features.dorriLio.ExercisePrescriptionDetailShareActivity) {}

        /**
         * Works like activityComponentBuilder: fragment() must be called before build(), or the !!
         * in build() throws NullPointerException.
         */
        override fun fragmentComponentBuilder(): FragmentComponentBuilder = object : FragmentComponentBuilder {
            private var fragment: Fragment? = null
            override fun fragment(fragment: Fragment): FragmentComponentBuilder = apply { this.fragment = fragment }
            // this@ActivityC hands the new fragment scope the activity scope that built it.
            // parentComponent is passed through, so fragment view models share the activity's
            // retained scope.
            override fun build(): FragmentComponent = FragmentC(appComponent, parentComponent, this@ActivityC, fragment!!)
        }

        /**
         * The view scope holds nothing: view() drops its argument, and each build() returns a new
         * empty component with no entry points of its own.
         */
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
        ExerciseGuideRestEntryPoint,
        ExerciseFragmentEntryPoint, ExerciseMoreEntryPoint, ExerciseStartInjector, ExerciseTestInjector,
        ActionCallback, Refreshable2, PrepareEntryPoint, StartEntryPoint,
        CalendarEntryPoint,
        app.ixrotia.VersionFragmentInjector, app.ixrotia.UpdateFragmentInjector,
        app.ixrotia.CompleteFragmentInjector, app.exercise.ui.TimerEntryPoint,
        app.exercise.ui.ActivityEntryPoint, app.exercise.ui.Resettable, app.exercise.ui.ChangeNotifier {

        /**
         * The firmware update, timer, result chart and LT fragments take nothing injected either:
         * their view models come from the factory. (HiltActivityInjector's inject() is the one below.)
         */
        override fun injectFragment() {}
        /**
         * Each empty body satisfies one of FragmentC's injector or callback interfaces; a call
         * does nothing to the fragment.
         */
        override fun injectUpdateFragment() {}
        override fun injectCompleteFragment() {}
        override fun injectTimer() {}
        override fun injectActivity() {}
        /**
         * reset2 and notifyChanged come from Resettable and ChangeNotifier; here they do nothing,
         * so resetting or notifying through this component has no effect.
         */
        override fun reset2() {}
        override fun notifyChanged() {}

        /** The calendar screen takes nothing injected either. */
        override fun injectCalendar() {}

        /** The LT intro and rest screens take nothing injected (HiltActivityInjector's is inject()). */
        override fun inject3() {}
        override fun inject2() {}

        /**
         * Uses the activity's ParentComponent, so a fragment's view models are built in the same
         * retained scope as its activity's.
         */
        override fun getHiltInternalFactoryFactory(): DefaultViewModelFactories.InternalFactoryFactory =
            appComponent.internalFactoryFactory(parentComponent)

        /**
         * As in ActivityC, a fresh ViewModelComponents over the shared map on every call.
         */
        override fun getComponents() = appComponent.viewModelComponents(parentComponent)

        /** The guide screens take nothing injected: their view models come from the factory. */
        override fun inject() {}
        override fun inject4() {}
        /**
         * Like the inject methods, these callback bodies are empty, so a call through this
         * component returns at once.
         */
        override fun reset() {}
        override fun refreshView() {}
        override fun prepareUi() {}
        override fun injectStart() {}

        /**
         * Like the view scope, this builder ignores the view and builds a new empty component each
         * time.
         */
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
        /**
         * The handle and lifecycle are dropped: no view model in viewModelProviders is given
         * either, so nothing built from this scope needs them.
         */
        override fun savedStateHandle(handle: SavedStateHandle): ViewModelComponentBuilder = this
        override fun viewModelLifecycle(lifecycle: ViewModelLifecycle): ViewModelComponentBuilder = this
        /**
         * Each build() makes a new ViewModelComponent, but every one reads the same
         * viewModelProviders map, so they differ only in the ParentComponent they carry.
         */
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

        /**
         * Hilt's factory looks view models up in this map. It is the same map viewModelFactory
         * uses, so both paths build a class the same way.
         */
        override fun getHiltViewModelMap(): Map<Class<*>, Provider<ViewModel>> = appComponent.viewModelProviders

        /**
         * Empty: none of the listed view models is built through assisted injection, so no
         * assisted factory is offered.
         */
        override fun getHiltViewModelAssistedMap(): Map<Class<*>, Any> = emptyMap()

        /**
         * Keys become Class.getName() strings, for example
         * com.norvalia.repace.viewModel.HomeViewModel, and mapKeys builds a new map on each call.
         * These names must match the set given in viewModelComponents.
         */
        override fun getProviders(): Map<String, Provider<ViewModel>> =
            appComponent.viewModelProviders.mapKeys { it.key.name }
    }

    /**
     * The factory-factory gets every key of viewModelProviders, each paired with true, and a
     * ServiceComponent for this parent. The keys mark which requested classes go through that
     * component instead of the default factory.
     */
    internal fun internalFactoryFactory(parent: ParentComponent): DefaultViewModelFactories.InternalFactoryFactory =
        DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(
            viewModelProviders.mapValues { true },
            ServiceComponent(this, parent),
        )

    /**
     * The name set comes from the same keys as getProviders, through the same Class.getName(), so
     * each name in this set has a provider there.
     */
    internal fun viewModelComponents(parent: ParentComponent) = ViewModelFactories.ViewModelComponents(
        application,
        viewModelProviders.keys.map { it.name }.toSet(),
        ServiceComponent(this, parent),
    )
}
