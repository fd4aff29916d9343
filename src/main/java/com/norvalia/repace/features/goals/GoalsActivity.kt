/*
 * Screen that shows trophy, medal and badge counts in three horizontal lists under an app bar
 * sized from the screen width. inflateBinding checks every required view, including two inside the
 * header, before building the binding. onCreate sets the toolbar, sizes the header area, fills the
 * lists with zero counts, registers the result and failure observers and then starts the goals use
 * case with no parameters. The response reaches renderGoals through the observed result, where its
 * data is turned into a GoalsModel and the lists are rebuilt with the real counts, while errors
 * are logged or passed to onApiError.
 */
package com.norvalia.repace.features.goals

import adapters.GoalAdapter
import android.os.Build
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.WindowInsets
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.activity.viewModels
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import binding.GoalsBinding
import app.binding.ToolbarBinding
import app.viewmodel.callbacks.GoalsLambda as GoalsResultHandler
import com.google.android.material.appbar.AppBarLayout
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.norvalia.repace.R
import com.norvalia.repace.core.exception.Failure
import com.norvalia.repace.model.GoalsModel
import com.norvalia.repace.model.ResBaseModel
import com.norvalia.repace.viewModel.GoalsViewModel
import base.BaseBindingActivity
import goals.GoalsBackClick
import logging.Logger
import usecase.BaseRepositoryTask
import extensions.observe
import extensions.observeFailure
import views.setOnSingleClickListener
import androidx.lifecycle.viewModelScope
import androidx.viewbinding.ViewBindings

class GoalsActivity : BaseBindingActivity() {

    private val viewModel: GoalsViewModel by viewModels()

    companion object {
        const val DEFAULT_CODE = 0
    }

