/*
 * Shows the signed-in user's profile on the me tab and wires its menu entries. Every onResume and
 * every pull-to-refresh asks HomeViewModel to load the home data. The view-lifecycle observers
 * then send a result to renderProfile and a failure to handleNetworkResult, and both of them clear
 * the refresh spinner. renderProfile fills this fragment's texts and avatar and, when
 * getBaseActivity returns an activity, the drawer's badge text and avatar through
 * DrawerScreenBinding. createBinding inflates the layout and looks up each required view by id,
 * throwing with the view's resource name if one is absent.
 */
package app.ui.menu

import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.style.AbsoluteSizeSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.viewModels
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewbinding.ViewBindings
import app.base.BaseActivity
import app.base.BaseFragment
import com.bumptech.glide.Glide
import com.norvalia.repace.R
import com.norvalia.repace.core.exception.Failure
import com.norvalia.repace.model.ResBaseModel
import com.norvalia.repace.model.UserInfoModel
import com.norvalia.repace.viewModel.HomeViewModel
import database.AppPreferences
import app.binding.DashboardBinding
import app.binding.DrawerScreenBinding
import de.hdodenhof.circleimageview.CircleImageView
import logging.Logger
import app.format.MeasureFormats.Formatter
import extensions.observe
import extensions.observeFailure

/**
 * The me tab: the signed-in user's profile and the entries to the settings and information
 * screens. DashboardBinding's generic field names hold the views named in createBinding.
 */
class MeFragment : BaseFragment<DashboardBinding>() {

    /**
     * viewModels() scopes the view model to this fragment, so it survives configuration changes
     * but is not shared with other fragments.
     */
    private val viewModel: HomeViewModel by viewModels()

    companion object {
        const val INITIAL_INDEX = 0
    }

