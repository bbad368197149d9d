package app.viewmodel

import app.charge.viewmodel.AddChargeViewModel
import app.charge.viewmodel.ChargeViewModel
import app.viewmodel.Backend.result
import app.viewmodel.Backend.stub
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import top.melvibex.charge.application.MainApplication

@RunWith(RobolectricTestRunner::class)
@Config(application = MainApplication::class)
class ChargeViewModelsTest {

    @Test
    fun addsTheChargerThenListsIt() {
        val (_, id) = Backend.signIn()
        val add = AddChargeViewModel()
        assertEquals(false, result(add.addResult) { add.addCharger(id, "0000", "") }.first)
        assertEquals(true, result(add.addResult) { add.addCharger(id, "1234", "Garage") }.first)
        val vm = ChargeViewModel()
        val (chargers, error) = result(vm.chargerListLiveData) { vm.loadChargerList() }
        assertEquals(null, error)
        assertEquals(listOf("Garage"), chargers!!.map { it.alias })
        assertEquals(chargers, vm.chargers)
    }
}
