/*
 * Builds the home tab's binding by hand from the inflated layout, then greets the user with the
 * nickname stored in preferences. A pull-down asks the view model to reload the home data. Each
 * result stops the spinner and, when it parses to a profile with a nickname, replaces the
 * greeting; a failure only stops the spinner.
 */
package home

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.viewModels
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewbinding.ViewBindings
import app.base.BaseFragment
import app.format.MeasureFormats.Formatter
import app.binding.FragmentHomeBinding
import com.norvalia.repace.R
import com.norvalia.repace.model.UserInfoModel
import com.norvalia.repace.viewModel.HomeViewModel
import database.AppPreferences
import extensions.observe
import extensions.observeFailure

/**
 * The main screen's home tab: greets the signed-in user; pulling down reloads the home data.
 */
class HomeFragment : BaseFragment<FragmentHomeBinding>() {

    val viewModel: HomeViewModel by viewModels()

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentHomeBinding {
        val root = inflater.inflate(R.layout.fragment_home, container, false)
        // The greeting view must be in the layout; otherwise a NullPointerException names the
        // missing id.
        val greeting = ViewBindings.findChildViewById<TextView>(root, R.id.tvHomeGreeting)
            ?: throw NullPointerException(
                "Missing required view with ID: " + root.resources.getResourceName(R.id.tvHomeGreeting)
            )
        // The layout's root is taken as the SwipeRefreshLayout, and it fills both the binding's
        // root and its swipe container.
        val swipeContainer = root as SwipeRefreshLayout
        return FragmentHomeBinding(swipeContainer, swipeContainer, greeting)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // With no stored nickname, the greeting is formatted with an empty string.
        val nickname = AppPreferences.getUserInfo().nickname ?: ""
        binding.tvHomeGreeting.text = getString(R.string.home_greeting, nickname)
        binding.swipeContainer.setOnRefreshListener { viewModel.loadHomeData() }
        // A result or a failure ends the pull-to-refresh spinner; a fetched profile renews the greeting.
        viewLifecycleOwner.observe(viewModel.homeResultView) { response ->
            binding.swipeContainer.isRefreshing = false
            // A response that fails to parse, or a profile with no nickname, leaves the earlier
            // greeting in place.
            Formatter.parseResponse(response, UserInfoModel::class.java)?.nickname
                ?.let { binding.tvHomeGreeting.text = getString(R.string.home_greeting, it) }
        }
        viewLifecycleOwner.observeFailure(viewModel.failure) { binding.swipeContainer.isRefreshing = false }
    }
}