    override fun onResume() {
        super.onResume()
        // onViewCreated starts no load of its own, so the first data comes from this call.
        // Returning from any screen opened from this tab triggers a fresh load.
        viewModel.loadHomeData()
    }
    private val appVersion = "1.3.0"
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Observed with the view's lifecycle, so a recreated view does not add a second observer.
        viewLifecycleOwner.observe(viewModel.homeResultView, ::renderProfile)
        // Failures go to the override below, which stops the spinner before the base class handles
        // them.
        viewLifecycleOwner.observeFailure(viewModel.failure, ::handleNetworkResult)
        // The label is the localized app_version string, a space, then appVersion, for example the
        // label followed by " 1.3.0".
        val versionText = "${getString(R.string.app_version)} $appVersion"
        binding.timeText.text = versionText
        // Each entry opens its screen through MenuClickListener's type (see there).
        binding.logoImage.setOnClickListener(MenuClickListener(this, view, 0))
        binding.chartLayout.setOnClickListener(MenuClickListener(view, this))
        binding.profileLayout.setOnClickListener(MenuClickListener(this, view, 2))
        binding.footerLayout.setOnClickListener(MenuClickListener(this, view, 3))
        binding.statusLayout.setOnClickListener(MenuClickListener(this, view, 4))
        binding.listLayout.setOnClickListener(MenuClickListener(this, view, 5))
        binding.contentLayout.setOnClickListener(MenuClickListener(this, view, 6))
        binding.detailLayout.setOnClickListener(MenuClickListener(this, view, 7))
        binding.topLayout.setOnClickListener(MenuClickListener(this, view, 8))
        // Pull-to-refresh uses the same load as onResume. The spinner is stopped in renderProfile
        // or handleNetworkResult.
        binding.refreshLayout.setOnRefreshListener {
            viewModel.loadHomeData()
        }
    }

    /**
     * Runs for every value of homeResultView, including null. Only a response whose success is
     * true is parsed; otherwise its msg, if any, is logged. The spinner and the host's progress
     * are cleared at the end in both cases, so a null or failed response never leaves the refresh
     * indicator running.
     */
    private fun renderProfile(response: ResBaseModel?) {
        if (response?.success == true) {
            // parseResponse may return null. In that case no text field changes, but the avatar
            // steps below still run.
            val userInfo: UserInfoModel? = Formatter.parseResponse(response, UserInfoModel::class.java)
            if (userInfo != null) {
                // Each field is written only when present, so a missing value keeps whatever the
                // view showed before, whether from the layout or an earlier load.
                userInfo.email?.let { binding.subtitleText.text = it }
                userInfo.nickname?.let { binding.labelText.text = it }
                // The pattern comes from resources and is handed, together with the birthday's
                // string form, to formatSqlDateWithDefaults.
                val displayFormat = getString(R.string.date_month_year_format_pattern)
                userInfo.birthday?.let {
                    val monthYear = Formatter.formatSqlDateWithDefaults(it.toString(), displayFormat)
                    binding.titleText.text = monthYear
                }

                // A null or empty gender leaves the gender text unchanged.
                if (!userInfo.gender.isNullOrEmpty()) {
                    val genderText = Formatter.genderLabel(requireContext(), userInfo.gender)
                    binding.valueText.text = genderText
                }
                userInfo.height?.let { height ->
                    val heightValue = height.toDouble()
                    // The span-built text is used only when the stored unit system equals
                    // "metric". Any other value hands the raw height to Formatter.setHeightText.
                    if (AppPreferences.getUnitSystem() == "metric") {
                        val tv = binding.unitText
                        val boxedHeight: Double? = heightValue
                        // Number shown at 15dp, unit at 12dp
                        val cmSpan = SpannableString("cm")
                        // dpToPx is needed because the int constructor of AbsoluteSizeSpan takes
                        // pixels, not dp.
                        cmSpan.setSpan(
                            AbsoluteSizeSpan(Formatter.dpToPx(tv.context, 12f).toInt()),
                            0, cmSpan.length, Spanned.SPAN_INCLUSIVE_INCLUSIVE
                        )
                        if (boxedHeight != null) {
                            val heightSpan = SpannableString(Formatter.roundValue(boxedHeight).toString())
                            heightSpan.setSpan(
                                AbsoluteSizeSpan(Formatter.dpToPx(tv.context, 15f).toInt()),
                                0, heightSpan.length, Spanned.SPAN_INCLUSIVE_INCLUSIVE
                            )
                            // The rounded number and the unit are separate spans joined by a plain
                            // space, so the text reads as number, space, cm, with the number drawn
                            // larger.
                            tv.text = TextUtils.concat(heightSpan, " ", cmSpan)
                        } else {
                            tv.text = "0.0"
                        }
                    } else {
                        Formatter.setHeightText(binding.unitText, heightValue)
                    }
                }
                // Weight has no metric branch here. setWeightText receives the raw value and the
                // dateText view.
                userInfo.weight?.let { weight ->
                    Formatter.setWeightText(binding.dateText, weight.toDouble())
                }
            }

            // avatarUrl is null when parsing failed or the user has no avatar. Glide then shows
            // the error drawable, which like the placeholder is ic_avatar_default.
            val avatarUrl = userInfo?.avatar
            // Glide.with(fragment) ties the request to this fragment's lifecycle, so it is paused
            // and cleared along with the fragment.
            Glide.with(this@MeFragment)
                .load(avatarUrl)
                .placeholder(R.drawable.ic_avatar_default)
                .error(R.drawable.ic_avatar_default)
                .into(binding.avatarImage)
            // The host's binding must be a DrawerScreenBinding; each cast below throws otherwise.
            val activity: BaseActivity<*>? = getBaseActivity()
            activity?.let {
                (activity.binding as DrawerScreenBinding).badgeText.text = "USER NAME"
                userInfo?.let {
                    it.nickname?.let { code ->
                        (activity.binding as DrawerScreenBinding).badgeText.text = code
                    }
                }
                // This request is bound to the drawer view's context rather than to this fragment,
                // so it follows the host instead of this tab's lifecycle.
                Glide.with((activity.binding as DrawerScreenBinding).avatarImage.context)
                    .load(userInfo?.avatar)
                    .placeholder(R.drawable.ic_avatar_default)
                    .error(R.drawable.ic_avatar_default)
                    .into((activity.binding as DrawerScreenBinding).avatarImage)
            }
        } else {
            // A failed response is only logged; the user gets no message from this path.
            response?.msg?.let { Logger.log(it) }
        }
        binding.refreshLayout.isRefreshing = false
        // Runs after every result, successful or not.
        getBaseActivity()?.hideProgress()
    }

    /**
     * Stops the spinner first, then defers to BaseFragment's handling of the failure.
     */
    override fun handleNetworkResult(result: Failure?) {
        binding.refreshLayout.isRefreshing = false
        super.handleNetworkResult(result)
    }
    /**
     * Binds views by hand: each required id is looked up under the root view. btnVersion,
     * meScrollView and the tvTitle texts are checked but not passed on, so the layout must still
     * contain them. The argument order in the DashboardBinding call decides which generic field
     * holds which view.
     */
    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): DashboardBinding {
        val rootView = inflater.inflate(R.layout.fragment_me, container, false)
        // Reports the first required view the layout lacks
        fun missing(id: Int): Nothing {
            // getResourceName gives the package:type/entry form, so the message names the exact
            // missing id.
            val resourceName = rootView.resources.getResourceName(id)
            throw NullPointerException("Missing required view with ID: $resourceName")
        }
        val btnDeviceUpdate = ViewBindings.findChildViewById<ConstraintLayout>(rootView, R.id.btnDeviceUpdate) ?: missing(R.id.btnDeviceUpdate)
        val btnHelp = ViewBindings.findChildViewById<ConstraintLayout>(rootView, R.id.btnHelp) ?: missing(R.id.btnHelp)
        val btnNarrationGuide = ViewBindings.findChildViewById<ConstraintLayout>(rootView, R.id.btnNarrationGuide) ?: missing(R.id.btnNarrationGuide)
        val btnNotice = ViewBindings.findChildViewById<ConstraintLayout>(rootView, R.id.btnNotice) ?: missing(R.id.btnNotice)
        val btnNotification = ViewBindings.findChildViewById<ConstraintLayout>(rootView, R.id.btnNotification) ?: missing(R.id.btnNotification)
        val btnPreference = ViewBindings.findChildViewById<ConstraintLayout>(rootView, R.id.btnPreference) ?: missing(R.id.btnPreference)
        val btnPrivacyPolicy = ViewBindings.findChildViewById<ConstraintLayout>(rootView, R.id.btnPrivacyPolicy) ?: missing(R.id.btnPrivacyPolicy)
        val btnTermsOfUs = ViewBindings.findChildViewById<ConstraintLayout>(rootView, R.id.btnTermsOfUs) ?: missing(R.id.btnTermsOfUs)
        ViewBindings.findChildViewById<ConstraintLayout>(rootView, R.id.btnVersion) ?: missing(R.id.btnVersion)
        val civAvatar = ViewBindings.findChildViewById<CircleImageView>(rootView, R.id.civAvatar) ?: missing(R.id.civAvatar)
        val ivSetting = ViewBindings.findChildViewById<ImageView>(rootView, R.id.ivSetting) ?: missing(R.id.ivSetting)
        ViewBindings.findChildViewById<ScrollView>(rootView, R.id.meScrollView) ?: missing(R.id.meScrollView)
        val swipeContainer = ViewBindings.findChildViewById<SwipeRefreshLayout>(rootView, R.id.swipeContainer) ?: missing(R.id.swipeContainer)
        val tvBirthdate = ViewBindings.findChildViewById<TextView>(rootView, R.id.tvBirthdate) ?: missing(R.id.tvBirthdate)
        val tvEmail = ViewBindings.findChildViewById<TextView>(rootView, R.id.tvEmail) ?: missing(R.id.tvEmail)
        val tvGender = ViewBindings.findChildViewById<TextView>(rootView, R.id.tvGender) ?: missing(R.id.tvGender)
        val tvHeight = ViewBindings.findChildViewById<TextView>(rootView, R.id.tvHeight) ?: missing(R.id.tvHeight)
        ViewBindings.findChildViewById<TextView>(rootView, R.id.tvTitleBirthdate) ?: missing(R.id.tvTitleBirthdate)
        ViewBindings.findChildViewById<TextView>(rootView, R.id.tvTitleEmail) ?: missing(R.id.tvTitleEmail)
        ViewBindings.findChildViewById<TextView>(rootView, R.id.tvTitleGender) ?: missing(R.id.tvTitleGender)
        ViewBindings.findChildViewById<TextView>(rootView, R.id.tvTitleHeight) ?: missing(R.id.tvTitleHeight)
        ViewBindings.findChildViewById<TextView>(rootView, R.id.tvTitleWeight) ?: missing(R.id.tvTitleWeight)
        val tvUserName = ViewBindings.findChildViewById<TextView>(rootView, R.id.tvUserName) ?: missing(R.id.tvUserName)
        val tvVersion = ViewBindings.findChildViewById<TextView>(rootView, R.id.tvVersion) ?: missing(R.id.tvVersion)
        val tvWeight = ViewBindings.findChildViewById<TextView>(rootView, R.id.tvWeight) ?: missing(R.id.tvWeight)
        // The root is cast to LinearLayout, so the root of fragment_me must be one or this throws.
        // The arguments are positional and must match the order of DashboardBinding's constructor.
        return DashboardBinding(
            rootView as LinearLayout,
            btnDeviceUpdate,
            btnHelp,
            btnNarrationGuide,
            btnNotice,
            btnNotification,
            btnPreference,
            btnPrivacyPolicy,
            btnTermsOfUs,
            civAvatar,
            ivSetting,
            swipeContainer,
            tvBirthdate,
            tvEmail,
            tvGender,
            tvHeight,
            tvUserName,
            tvVersion,
            tvWeight
        )
    }
}
