/*
 * Runs the app's data layer as its DI component wires it: registration and login through the auth
 * use cases, saving and reading back an exercise result, and sample rows in the local database.
 * Each network test registers its own account first, so no test relies on another's state.
 */
package app.di

import api.AuthRequestUseCase
import app.exresult.entity.TestRepaceMeasureEntry
import app.format.Either
import com.norvalia.repace.ServerTestBase
import com.norvalia.repace.model.ExerciseResultInfo
import com.norvalia.repace.model.RequestLoginModel
import com.norvalia.repace.model.RequestRegisterModel
import com.norvalia.repace.model.ResBaseModel
import com.google.gson.internal.LinkedTreeMap
import database.AppPreferences
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The network and database layers as the app's DI component joins them, against the server stand-in. */
@RunWith(RobolectricTestRunner::class)
class DataLayerTest : ServerTestBase() {
    /**
     * The cast only holds when the Robolectric test application implements InjectableApplication.
     */
    private val component =
        (RuntimeEnvironment.getApplication() as InjectableApplication).generatedComponent() as AppComponent

    /**
     * A Left answer fails on the cast with a ClassCastException, not an assertion. A false success
     * fails with the server's msg as the message.
     */
    private fun ok(result: Either<*, *>): ResBaseModel {
        val body = (result as Either.Right<*>).b as ResBaseModel
        assertEquals(body.msg, true, body.success)
        return body
    }

    private fun login(email: String, password: String): Either<*, *> = runBlocking {
        AuthRequestUseCase(component.networkModule.authApi, 0)
            .execute(RequestLoginModel(email, password, "android", ""))
    }

    @Test
    fun registeredAccountLogsInOnlyWithItsPassword() {
        ok(runBlocking {
            component.networkModule.authRequestUseCase(3)
                .execute(RequestRegisterModel("ann@example.com", "secret123", "android", ""))
        })
        // A wrong password still answers Right, so the refusal shows only as success false in the
        // body.
        val refused = (login("ann@example.com", "wrong1234") as Either.Right<*>).b as ResBaseModel
        assertEquals(false, refused.success)
        // The data comes back as a Gson LinkedTreeMap, so fields are read by key.
        val data = ok(login("ann@example.com", "secret123")).data as LinkedTreeMap<*, *>
        assertTrue((data["token"] as String).isNotEmpty())
    }

    @Test
    fun storedExerciseResultIsReadBackById() {
        ok(runBlocking {
            component.networkModule.authRequestUseCase(3)
                .execute(RequestRegisterModel("bob@example.com", "secret123", "android", ""))
        })
        // The token is stored before the save and read requests are made.
        AppPreferences.setToken((ok(login("bob@example.com", "secret123")).data as LinkedTreeMap<*, *>)["token"] as String)
        val result = ExerciseResultInfo(0L, typeId = "rx", intensityId = "low", activityId = "treadmill", totalCalories = 120, fatBurningCalories = 60)
        val saved = ok(runBlocking { component.networkModule.multiRequestUseCase.execute(result.mapToRequest()) })
        // The id is read as any Number and converted, since the map does not give a Long.
        val id = ((saved.data as LinkedTreeMap<*, *>)["id"] as Number).toLong()
        val read = ok(runBlocking { component.networkModule.repositoryTask(18).execute(id) })
        val info = read.data as LinkedTreeMap<*, *>
        assertEquals("rx", info["typeId"])
        assertEquals("treadmill", info["activityId"])
    }

    @Test
    fun localDatabaseStoresAndReadsATestsSamplesUntilTheTestDataIsCleaned() = runBlocking {
        val db = component.databaseController
        // The rows come back in insertion order, and cleanTestData leaves none.
        db.repaceDao.updateLocation(TestRepaceMeasureEntry(1, 0, "0A0B0C0F"))
        db.repaceDao.updateLocation(TestRepaceMeasureEntry(2, 0, "0A0B0C10"))
        assertEquals(listOf("0A0B0C0F", "0A0B0C10"), db.repaceDao.getAllLocations().map { it.data })
        db.cleanTestData()
        assertEquals(0, db.repaceDao.getAllLocations().size)
    }
}
