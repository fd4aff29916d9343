package com.norvalia.repace.features.main

import android.app.Dialog
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.activity.viewModels
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import androidx.viewpager2.widget.ViewPager2
import adapters.MenuDrawerAdapter
import app.base.BaseActivity
import app.binding.DrawerScreenBinding
import app.dorriLio.ui.DorriLioTabFragment
import app.ui.main.DialogClickListener
import app.ui.main.MainActionRunnable
import app.ui.main.MainClickListener
import com.norvalia.repace.service.ble.BleService
import app.ui.main.NoOpLambda
import app.ui.main.OpenUpdateLambda
import app.ui.main.ProgressUpdateLambda
import app.ui.main.UpdatePageAdapter
import app.ui.menu.MeFragment
import app.viewmodel.callbacks.RepaceDeviceResultHandler
import com.bumptech.glide.Glide
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.norvalia.repace.R
import com.norvalia.repace.features.exercise.ExerciseFragment
import com.norvalia.repace.features.exercise.ExerciseTabFragment
import com.norvalia.repace.features.preference.PreferenceActivity
import com.norvalia.repace.viewModel.PreferenceViewModel
import com.norvalia.repace.viewModel.RepaceDeviceViewModel
import database.AppPreferences
import de.hdodenhof.circleimageview.CircleImageView
import extensions.observe
import home.HomeFragment
import usecase.BaseRepositoryTask
import dagger.hilt.android.internal.managers.ActivityComponentManager
import dagger.hilt.internal.GeneratedComponentManagerHolder
import app.format.MeasureFormats
import com.norvalia.repace.model.ResMemberSettingModel

/**
 * The signed-in home: a header with the sensor's battery, a tab pager (home, LT test, exercise,
 * me) and a side menu in a start drawer.
 */
class MainActivity : BaseActivity<DrawerScreenBinding>(), GeneratedComponentManagerHolder {

    // The LT tab's Hilt fragments reach the app's component through their host activity.
    private val activityComponentManager by lazy { ActivityComponentManager(this) }

    override fun componentManager(): ActivityComponentManager = activityComponentManager

    override fun generatedComponent(): Any = activityComponentManager.generatedComponent()

    companion object {
        // Pager positions. MainClickListener, MainActionRunnable, ExerciseClickListener and
        // GuideTabSelectAction use 1 and 3 as literals.
        private const val HOME_TAB = 0
        private const val LT_TEST_TAB = 1
        private const val EXERCISE_TAB = 2
        private const val ME_TAB = 3

        // Tab titles, by pager position.
        private val TAB_TITLES = intArrayOf(R.string.tab_home, R.string.lt_test, R.string.tab_exercise, R.string.tab_me)

        // A second back press within this time exits.
        private const val DOUBLE_BACK_WINDOW_MS = 2000L

        // Wait before the LT-tab checks, which run only if the tab is still current by then.
        private const val TAB_CHECK_DELAY_MS = 500L
    }

    val preferenceViewModel by viewModels<PreferenceViewModel>()
    private val deviceViewModel by viewModels<RepaceDeviceViewModel>()

    /** Position of the tab on screen. */
    var currentTabIndex = HOME_TAB

    /** Set by a first back press and cleared after DOUBLE_BACK_WINDOW_MS. */
    var doubleBackPending = false

    private val handler = Handler(Looper.getMainLooper())

