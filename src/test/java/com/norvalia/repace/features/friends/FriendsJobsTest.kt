/*
 * Exercises the friends screen end to end. Other accounts are registered and act through the
 * server's HTTP API with their own tokens, while the signed-in user reaches the screen through
 * launch, the main screen and its drawer. Each test then works the screen's lists, confirm
 * dialogs, search, voice input, invite sharing or Facebook connection, and checks both the views
 * and the friendships, requests and social ids the server holds. Screens are followed through
 * Robolectric's queue of started intents, and every wait idles the main looper in short steps
 * because server calls answer on real threads.
 */
package com.norvalia.repace.features.friends

import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.speech.RecognizerIntent
import android.view.View
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.facebook.AccessToken
import com.facebook.AccessTokenSource
import com.facebook.FacebookActivity
import com.facebook.FacebookSdk
import com.facebook.login.LoginClient
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.norvalia.repace.AppDriver
import com.norvalia.repace.AppDriver.idle
import com.norvalia.repace.AppDriver.launch
import com.norvalia.repace.AppDriver.texts
import com.norvalia.repace.R
import com.norvalia.repace.ServerTestBase
import com.norvalia.repace.features.main.MainActivity
import core.DataCore
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import stubs.server.Friends
import java.net.URI
import java.net.http.HttpClient
import java.net.http.HttpRequest
import java.net.http.HttpResponse

/**
 * The friends screen's jobs, each from the app's start (launcher, main screen, drawer's "Friends"),
 * between the signed-in user and other accounts made through the server stand-in's API.
 */
@RunWith(RobolectricTestRunner::class)
class FriendsJobsTest : ServerTestBase() {
    /** Another account, acting through the server's HTTP API with its own token. */
    private class Peer(val id: Int, val token: String)

    /**
     * One client serves every API call the peers make.
     */
    private val http = HttpClient.newHttpClient()

    /**
     * Every call sends a JSON body, or an empty string when there is none, and the answer must
     * parse as a JSON object or the call throws.
     */
    private fun api(method: String, path: String, token: String? = null, body: Any? = null): JsonObject {
        val request = HttpRequest.newBuilder(URI.create(server.url() + path))
            .method(method, HttpRequest.BodyPublishers.ofString(if (body == null) "" else Gson().toJson(body)))
            .header("Content-Type", "application/json")
        /**
         * The token goes out as a Bearer header only when one is given; registration and social
         * login are sent without it.
         */
        if (token != null) request.header("Authorization", "Bearer $token")
        val text = http.send(request.build(), HttpResponse.BodyHandlers.ofString()).body()
        return JsonParser.parseString(text).asJsonObject
    }

    private fun peer(nickname: String, extra: Map<String, Any> = emptyMap()): Peer {
        val data = api("POST", "auth/register", body = mapOf("email" to "$nickname@example.com".replace(' ', '.'),
            "password" to "secret123", "nickname" to nickname) + extra).getAsJsonObject("data")
        // The returned token is what other calls take as their sender.
        return Peer(data.getAsJsonObject("user").get("id").asInt, data.get("token").asString)
    }

    /**
     * The from argument is a token, not an email; the request goes to the account with id toId.
     */
    private fun ask(from: String, toId: Int) = api("POST", "friends/requests", from, mapOf("id" to toId))

    private fun meId(email: String) = server.accounts.userByEmail(email).id

    /** Starts the app signed in and opens Friends from the main screen's drawer. */
    private fun openFriends(loaded: FriendsActivity.() -> Boolean = { true }): FriendsActivity {
        // The launcher's next screen is the main screen only because the user is already signed
        // in.
        val main = nextScreen(launch()) as MainActivity
        main.binding.menuIcon.performClick()
        idle(500)
        val menu = main.binding.recyclerView
        // A RecyclerView has child views only for laid-out rows. Scrolling to the Friends entry's
        // index in the drawer list brings its row into view so the click below can find it.
        menu.scrollToPosition(DataCore.getListMenuDrawer().indexOf(R.string.menu_friends))
        idle(100)
        rows(menu).firstOrNull { it.findViewById<TextView>(R.id.itemMenuDrawer).text.toString() == "Friends" }
            ?.performClick() ?: error("menu rows ${menu.childCount}/${menu.adapter?.itemCount} ${menu.width}x${menu.height} shown ${menu.isShown}")
        val friends = nextScreen(main) as FriendsActivity
        await("the friends lists load") { friends.loaded() }
        return friends
    }

