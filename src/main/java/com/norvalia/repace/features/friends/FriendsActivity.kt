/*
 * Drives a friends screen that shows incoming requests, the current friend list, search results
 * and friends found through a social login, each in its own RecyclerView. onCreate wires the
 * views, registers an observer for every view model and then starts the two initial loads. Each
 * render method turns the untyped ResBaseModel.data into JSON with Gson and parses it back into
 * typed models before binding a new adapter, whose clicks go to action objects that hold this
 * activity. Reject, accept and unfriend results all end in getAllFriendsRequest, while add and
 * cancel results end in addFriendRequest. Both read the shared isSocialConnect, socialId and
 * socialToken fields to choose between reloading the two lists and re-running the social connect
 * call.
 */
package com.norvalia.repace.features.friends

import adapters.FriendAddAdapter
import adapters.FriendFacebookAdapter
import adapters.FriendListAdapter
import adapters.FriendRequestAdapter
import android.content.Intent
import android.content.res.Resources
import android.os.Build
import android.os.Bundle
import android.speech.RecognizerIntent
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.WindowInsets
import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewbinding.ViewBinding
import app.binding.ActivityFriendsBinding
import app.friends.ui.AcceptConfirmAction
import app.friends.ui.ActionLayoutClickAction
import app.friends.ui.AddFriendAction
import app.friends.ui.AddFriendItemClickAction
import app.friends.ui.CancelRequestAction
import app.friends.ui.FbAcceptRequestAction
import app.friends.ui.FbAvatarClickAction
import app.friends.ui.FbCancelRequestAction
import app.friends.ui.FbRejectRequestAction
import app.friends.ui.FbSendRequestAction
import app.friends.ui.FbUnfriendAction
import app.friends.ui.FinishActivityAction
import app.friends.ui.FriendAddListType
import app.friends.ui.FriendAvatarClickAction
import app.friends.ui.FriendListItemClickAction
import app.friends.ui.FriendsActivityHiltBase
import app.friends.ui.FriendsClickListener
import app.friends.ui.FriendsSearchTimer
import app.friends.ui.RejectConfirmAction
import app.friends.ui.SearchTextWatcher
import app.friends.ui.UnFriendConfirmAction
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.norvalia.repace.R
import com.norvalia.repace.model.FriendAddModel
import com.norvalia.repace.model.FriendFacebookModel
import com.norvalia.repace.model.FriendListModel
import com.norvalia.repace.model.FriendRequestModel
import com.norvalia.repace.model.RequestSocialConnectModel
import com.norvalia.repace.model.ResBaseModel
import com.norvalia.repace.model.SearchFriendModel
import com.norvalia.repace.viewModel.AcceptFriendViewModel
import com.norvalia.repace.viewModel.AddFriendViewModel
import com.norvalia.repace.viewModel.CancelRequestFriendViewModel
import com.norvalia.repace.viewModel.FriendsListViewModel
import com.norvalia.repace.viewModel.FriendsViewModel
import com.norvalia.repace.viewModel.OtherInfoViewModel
import com.norvalia.repace.viewModel.RejectFriendViewModel
import com.norvalia.repace.viewModel.SearchFriendViewModel
import com.norvalia.repace.viewModel.SocialConnectViewModel
import com.norvalia.repace.viewModel.UnFriendViewModel
import dialogs.showMessageDialog
import logging.Logger
import com.facebook.internal.CallbackManagerImpl as d_2
import extensions.observe
import extensions.observeFailure
import views.setOnClick

class FriendsActivity : FriendsActivityHiltBase<ActivityFriendsBinding>() {

    /**
     * Assigned in onCreate, which runs before any onActivityResult. onActivityResult forwards
     * every result to it, whatever the request code.
     */
    lateinit var callbackManager: d_2

    /**
     * Each view model is activity-scoped through viewModels(), so it keeps its state across
     * configuration changes. The non-private ones can be reached from outside the activity.
     */
    private val friendsViewModel: FriendsViewModel by viewModels()
    private val friendsListViewModel: FriendsListViewModel by viewModels()
    val rejectFriendViewModel: RejectFriendViewModel by viewModels()
    val acceptFriendViewModel: AcceptFriendViewModel by viewModels()
    val unFriendViewModel: UnFriendViewModel by viewModels()
    val searchFriendViewModel: SearchFriendViewModel by viewModels()
    val addFriendViewModel: AddFriendViewModel by viewModels()
    val cancelRequestViewModel: CancelRequestFriendViewModel by viewModels()
    val socialConnectViewModel: SocialConnectViewModel by viewModels()
    private val otherInfoViewModel: OtherInfoViewModel by viewModels()
    /**
     * Created in onCreate and exposed only through timerGetListFriend, which returns null until
     * then.
     */
    private lateinit var speechHelper: FriendsSearchTimer
    /**
     * Chooses the refresh path in addFriendRequest and getAllFriendsRequest. When true, socialId
     * and socialToken are packed into the RequestSocialConnectModel sent on every refresh.
     */
    @JvmField var isSocialConnect = false
    @JvmField var socialId = ""
    @JvmField var socialToken = ""