    // BaseActivity registers this for the main activity with the GATT and data actions.
    private val bleReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if (!isActive()) return
            when (intent.action) {
                "com.norvalia.repace.service.ble.ACTION_GATT_CONNECTED" -> {
                    updateHeaderVisibility()
                    checkDeviceUpdate()
                }
                "com.norvalia.repace.service.ble.ACTION_GATT_DISCONNECTED" -> {
                    updateHeaderVisibility()
                    handler.postDelayed(MainActionRunnable(this@MainActivity, 3), TAB_CHECK_DELAY_MS)
                }
                "com.example.bluetooth.le.ACTION_DATA_AVAILABLE" -> {
                    if (intent.getStringExtra("com.example.bluetooth.le.TYPE_DATA") == "TYPE_BATTERY_LEVEL") {
                        // The level comes with the broadcast, or else from the stored value.
                        val level = intent.extras?.get("com.example.bluetooth.le.EXTRA_DATA") as? Int
                            ?: AppPreferences.batteryLevel()
                        ProgressUpdateLambda(this@MainActivity).invoke(level)
                    }
                }
            }
        }
    }

    override fun getReceiver(): BroadcastReceiver = bleReceiver

    override fun createBinding(inflater: LayoutInflater): DrawerScreenBinding {
        val root = inflater.inflate(R.layout.activity_main, null, false)
        // Names the first required view the layout lacks.
        fun missing(id: Int): Nothing =
            throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))
        val drawer = root as DrawerLayout
        return DrawerScreenBinding(
            drawer,
            ViewBindings.findChildViewById<RecyclerView>(root, R.id.recyclerView) ?: missing(R.id.recyclerView),
            ViewBindings.findChildViewById<CircleImageView>(root, R.id.avatarImage) ?: missing(R.id.avatarImage),
            drawer,
            ViewBindings.findChildViewById<AppCompatImageView>(root, R.id.menuIcon) ?: missing(R.id.menuIcon),
            ViewBindings.findChildViewById<ImageView>(root, R.id.firstIcon) ?: missing(R.id.firstIcon),
            ViewBindings.findChildViewById<ImageView>(root, R.id.secondIcon) ?: missing(R.id.secondIcon),
            ViewBindings.findChildViewById<ImageView>(root, R.id.thirdIcon) ?: missing(R.id.thirdIcon),
            ViewBindings.findChildViewById<ImageView>(root, R.id.fourthIcon) ?: missing(R.id.fourthIcon),
            ViewBindings.findChildViewById<ImageView>(root, R.id.fifthIcon) ?: missing(R.id.fifthIcon),
            ViewBindings.findChildViewById<ImageView>(root, R.id.sixthIcon) ?: missing(R.id.sixthIcon),
            ViewBindings.findChildViewById<LinearLayout>(root, R.id.firstPanel) ?: missing(R.id.firstPanel),
            ViewBindings.findChildViewById<LinearLayout>(root, R.id.secondPanel) ?: missing(R.id.secondPanel),
            ViewBindings.findChildViewById<ConstraintLayout>(root, R.id.contentContainer) ?: missing(R.id.contentContainer),
            ViewBindings.findChildViewById<TabLayout>(root, R.id.tabLayout) ?: missing(R.id.tabLayout),
            ViewBindings.findChildViewById<TextView>(root, R.id.titleText) ?: missing(R.id.titleText),
            ViewBindings.findChildViewById<TextView>(root, R.id.subtitleText) ?: missing(R.id.subtitleText),
            ViewBindings.findChildViewById<TextView>(root, R.id.captionText) ?: missing(R.id.captionText),
            ViewBindings.findChildViewById<TextView>(root, R.id.badgeText) ?: missing(R.id.badgeText),
            ViewBindings.findChildViewById<TextView>(root, R.id.footerText) ?: missing(R.id.footerText),
            ViewBindings.findChildViewById<ViewPager2>(root, R.id.pager) ?: missing(R.id.pager),
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setUpDrawer()
        setUpPager()
        setUpHeader()
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                onMainBack()
            }
        })
        observe(deviceViewModel.statusResultView) { isUpdateRequired ->
            if (isUpdateRequired == true) {
                prepareForDialog()
                showMessageDialog(
                    titleText = getString(R.string.device_update_dialog_title),
                    contentText = getString(R.string.device_update_dialog_content),
                    cancelLabel = getString(R.string.device_update_dialog_cancel_button),
                    okLabel = getString(R.string.device_update_dialog_update_button),
                    onOkAction = OpenUpdateLambda(this),
                    onCancelAction = NoOpLambda,
                    showCancel = true,
                )
            }
        }
        // Loads the member settings once the screen is up.
        handler.post(MainActionRunnable(this, 1))
        // and keeps them on the device, where the unit, the notice and the guide screens read them.
        observe(preferenceViewModel.settingResultView) { result ->
            if (result?.success == true) {
                MeasureFormats.Formatter.parseResponse(result, ResMemberSettingModel::class.java)
                    ?.let { AppPreferences.saveMemberSetting(it) }
            }
        }
        if (isBleServiceConnected) checkDeviceUpdate()
        // The sensor link runs from the home screen on (it reconnects the saved sensor).
        runIfBlePermissionsGranted { BleService.start(this) }
        // A recreated activity has already acted on the extra.
        if (savedInstanceState == null) navigateToTarget(intent.getStringExtra("NAVIGATION_TARGET"))
    }

    override fun onResume() {
        super.onResume()
        updateHeaderVisibility()
    }

    override fun onDestroy() {
        handler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }

    private fun setUpDrawer() {
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        binding.recyclerView.adapter = MenuDrawerAdapter(MenuItemClickHandler(this))
        // Battery panels open pairing; the menu and logo open the drawer; the drawer's back, close
        // and avatar go back, close it, and show the me tab.
        binding.firstPanel.setOnClickListener(MainClickListener(this, 0))
        binding.secondPanel.setOnClickListener(MainClickListener(this, 1))
        binding.menuIcon.setOnClickListener(MainClickListener(this, 2))
        binding.firstIcon.setOnClickListener(MainClickListener(this, 3))
        binding.secondIcon.setOnClickListener(MainClickListener(this, 4))
        binding.thirdIcon.setOnClickListener(MainClickListener(this, 5))
        binding.avatarImage.setOnClickListener(MainClickListener(this, 6))
    }

    private fun setUpPager() {
        binding.pager.adapter = UpdatePageAdapter(
            this,
            arrayListOf(HomeFragment(), DorriLioTabFragment(), ExerciseTabFragment(), MeFragment()),
        )
        TabLayoutMediator(binding.tabLayout, binding.pager) { tab, position ->
            tab.text = getString(TAB_TITLES[position])
        }.attach()
        binding.pager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                currentTabIndex = position
                if (position == LT_TEST_TAB) {
                    // The LT test needs the profile filled in and the sensor connected.
                    val kind = if (!isProfileComplete()) 2 else if (!isBleServiceConnected) 3 else return
                    handler.postDelayed(MainActionRunnable(this@MainActivity, kind), TAB_CHECK_DELAY_MS)
                }
            }
        })
    }

    private fun setUpHeader() {
        val user = AppPreferences.getUserInfo()
        binding.badgeText.text = user.nickname ?: ""
        binding.captionText.text = user.email ?: ""
        Glide.with(this)
            .load(user.avatar)
            .placeholder(R.drawable.ic_avatar_default)
            .error(R.drawable.ic_avatar_default)
            .into(binding.avatarImage)
    }

    private fun isProfileComplete(): Boolean {
        val user = AppPreferences.getUserInfo()
        return !user.birthday.isNullOrEmpty() && !user.gender.isNullOrEmpty() &&
            user.height != null && user.weight != null
    }

    private fun navigateToTarget(target: String?) {
        when (target) {
            "NAVIGATE_EXERCISE" -> binding.pager.setCurrentItem(EXERCISE_TAB, false)
            "NAVIGATE_PREFERENCE" -> {
                // Back from the reopened preference screen lands on the me tab it came from.
                binding.pager.setCurrentItem(ME_TAB, false)
                startActivity(
                    Intent(this, PreferenceActivity::class.java).apply {
                        putExtra("KEY_IS_REGISTER", false)
                        addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
                    }
                )
            }
        }
    }

    // Asks whether the connected sensor needs a firmware update; a yes shows the update dialog.
    private fun checkDeviceUpdate() {
        deviceViewModel.deviceStatusUseCase(
            BaseRepositoryTask.NoParams(),
            deviceViewModel.viewModelScope,
            RepaceDeviceResultHandler(deviceViewModel)
        )
    }

    private fun onMainBack() {
        val drawer = binding.rootDrawer
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START)
            return
        }
        if (doubleBackPending) {
            finish()
            return
        }
        doubleBackPending = true
        showToastResource(R.string.msg_press_back_again_to_exit)
        handler.postDelayed(MainActionRunnable(this, 0), DOUBLE_BACK_WINDOW_MS)
    }

    /**
     * Refreshes the header's sensor state: the Bluetooth icons, and the battery labels, which are
     * empty while no sensor is connected.
     */
    fun updateHeaderVisibility() {
        val icon = if (isBleServiceConnected) R.drawable.ic_bluetooth_on else R.drawable.ic_bluetooth_off
        binding.fifthIcon.setImageResource(icon)
        binding.sixthIcon.setImageResource(icon)
        ProgressUpdateLambda(this).invoke(AppPreferences.batteryLevel())
    }

    /**
     * Clears what could cover or clash with a new dialog: the drawer, the progress dialog and the
     * shared message dialog, which showMessageDialog reuses.
     */
    fun prepareForDialog() {
        binding.rootDrawer.closeDrawer(GravityCompat.START, false)
        hideProgress()
        dismissMessageDialog()
    }

    /**
     * Opens a screen from the side menu with a slide. The extra makes that screen slide back out
     * when it finishes (BaseActivity.finish).
     */
    fun launchWithAnimation(intent: Intent) {
        intent.putExtra("navigation_drawer", "MAIN_SCREEN")
        startActivity(intent)
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)
        binding.rootDrawer.closeDrawer(GravityCompat.START, false)
    }

    /**
     * The notice that the sensor is moving to CLOMP: upgrade its firmware, download the CLOMP app,
     * or close.
     */
    fun showClompUpgradeDialog() {
        binding.rootDrawer.closeDrawer(GravityCompat.START)
        val dialog = Dialog(this, R.style.FullWidthDialog)
        dialog.setContentView(R.layout.dialog_clomp_upgrade_notice)
        dialog.findViewById<TextView>(R.id.update_description_text).setText(R.string.clomp_upgrade_description)
        dialog.findViewById<Button>(R.id.clomp_upgrade_button).setOnClickListener(DialogClickListener(dialog, this, 0))
        dialog.findViewById<Button>(R.id.clomp_app_download_button).setOnClickListener(DialogClickListener(dialog, this, 1))
        dialog.findViewById<Button>(R.id.ok_button).setOnClickListener { dialog.dismiss() }
        dialog.show()
    }
}
