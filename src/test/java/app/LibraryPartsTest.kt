package app

import android.os.Parcel
import app.coroutine.COROUTINE_SUSPENDED
import app.coroutine2.startCoroutineCancellable
import app.coroutine2.startUndispatchedCoroutine
import app.function.Func0
import app.function.Func3
import app.observable.ObservableDelegates
import app.resource.use
import contracts.contract
import kotlinx.coroutines.InternalCoroutinesApi
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import top.melvibex.lib.service.location.LocationInfo
import kotlin.coroutines.Continuation
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.reflect.KProperty

/** The parts with no caller yet (J46): each does what its name says. */
@RunWith(RobolectricTestRunner::class)
class LibraryPartsTest {

    @Test
    fun observableDelegatesNotifyVetoAndRequireAValue() {
        val changes = mutableListOf<Pair<Int, Int>>()
        val holder = object {
            var seen: Int by ObservableDelegates.observable(0, object : Func3<KProperty<*>, Int, Int, Unit> {
                override fun invoke(arg1: KProperty<*>, arg2: Int, arg3: Int) { changes += arg2 to arg3 }
            })
            var positive: Int by ObservableDelegates.vetoable(1, object : Func3<KProperty<*>, Int, Int, Boolean> {
                override fun invoke(arg1: KProperty<*>, arg2: Int, arg3: Int) = arg3 > 0
            })
            var late: String by ObservableDelegates.notNull()
        }
        holder.seen = 5
        holder.positive = -3
        assertEquals(listOf(0 to 5), changes)
        assertEquals(1, holder.positive)
        assertTrue(runCatching { holder.late }.isFailure)
        holder.late = "set"
        assertEquals("set", holder.late)
    }

    @Test
    fun useClosesOnceAndKeepsTheBlocksFailure() {
        var closed = 0
        val resource = AutoCloseable { closed++; throw IllegalStateException("close") }
        val failure = runCatching { resource.use { throw IllegalArgumentException("block") } }.exceptionOrNull()!!
        assertEquals(1, closed)
        assertTrue(failure is IllegalArgumentException)
        assertEquals("close", failure.suppressed.single().message)
    }

    @OptIn(InternalCoroutinesApi::class)
    @Test
    fun coroutinesStartAndCompleteWithTheirResult() {
        val results = mutableListOf<Result<Int>>()
        val completion = Continuation<Int>(EmptyCoroutineContext) { results += it }
        suspend { 41 }.startCoroutineCancellable(completion)
        suspend { 42 }.startUndispatchedCoroutine(completion)
        assertEquals(listOf(41, 42), results.map { it.getOrThrow() })
        assertSame(kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED, COROUTINE_SUSPENDED)
    }

    @OptIn(contracts.ContractMarker::class)
    @Test
    fun funcLambdasAndContractsRunAsWritten() {
        assertEquals("called", Func0 { "called" }())
        var ran = false
        contract { ran = true }
        assertTrue(!ran)
    }

    @Test
    fun locationInfoSurvivesAParcelWithAMissingCoordinate() {
        val parcel = Parcel.obtain()
        LocationInfo(latitude = null, longitude = 121.4737, city = "Shanghai").writeToParcel(parcel, 0)
        parcel.setDataPosition(0)
        val read = LocationInfo.CREATOR.createFromParcel(parcel)
        assertEquals(LocationInfo(null, 121.4737, "", "", "", "Shanghai", ""), read)
        assertEquals("121.47", read.formatLongitude())
    }
}