    @JvmField var lastQuery = ""

    override fun createBinding(inflater: LayoutInflater): ActivityFriendsBinding {
        return ActivityFriendsBinding.inflate(inflater)

    }


    /**
     * The result goes to callbackManager first, whatever the request code. Only request code 1 is
     * then treated as a speech recognition result.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        Logger.log("requestCode 333" + requestCode + data + resultCode)
        callbackManager.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            1 -> {
                // A cancelled recognition or a missing intent leaves the search text unchanged. An
                // empty result list does the same.
                if (resultCode == RESULT_OK && null != data) {
                    val result = data
                        .getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS)
                    if (result != null && result.isNotEmpty()) {
                        // Only the first recognition candidate is used. Writing it with setText
                        // fires the SearchTextWatcher added in onCreate, the same as typing it
                        // would.
                        val inSpeech = result[0]
                        binding.tvSearch.setText(inSpeech)
                    }
                }
            }
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding.header.titleText.text = getText(R.string.title_friends)
        binding.header.backButton.setOnClick(FinishActivityAction(this))
        // Both section headers start at a count of (0) and are rewritten when the first load
        // responses arrive.
        var textView = getText(R.string.friend_request).toString() + " (0)"
        binding.txFriendRequest.text = textView
        textView = getText(R.string.friend_list).toString() + " (0)"
        binding.txFriendList.text = textView

        // On API 30 and above the usable size is the window bounds minus the system-bar insets,
        // for both width and height. Older versions read the display metrics instead.
        val width: Int

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            val windowMetrics = windowManager.currentWindowMetrics
            val insets = windowMetrics.windowInsets
                .getInsets(WindowInsets.Type.systemBars())
            width =
                windowMetrics.bounds.width() - insets.left - insets.right
        } else {
            val displayMetrics = DisplayMetrics()
            windowManager.defaultDisplay.getMetrics(displayMetrics)
            width = displayMetrics.widthPixels
        }
        val height: Int
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            val windowMetrics = windowManager.currentWindowMetrics
            val insets =
                windowMetrics.windowInsets.getInsets(WindowInsets.Type.systemBars())
            height = windowMetrics.bounds.height() - insets.bottom - insets.top
        } else {
            val displayMetrics = DisplayMetrics()
            windowManager.defaultDisplay.getMetrics(displayMetrics)
            height = displayMetrics.heightPixels
        }
        var statusHeight = 0
        val resourceId: Int =
            resources.getIdentifier("status_bar_height", "dimen", "android")
        if (resourceId > 70) {
            statusHeight = resources.getDimensionPixelSize(resourceId)
        }


        // Search field spans the screen width minus 96dp
        val searchWidth =
            ((width / Resources.getSystem().displayMetrics.density).toInt() - 96) * Resources.getSystem().displayMetrics.density
        val searchHeight = 184 * Resources.getSystem().displayMetrics.density
        val marTop = 270 * Resources.getSystem().displayMetrics.density
        // The width is truncated to whole dp before 96 dp is subtracted. For example, 1080 px at
        // density 3.0 gives 360 dp, then 264 dp, then 792 px.
        binding.tvSearch.layoutParams.width = searchWidth.toInt()


        binding.idVoice.setOnClick(ActionLayoutClickAction(this))

        val searchTextWatcher = SearchTextWatcher(
            this,
        )

        // The watcher holds the activity, so it runs on typed text and on text set by speech
        // recognition.
        binding.tvSearch.addTextChangedListener(searchTextWatcher)

        speechHelper = FriendsSearchTimer(
            this
        )

        // Created before any observer is registered or request is started.
        callbackManager = d_2()


        // Both buttons use the same listener class. The second argument tells them apart: 0 for
        // the search button and 1 for the invite button.
        binding.btnSearchFace.setOnClickListener(FriendsClickListener(this, 0))
        binding.btnInvite.setOnClickListener(FriendsClickListener(this, 1))


        // Each observer is registered before its load is started. Both the request list and the
        // friend list are fetched on every onCreate, including after recreation.
        observe(friendsViewModel.result, ::renderAllFriendsRequest)
        observeFailure(friendsViewModel.failure, ::handleOnFailure)
        friendsViewModel.loadAllFriend()
        observe(friendsListViewModel.result, ::renderAllFriendList)
        observeFailure(friendsListViewModel.failure, ::handleOnFailure)
        friendsListViewModel.get()
        // Reject, accept and unfriend results share getAllFriendsRequest. Their content is not
        // read; each only triggers a refresh.
        observe(rejectFriendViewModel.result, ::getAllFriendsRequest)
        observeFailure(rejectFriendViewModel.failure, ::handleOnFailure)
        observe(acceptFriendViewModel.result, ::getAllFriendsRequest)
        observeFailure(acceptFriendViewModel.failure, ::handleOnFailure)
        observe(unFriendViewModel.result, ::getAllFriendsRequest)
        observeFailure(unFriendViewModel.failure, ::handleOnFailure)
        // Add and cancel results both go to addFriendRequest. Every failure from any view model
        // goes to the one handleOnFailure.
        observe(searchFriendViewModel.result, ::searchFriendRequest)
        observeFailure(searchFriendViewModel.failure, ::handleOnFailure)
        observe(addFriendViewModel.result, ::addFriendRequest)
        observeFailure(addFriendViewModel.failure, ::handleOnFailure)
        observe(cancelRequestViewModel.result, ::addFriendRequest)
        observeFailure(cancelRequestViewModel.failure, ::handleOnFailure)
        observe(socialConnectViewModel.result, ::socialConnectRes)
        observeFailure(socialConnectViewModel.failure, ::handleOnFailure)
        observe(otherInfoViewModel.result, ::renderOtherInfo)
        observeFailure(otherInfoViewModel.failure, ::handleOnFailure)

    }


    /* show incoming friend requests */
    private fun renderAllFriendsRequest(ResBaseModel: ResBaseModel?) {
        // The progress indicator is hidden before the success check, so it is also hidden on a
        // failed response. A failed or null response leaves the lists as they were.
        hideProgress()
        Logger.log("show $ResBaseModel")
        if (ResBaseModel?.success == true) {
            // The data is serialized and parsed back to get typed models. If plain Gson throws,
            // for example on NaN or Infinity, a builder that allows those values retries. Null
            // data gives a null string, fromJson returns null for it, and the Elvis operator turns
            // that into an empty array.
            val gson = GsonBuilder().create()
            val objectString = (ResBaseModel.data?.let {
                try {
                    Gson().toJson(it)
                } catch (e: Exception) {
                    val ge = GsonBuilder().serializeSpecialFloatingPointValues().create()
                    ge.toJson(it)
                }
            })
            val resDistanceModel: Array<FriendRequestModel> =
                gson.fromJson(objectString, Array<FriendRequestModel>::class.java) ?: emptyArray()
            val dataList = resDistanceModel.toList()
            // A new layout manager and a new adapter are set on every response instead of updating
            // the old ones.
            val linearLayoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
            binding.rcvFriendRequest.layoutManager = linearLayoutManager
            // Both branches rewrite the header count. The empty branch shows the placeholder and
            // hides the list.
            if (dataList.isNotEmpty()) {
                binding.txFriendRequest.text =
                    getText(R.string.friend_request).toString() + " (" + dataList.size + ")"
                binding.idDidNotFriend.visibility = View.GONE
                binding.rcvFriendRequest.visibility = View.VISIBLE

                val friendRequestAdapter =
                    FriendRequestAdapter(dataList)
                binding.rcvFriendRequest.adapter = friendRequestAdapter
                // Click actions are attached after the adapter is set. Each one receives the
                // activity so it can call the view models.
                friendRequestAdapter.onRejectClick = RejectConfirmAction(this)
                friendRequestAdapter.onAcceptClick = AcceptConfirmAction(this)
                friendRequestAdapter.onAvatarClick = FriendAvatarClickAction(this)
            } else {
                binding.txFriendRequest.text =
                    getText(R.string.friend_request).toString() + " (" + dataList.size + ")"
                binding.idDidNotFriend.visibility = View.VISIBLE
                binding.rcvFriendRequest.visibility = View.GONE
            }
        }
    }