    /**
     * The screen [from] starts, letting background work (IO threads) take real time. Robolectric keeps
     * one queue of started intents for the whole app; the main screen's request for the Bluetooth
     * permissions (the system's dialog, no screen of the app) stays in it and is passed over.
     */
    private fun nextScreen(from: Activity): Activity {
        // Intents without a component, such as the system's permission request, are skipped until
        // one that names an app screen turns up. The wait ends once such an intent has been taken.
        var started: Intent? = null
        await("${from.javaClass.simpleName} starts a screen") {
            started = shadowOf(from).nextStartedActivity
            while (started != null && started!!.component == null) started = shadowOf(from).nextStartedActivity
            started != null
        }
        // The named activity class is built with the very intent it was started with, so its
        // extras reach it.
        return Robolectric.buildActivity(Class.forName(started!!.component!!.className).asSubclass(Activity::class.java), started).setup().get()
    }

    private fun FriendsActivity.header(id: Int) = findViewById<TextView>(id).text.toString()

    /**
     * Only attached children are returned, which are the rows on screen, not every item of the
     * adapter.
     */
    private fun rows(list: RecyclerView): List<View> = (0 until list.childCount).map { list.getChildAt(it) }

    /**
     * On a miss, the texts of all rows on screen go into the error message.
     */
    private fun row(list: RecyclerView, nickname: String): View =
        rows(list).firstOrNull { it.findViewById<TextView>(R.id.id_userName).text.toString() == nickname }
            ?: error("no row for $nickname in ${rows(list).map { texts(it) }}")

    /** Idles in small steps until [condition] holds; server calls run on real threads, so allow 20 s. */
    private fun await(what: String, condition: () -> Boolean) {
        // The deadline is counted in wall time. Each round sleeps 5 ms for the worker threads,
        // then runs 20 ms of the main looper.
        val end = System.currentTimeMillis() + 20_000
        while (!condition()) {
            if (System.currentTimeMillis() > end) fail("timed out waiting until $what")
            Thread.sleep(5)
            idle(20)
        }
    }

    /**
     * The confirm dialog is looked up by its fragment tag; this gives null until the screen has
     * added one.
     */
    private fun dialog(activity: FragmentActivity): DialogFragment? =
        activity.supportFragmentManager.findFragmentByTag("ConfirmDialog") as DialogFragment?

    private fun dialogText(activity: FragmentActivity): String? = dialog(activity)?.dialog
        ?.takeIf { it.isShowing }?.findViewById<TextView>(R.id.dialog_tvContent)?.text?.toString()

    /**
     * requireDialog throws when the fragment has no dialog. The idle after the click lets the
     * confirmed action start.
     */
    private fun confirm(activity: FragmentActivity) {
        dialog(activity)!!.requireDialog().findViewById<View>(R.id.dialog_btnOK).performClick()
        idle()
    }

    /**
     * Facebook's SDK as the app's merged manifest would set it up; the login button's dialog is
     * confirmed and the login activity's start is returned with its request, for the test to answer
     * as Facebook's login activity would.
     */
    private fun facebookLogin(screen: FriendsActivity): Pair<Intent, LoginClient.Request> {
        val app = RuntimeEnvironment.getApplication()
        // The SDK needs its application id and client token set before it is initialised.
        FacebookSdk.setApplicationId("1234")
        FacebookSdk.setClientToken("client")
        FacebookSdk.setAutoLogAppEventsEnabled(false)
        @Suppress("DEPRECATION") FacebookSdk.sdkInitialize(app)
        // Registering the SDK's activity with the package manager lets the login intent resolve as
        // it would if the activity were declared in the manifest.
        shadowOf(app.packageManager).addOrUpdateActivity(ActivityInfo().apply {
            name = FacebookActivity::class.java.name
            packageName = app.packageName
        })
        screen.findViewById<View>(R.id.btnSearchFace).performClick()
        idle()
        confirm(screen)
        // The login screen is started for a result; its intent is kept so the answer can be
        // delivered against it.
        val login = shadowOf(screen).nextStartedActivityForResult.intent
        assertEquals(FacebookActivity::class.java.name, login.component!!.className)
        @Suppress("DEPRECATION")
        val request = login.getBundleExtra("com.facebook.LoginFragment:Request")!!
            .getParcelable<LoginClient.Request>("request")!!
        return login to request
    }