    /**
     * Uses a two-level first-missing-view walk: imvBack and tvTitle are looked up inside
     * headerView, and a miss there is reported through missingHeaderId using headerView's
     * resources.
     */
    override fun inflateBinding(inflater: LayoutInflater): ViewBinding {
        val view = inflater.inflate(R.layout.activity_goals, null, false)
        // id of the view that is checked next, reported when it is missing
        var missingId = R.id.animation_view
        val animationView = ViewBindings.findChildViewById(view, R.id.animation_view) as RelativeLayout?
        if (animationView != null) {
            missingId = R.id.app_bar_layout
            val appBarLayout = ViewBindings.findChildViewById(view, R.id.app_bar_layout) as AppBarLayout?
            if (appBarLayout != null) {
                missingId = R.id.header
                val headerView = ViewBindings.findChildViewById<View>(view, R.id.header)
                if (headerView != null) {
                    var missingHeaderId = R.id.imvBack
                    val imvBack = ViewBindings.findChildViewById(headerView, R.id.imvBack) as ImageView?
                    if (imvBack != null) {
                        missingHeaderId = R.id.tvTitle
                        val tvTitle = ViewBindings.findChildViewById(headerView, R.id.tvTitle) as TextView?
                        if (tvTitle != null) {
                            // The header binding is built directly from its two checked children,
                            // and the header root is cast to LinearLayout.
                            val header = ToolbarBinding(headerView as LinearLayout, imvBack, tvTitle, 1)
                            missingId = R.id.rcvBadge
                            val rcvBadge = ViewBindings.findChildViewById(view, R.id.rcvBadge) as RecyclerView?
                            if (rcvBadge != null) {
                                missingId = R.id.rcvMedal
                                val rcvMedal = ViewBindings.findChildViewById(view, R.id.rcvMedal) as RecyclerView?
                                if (rcvMedal != null) {
                                    missingId = R.id.rcvTrophy
                                    val rcvTrophy = ViewBindings.findChildViewById(view, R.id.rcvTrophy) as RecyclerView?
                                    if (rcvTrophy != null) {
                                        missingId = R.id.toolbar
                                        // The toolbar view is only checked for presence and is not
                                        // passed into GoalsBinding.
                                        if ((ViewBindings.findChildViewById(view, R.id.toolbar) as LinearLayout?) != null) {
                                            return GoalsBinding(view as CoordinatorLayout, animationView, appBarLayout, header, rcvBadge, rcvMedal, rcvTrophy)
                                        }
                                    }
                                }
                            }
                            // This is reached when a top-level view after the header (rcvBadge,
                            // rcvMedal, rcvTrophy or toolbar) is missing, and missingId already
                            // names that view.
                            val resourceName = view.resources.getResourceName(missingId)
                            throw NullPointerException("Missing required view with ID: " + resourceName)
                        }
                    }
                    val resourceName = headerView.resources.getResourceName(missingHeaderId)
                    throw NullPointerException("Missing required view with ID: " + resourceName)
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        (this.rootBinding as GoalsBinding).toolbar.backButton.setOnSingleClickListener(GoalsBackClick(this))
        (this.rootBinding as GoalsBinding).toolbar.titleText.text = this.getString(R.string.title_goals)

        val screenSize: Int
        // On API 30 (R) and later, the width is the window bounds minus the left and right system
        // bar insets, and older versions take widthPixels from the default display's metrics.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            val windowMetrics = this.windowManager.currentWindowMetrics
            val insets = windowMetrics.windowInsets
                .getInsets(WindowInsets.Type.systemBars())

            val bounds = windowMetrics.bounds
            screenSize = bounds.width() - insets.left - insets.right
        } else {
            val displayMetrics = DisplayMetrics()
            this.windowManager.defaultDisplay.getMetrics(displayMetrics)
            screenSize = displayMetrics.widthPixels
        }

        // The height is three quarters of that width using integer division, so 1080 px gives 810
        // and 1081 gives 3243 / 4 = 810.
        val height = screenSize * 3 / 4
        (this.rootBinding as GoalsBinding).contentLayout.layoutParams.height = height
        (this.rootBinding as GoalsBinding).appBar.layoutParams.height = height

        // The lists start with zero counts until renderGoals calls this again with the fetched
        // counts.
        this.setupRecyclerViews(0, 0, 0)

        observe(viewModel.result, ::renderGoals)
        observeFailure(viewModel.failure, ::handleOnFailure)
        // request the goals through the view model's use case
        val goalsViewModel = viewModel
        val params = BaseRepositoryTask.NoParams()
        val scope = goalsViewModel.viewModelScope
        val onResult = GoalsResultHandler(goalsViewModel)
        goalsViewModel.getGoalsUseCase.invoke(params, scope, onResult)
    }

    /**
     * Each call builds a new GoalAdapter and a horizontal LinearLayoutManager for every list,
     * replacing the previous ones. The first GoalAdapter argument is 0 for the trophy list, 1 for
     * the medal list and 2 for the badge list, and the second is that list's count.
     */
    fun setupRecyclerViews(trophy: Int, medal: Int, badge: Int) {
        (this.rootBinding as GoalsBinding).rcvTrophy.also {
            val myAdapter = GoalAdapter(0, trophy)
            it.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
            it.adapter = myAdapter
        }
        (this.rootBinding as GoalsBinding).rcvMedal.also {
            val myAdapter = GoalAdapter(1, medal)
            it.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
            it.adapter = myAdapter
        }
        (this.rootBinding as GoalsBinding).rcvBadge.also {
            val myAdapter = GoalAdapter(2, badge)
            it.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
            it.adapter = myAdapter
        }
    }

    private fun renderGoals(resGoalsModel: ResBaseModel?) {
        Logger.log("resUpdateMemberSetting: $resGoalsModel")
        this.hideProgress()
        // Anything but an explicit success, including a null model, goes to the else branch, which
        // only logs msg when it is present, so the lists keep their last counts.
        if (resGoalsModel?.success == true) {
            val gson = Gson()
            val data = resGoalsModel.data
            // The data is written to JSON and parsed back so that whatever object it holds becomes
            // a GoalsModel.
            val json: String? = if (data != null) {
                try {
                    Gson().toJson(data)
                } catch (e: Exception) {
                    // If the default Gson throws, this retry uses
                    // serializeSpecialFloatingPointValues so that NaN and Infinity are written
                    // instead of rejected.
                    GsonBuilder().serializeSpecialFloatingPointValues().create().toJson(data)
                }
            } else {
                null
            }
            // When json is null, Gson.fromJson returns null, so goals is null and the lists stay
            // as they were.
            val goals = gson.fromJson(json, GoalsModel::class.java)
            if (goals != null) this.setupRecyclerViews(goals.trophy_cnt, goals.medal_cnt, goals.badge_cnt)
        } else {
            resGoalsModel?.msg?.let {
                Logger.error(it)
            }
        }
    }

    override fun handleOnFailure(failure: Failure) {
        this.onApiError(failure)
    }

}