    /**
     * Parses the friend list with the same serialize-and-parse round trip as
     * renderAllFriendsRequest.
     */
    private fun renderAllFriendList(ResBaseModel: ResBaseModel?) {
        hideProgress()
        Logger.log("show11 $ResBaseModel")
        if (ResBaseModel?.success == true) {
            val gson = GsonBuilder().create()
            val objectString = (ResBaseModel.data?.let {
                try {
                    Gson().toJson(it)
                } catch (e: Exception) {
                    val ge = GsonBuilder().serializeSpecialFloatingPointValues().create()
                    ge.toJson(it)
                }
            })
            val resDistanceModel: Array<FriendListModel> =
                gson.fromJson(objectString, Array<FriendListModel>::class.java) ?: emptyArray()
            val dataList = resDistanceModel.toList()
            val linearLayoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
            binding.rcvFriendList.layoutManager = linearLayoutManager
            // A non-empty list gets an explicit height of 96 dp per row. For example, 5 friends at
            // density 2.0 gives 96 × 5 × 2 = 960 px.
            if (dataList.isNotEmpty()) {
                // 96dp per row
                binding.rcvFriendList.layoutParams.height =
                    (((96 * dataList.size) + 0) * Resources.getSystem().displayMetrics.density).toInt()

                binding.txFriendList.text =
                    getText(R.string.friend_list).toString() + " (" + dataList.size + ")"
                binding.idDoNotFriend.visibility = View.GONE
                binding.rcvFriendList.visibility = View.VISIBLE
                val friendListAdapter =
                    FriendListAdapter(dataList)
                binding.rcvFriendList.adapter = friendListAdapter
                friendListAdapter.onUnfriendClick = UnFriendConfirmAction(this)
                friendListAdapter.onAvatarClick = FriendListItemClickAction(this)
            } else {
                binding.txFriendList.text =
                    getText(R.string.friend_list).toString() + " (" + dataList.size + ")"
                // An empty list shows the idDoNotFriend placeholder and a count of (0).
                binding.idDoNotFriend.visibility = View.VISIBLE
                binding.rcvFriendList.visibility = View.GONE
            }
        }
    }