    @Test
    fun incomingRequestsAreAcceptedAndRejectedAfterConfirming() {
        val ana = peer("Ana")
        val bo = peer("Bo")
        val email = "accept@example.com"
        AppDriver.registerAndSignIn(email)
        ask(ana.token, meId(email))
        ask(bo.token, meId(email))
        // The screen counts as loaded only once both incoming requests are listed in its header.
        val screen = openFriends { header(R.id.txFriendRequest) == "Friend requests (2)" }
        assertEquals("No friends yet.", screen.header(R.id.idDoNotFriend))

        row(screen.findViewById(R.id.rcvFriendRequest), "Ana").findViewById<View>(R.id.btnAccept).performClick()
        idle()
        // Accepting is not sent until the dialog is confirmed, so the dialog text is checked
        // first.
        assertEquals("Accept the friend request from Ana?", dialogText(screen))
        confirm(screen)
        await("Ana moves to the friend list") {
            screen.header(R.id.txFriendList) == "Friends (1)" && screen.header(R.id.txFriendRequest) == "Friend requests (1)"
        }
        assertTrue(server.friends.areFriends(meId(email), ana.id))

        row(screen.findViewById(R.id.rcvFriendRequest), "Bo").findViewById<View>(R.id.btnReject).performClick()
        idle()
        assertEquals("Reject the friend request from Bo?", dialogText(screen))
        confirm(screen)
        await("no request is left on the screen") { screen.header(R.id.txFriendRequest) == "Friend requests (0)" }
        assertEquals("No friend requests.", screen.header(R.id.idDidNotFriend))
        assertEquals(View.VISIBLE, screen.findViewById<View>(R.id.idDidNotFriend).visibility)
        // After rejecting, neither a request to this user nor a friendship with Bo remains on the
        // server.
        assertTrue(server.friends.requests().none { it.to() == meId(email) })
        assertFalse(server.friends.areFriends(meId(email), bo.id))
        assertEquals("Friends (1)", screen.header(R.id.txFriendList))
    }

    /** A successful answer without data shows both lists empty instead of closing the screen. */
    @Test
    fun answersWithoutDataShowEmptyLists() {
        AppDriver.registerAndSignIn("nodata@example.com")
        val screen = openFriends()
        // A provider over the screen gives back the view models held in its store. A successful
        // result with null data is posted to each, as if the server had answered that way.
        val models = androidx.lifecycle.ViewModelProvider(screen)
        val noData = com.norvalia.repace.model.ResBaseModel(true, "OK", 200, null)
        models[com.norvalia.repace.viewModel.FriendsViewModel::class.java].mutableResult.value = noData
        models[com.norvalia.repace.viewModel.FriendsListViewModel::class.java].mutableResult.value = noData
        idle()
        assertEquals(listOf("Friend requests (0)", "Friends (0)"), listOf(screen.header(R.id.txFriendRequest), screen.header(R.id.txFriendList)))
        assertTrue(screen.findViewById<View>(R.id.idDidNotFriend).isShown && screen.findViewById<View>(R.id.idDoNotFriend).isShown)
    }

