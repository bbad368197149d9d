/*
 * Robolectric tests for two helpers: the coroutine start functions and the Parcelable round trip
 * of LocationInfo.
 */
package app

import android.os.Parcel
import app.coroutine.startCoroutineCancellable
import app.coroutine.startUndispatchedCoroutine
import kotlinx.coroutines.InternalCoroutinesApi
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import top.melvibex.lib.service.location.LocationInfo
import kotlin.coroutines.Continuation
import kotlin.coroutines.EmptyCoroutineContext

/** The parts with no caller yet: each does what its name says. */
@RunWith(RobolectricTestRunner::class)
class LibraryPartsTest {

    @OptIn(InternalCoroutinesApi::class)
    @Test
    fun coroutinesStartAndCompleteWithTheirResult() {
        val results = mutableListOf<Result<Int>>()
        // EmptyCoroutineContext has no dispatcher, so both blocks run on this thread, and results
        // holds 41 then 42 by the time of the assert.
        val completion = Continuation<Int>(EmptyCoroutineContext) { results += it }
        suspend { 41 }.startCoroutineCancellable(completion)
        suspend { 42 }.startUndispatchedCoroutine(completion)
        assertEquals(listOf(41, 42), results.map { it.getOrThrow() })
    }

    @Test
    fun locationInfoSurvivesAParcelWithAMissingCoordinate() {
        val parcel = Parcel.obtain()
        LocationInfo(latitude = null, longitude = 121.4737, city = "Shanghai").writeToParcel(parcel, 0)
        // Rewinds to the start so the read sees the fields that were written.
        parcel.setDataPosition(0)
        val read = LocationInfo.CREATOR.createFromParcel(parcel)
        // The null latitude comes back null, and the fields that were not given come back as empty
        // strings.
        assertEquals(LocationInfo(null, 121.4737, "", "", "", "Shanghai", ""), read)
        // Longitude is formatted to two decimals: 121.4737 gives 121.47.
        assertEquals("121.47", read.formatLongitude())
    }
}