    /**
     * Parses in two stages. The response data becomes a SearchFriendModel, then that model's own
     * data is serialized again and parsed into a List<FriendAddModel> using the generic type from
     * FriendAddListType.
     */
    private fun searchFriendRequest(ResBaseModel: ResBaseModel?) {
        hideProgress()
        Logger.log("show $ResBaseModel")
        if (ResBaseModel?.success == true) {
            val gson = GsonBuilder().create()
            val objectString = (ResBaseModel.data?.let {
                try {
                    Gson().toJson(it)
                } catch (e: Exception) {
                    val ge = GsonBuilder().serializeSpecialFloatingPointValues().create()
                    ge.toJson(it)
                }
            })
            val resDistanceModel =
                gson.fromJson(objectString, SearchFriendModel::class.java)
            Logger.log("resDistanceModel $resDistanceModel")
            // A null SearchFriendModel or null inner data gives an empty list, which clears the
            // results below.
            val dataList = resDistanceModel?.data?.let {
                val listGson = Gson()
                val objectString = (it.let {
                    try {
                        Gson().toJson(it)
                    } catch (e: Exception) {
                        val ge = GsonBuilder().serializeSpecialFloatingPointValues().create()
                        ge.toJson(it)
                    }
                })
                val resDistanceModel =
                    listGson.fromJson<List<FriendAddModel>>(
                        objectString,
                        FriendAddListType().type
                    )
                // only users with a nickname are listed
                val resList = ArrayList<FriendAddModel>()
                // Entries whose nickname is null are dropped. For example, 4 results with one null
                // nickname show 3 rows.
                for (pTemp in resDistanceModel) {
                    if (pTemp.nickname != null) {
                        resList += pTemp
                    }
                }
                Logger.log("dataList $resList")

                resList

            } ?: emptyList()

            val friendAdd = dataList

            val linearLayoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
            binding.rcvFriendAdd.layoutManager = linearLayoutManager
            if (friendAdd.isNotEmpty()) {
                Logger.log("friendAdd $friendAdd")
                val friendAddAdapter = FriendAddAdapter(friendAdd)
                binding.rcvFriendAdd.adapter = friendAddAdapter

                friendAddAdapter.onAvatarClick = AddFriendItemClickAction(this)
                // The add and cancel actions get the same list and adapter instance that are bound
                // here, so they act on the rows being shown.
                friendAddAdapter.onRequestClick =
                    AddFriendAction(this, friendAdd, friendAddAdapter)
                friendAddAdapter.onCancelRequestClick =
                    CancelRequestAction(this, friendAdd, friendAddAdapter)
            } else {
                // Clearing the adapter removes results left from an earlier search when a new one
                // finds nothing.
                binding.rcvFriendAdd.adapter = null
            }
        }
    }