    @Test
    fun theFriendListOpensVisibleProfilesAndUnfriendsAfterConfirming() {
        val cleo = peer("Cleo")
        // Dag registers with a profile that is not disclosed, so opening Dag's profile should stop
        // at a dialog.
        val dag = peer("Dag", mapOf("profileDisclosure" to "none"))
        val email = "list@example.com"
        val me = AppDriver.registerAndSignIn(email)
        // Requests are sent both ways, each peer to this user and this user to each peer; the
        // screen is then expected to list both as friends.
        for (p in listOf(cleo, dag)) {
            ask(p.token, meId(email))
            // registerAndSignIn returned this user's token, which is used here as the sender.
            ask(me, p.id)
        }
        val screen = openFriends { header(R.id.txFriendList) == "Friends (2)" }
        val list = screen.findViewById<RecyclerView>(R.id.rcvFriendList)

        row(list, "Dag").findViewById<View>(R.id.id_avatar).performClick()
        await("the private-profile dialog") { dialogText(screen) == "This profile is private." }
        confirm(screen)

        row(list, "Cleo").findViewById<View>(R.id.id_avatar).performClick()
        // Cleo's profile is public, so the avatar opens a profile screen instead of a dialog.
        val profile = nextScreen(screen) as FriendProfileActivity
        assertEquals("Cleo", profile.findViewById<TextView>(R.id.tvNickname).text.toString())

        // The row is found again after the profile screen, since its view may have been rebound.
        row(list, "Cleo").findViewById<View>(R.id.btnUnfriend).performClick()
        idle()
        assertEquals("Remove Cleo from your friends?", dialogText(screen))
        confirm(screen)
        await("Cleo leaves the list") { screen.header(R.id.txFriendList) == "Friends (1)" }
        assertFalse(server.friends.areFriends(meId(email), cleo.id))
        assertTrue(server.friends.areFriends(meId(email), dag.id))
    }

    @Test
    fun aTypedNicknameIsSearchedOnceTypingPausesAndARequestIsSentAndCancelled() {
        val eve = peer("Eve Runner")
        val email = "search@example.com"
        AppDriver.registerAndSignIn(email)
        val screen = openFriends()
        val results = screen.findViewById<RecyclerView>(R.id.rcvFriendAdd)
        val field = screen.findViewById<TextView>(R.id.tvSearch)
        // Three prefixes are typed 100 ms apart. No search has answered right after, because the
        // adapter is still null; one arrives after typing stops.
        for (typed in listOf("r", "ru", "run")) {
            field.text = typed
            idle(100)
        }
        assertEquals(null, results.adapter)
        await("the search answers") { results.childCount == 1 }
        assertEquals("Add friends", screen.binding.toolbar.titleText.text.toString())

        row(results, "Eve Runner").findViewById<View>(R.id.btnRequest).performClick()
        // Friends.Request is compared by sender and receiver ids, so this waits for the server to
        // store exactly this request.
        await("the request is stored") { Friends.Request(meId(email), eve.id) in server.friends.requests() }
        idle()
        // The row is looked up anew because the list is redrawn once the request is stored.
        val cancel = row(results, "Eve Runner").findViewById<View>(R.id.btnCancleRequest)
        assertEquals(View.VISIBLE, cancel.visibility)
        cancel.performClick()
        await("the request is withdrawn") { Friends.Request(meId(email), eve.id) !in server.friends.requests() }
        idle()
        assertEquals(View.VISIBLE, row(results, "Eve Runner").findViewById<View>(R.id.btnRequest).visibility)
    }

    @Test
    fun aSpokenNicknameFillsTheSearch() {
        peer("Finn")
        AppDriver.registerAndSignIn("voice@example.com")
        val screen = openFriends()
        screen.findViewById<View>(R.id.idVoice).performClick()
        val asked = shadowOf(screen).nextStartedActivityForResult
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, asked.intent.action)
        // Two candidates are returned; only the first one, "finn", fills the search field.
        val spoken = Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS, arrayListOf("finn", "fin"))
        shadowOf(screen).receiveResult(asked.intent, Activity.RESULT_OK, spoken)
        assertEquals("finn", screen.findViewById<TextView>(R.id.tvSearch).text.toString())
        val results = screen.findViewById<RecyclerView>(R.id.rcvFriendAdd)
        await("the search answers") { results.childCount == 1 }
        row(results, "Finn")
    }

    @Test
    fun anInviteLinkIsSharedThroughTheChooser() {
        AppDriver.registerAndSignIn("invite@example.com")
        val screen = openFriends()
        screen.findViewById<View>(R.id.btnInvite).performClick()
        // Sharing goes through the system chooser, which wraps the actual send intent as its
        // extra.
        val chooser = shadowOf(screen).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        @Suppress("DEPRECATION")
        val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        assertEquals("text/plain", send.type)
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT)!!.contains("https://play.google.com/store/apps/details?id="))
    }

    @Test
    fun facebookFriendsComeThroughTheSocialConnectCall() {
        // Gus is made through social login with a Facebook social id, so Gus is an account
        // Facebook friends can match.
        api("POST", "auth/social-login", body = mapOf("socialId" to "fb-gus", "socialToken" to "t",
            "socialType" to "facebook", "name" to "Gus"))
        val email = "facebook@example.com"
        AppDriver.registerAndSignIn(email)
        val screen = openFriends()
        val (login, request) = facebookLogin(screen)
        // The token's application id matches the one given to the SDK, and its permissions are the
        // ones the login request asked for; "fb-me" is the Facebook user id.
        val token = AccessToken("fb-token", "1234", "fb-me", request.permissions, null, null,
            AccessTokenSource.FACEBOOK_APPLICATION_WEB, null, null, null)
        val signedIn = Intent().putExtra("com.facebook.LoginFragment:Result", LoginClient.Result.createTokenResult(request, token))
        // The login result is handed back as the SDK's login activity would return it.
        shadowOf(screen).receiveResult(login, Activity.RESULT_OK, signedIn)

        val list = screen.findViewById<RecyclerView>(R.id.rcvFriendOnFacebook)
        await("the Facebook friends show") { list.childCount == 1 }
        assertEquals(View.VISIBLE, row(list, "Gus").findViewById<View>(R.id.btnRequest).visibility)
        // A sent request leaves only its cancel button on the row.
        row(list, "Gus").findViewById<View>(R.id.btnRequest).performClick()
        await("the row shows the sent request") { rows(list).any { it.findViewById<View>(R.id.btnCancleRequest).visibility == View.VISIBLE } }
        assertEquals(View.GONE, row(list, "Gus").findViewById<View>(R.id.btnRequest).visibility)
        // Connecting stores the Facebook user id among the signed-in account's social ids on the
        // server.
        assertTrue("fb-me" in server.accounts.userByEmail(email).socialIds())
    }

    @Test
    fun searchFieldRules() {
        peer("Ivy")
        AppDriver.registerAndSignIn("rules@example.com")
        val screen = openFriends()
        val field = screen.findViewById<TextView>(R.id.tvSearch)
        val results = screen.findViewById<RecyclerView>(R.id.rcvFriendAdd)
        field.text = "ivy"
        await("the search answers") { results.childCount == 1 }
        // a search that finds nobody clears the earlier results
        field.text = "nobody"
        // A search with no match leaves the list without an adapter instead of keeping Ivy's row.
        await("the results clear") { results.adapter == null }
        // a cancelled recognition leaves the text as it is
        screen.findViewById<View>(R.id.idVoice).performClick()
        // A cancelled recognition returns no data, and the field keeps what was typed.
        shadowOf(screen).receiveResult(shadowOf(screen).nextStartedActivityForResult.intent, Activity.RESULT_CANCELED, null)
        assertEquals("nobody", field.text.toString())
        // an empty field goes back to the friends lists
        field.text = ""
        assertEquals("Friends", screen.binding.toolbar.titleText.text.toString())
        assertEquals(View.VISIBLE, screen.binding.searchLayout.visibility)
        assertEquals(View.GONE, screen.binding.listView.visibility)
    }

    @Test
    fun aCancelledFacebookLoginSaysSoAndConnectsNothing() {
        val email = "fbcancel@example.com"
        AppDriver.registerAndSignIn(email)
        val screen = openFriends()
        val (login, request) = facebookLogin(screen)
        // A cancel result for the same request, returned with RESULT_CANCELED, is how the SDK
        // reports a login the user closed.
        val cancelled = Intent().putExtra("com.facebook.LoginFragment:Result", LoginClient.Result.createCancelResult(request, "closed"))
        shadowOf(screen).receiveResult(login, Activity.RESULT_CANCELED, cancelled)
        idle()
        assertEquals("Facebook login cancelled", ShadowToast.getTextOfLatestToast())
        // A cancelled login links no social id to the account.
        assertTrue(server.accounts.userByEmail(email).socialIds().isEmpty())
    }
}