    /**
     * Binds the social-login friend list. Unlike the search results, an empty response leaves the
     * previous adapter and visibility untouched.
     */
    private fun socialConnectRes(ResBaseModel: ResBaseModel?) {
        hideProgress()

        if (ResBaseModel?.success == true) {
            val gson = GsonBuilder().create()
            val objectString = (ResBaseModel.data?.let {
                try {
                    Gson().toJson(it)
                } catch (e: Exception) {
                    val ge = GsonBuilder().serializeSpecialFloatingPointValues().create()
                    ge.toJson(it)
                }
            })
            val resDistanceModel: Array<FriendFacebookModel> =
                gson.fromJson(objectString, Array<FriendFacebookModel>::class.java) ?: emptyArray()
            val friendAdd = resDistanceModel.toList()

            val linearLayoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
            binding.rcvFriendOnFacebook.layoutManager = linearLayoutManager
            if (friendAdd.isNotEmpty()) {
                Logger.log("friendAdd $friendAdd")
                binding.rcvFriendOnFacebook.visibility = View.VISIBLE
                val friendFacebookAdapter =
                    FriendFacebookAdapter(this, friendAdd)

                binding.rcvFriendOnFacebook.adapter = friendFacebookAdapter

                // Six actions cover the row buttons: avatar, send, cancel, unfriend, reject and
                // accept. Each gets only the activity.
                friendFacebookAdapter.onAvatarClick = FbAvatarClickAction(this)
                friendFacebookAdapter.onRequestClick = FbSendRequestAction(this)
                friendFacebookAdapter.onCancelRequestClick = FbCancelRequestAction(this)
                friendFacebookAdapter.onUnfriendClick = FbUnfriendAction(this)
                friendFacebookAdapter.onRejectClick = FbRejectRequestAction(this)
                friendFacebookAdapter.onAcceptClick = FbAcceptRequestAction(this)
            }
        }
    }

    /**
     * Only the latest callback is kept. If two loadOtherInfo calls overlap, each successful
     * response runs the second callback. The callback is not cleared after it runs.
     */
    private var otherInfoCallback: (() -> Unit)? = null
    /**
     * Does not touch the progress indicator. A null or unsuccessful response shows the
     * private-profile message with no title and no cancel button, and the stored callback does not
     * run.
     */
    private fun renderOtherInfo(ResBaseModel: ResBaseModel?) {
        if (ResBaseModel?.success == true) {
            otherInfoCallback?.invoke()
        } else {
            val title = null
            val message = getString(R.string.content_profile_private)
            val cancelButton = null
            showMessageDialog(title, message, cancelButton)
        }
    }

    /**
     * The response content is only logged. Outside social mode it only hides progress. In social
     * mode it re-runs the connect call, and socialConnectRes later re-renders the social list and
     * hides progress.
     */
    private fun addFriendRequest(ResBaseModel: ResBaseModel?) {
        Logger.log("resBaseModel fe $ResBaseModel")
        if (!isSocialConnect) {
            hideProgress()
        } else  {
            socialConnectViewModel.connect(
                RequestSocialConnectModel(
                    socialId,
                    socialToken
                )
            )

        }
    }

    /**
     * Shows progress before refreshing. Outside social mode the two loads each call hideProgress
     * when their response arrives. In social mode socialConnectRes hides it.
     */
    fun getAllFriendsRequest(ResBaseModel: ResBaseModel?) {
        showProgress(false)
        if (!isSocialConnect) {
            friendsViewModel.loadAllFriend()
            friendsListViewModel.get()
        } else {
            socialConnectViewModel.connect(
                RequestSocialConnectModel(
                    socialId,
                    socialToken
                )
            )
        }
    }

    /**
     * Stores the callback before sending the request, so renderOtherInfo can run it when the
     * response arrives. The numeric id is sent as a string.
     */
    fun loadOtherInfo(id: Int, callback: () -> Unit) {
        otherInfoCallback = callback
        otherInfoViewModel.get(id.toString())
    }

    /** The search countdown, once onCreate has made it. */
    val timerGetListFriend: FriendsSearchTimer?
        get() = if (::speechHelper.isInitialized) speechHelper else null

    /**
     * The static loadOtherInfo only forwards to the instance method on the given activity.
     */
    companion object {
        /** Static form used by the list click actions. */
        @JvmStatic
        fun loadOtherInfo(activity: FriendsActivity, id: Int, callback: () -> Unit) =
            activity.loadOtherInfo(id, callback)

        @JvmStatic
        private val FriendsActivity.binding: ActivityFriendsBinding
            get() = this.binding
    }
}
