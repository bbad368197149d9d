/*
 * Runs the app's view models end to end against Backend's stub, one feature area per test:
 * dashboard and charging, charger info and configuration, grants, STOMP pushes, and schedules,
 * prices and ID tags. Each test first calls dashboard to sign in and add a charger. Every check
 * runs one view-model call inside Backend.result and compares what the given LiveData then yields,
 * so the calls in a test run strictly in order and later ones rely on server state left by earlier
 * ones. The stub is also read or changed directly, to confirm that a call reached the server or to
 * force a condition such as an offline charger.
 */
package app.viewmodel

import app.authorize.AuthListViewModel
import app.authorize.ChargerAuthViewModel
import app.authorize.GunAuthViewModel
import app.belraria.viewmodel.ConfigurationViaServerViewModel
import app.belraria.viewmodel.GeneralChargerSettingsViewModel
import app.charge.viewmodel.AddChargeViewModel
import app.charge.viewmodel.ChargeViewModel
import app.charge.viewmodel.ChargerInfoViewModel
import app.charge.viewmodel.CheckChargerNetworkViewModel
import app.charge.viewmodel.MonthlyStatsViewModel
import app.charge.viewmodel.StompViewModel
import app.charge.viewmodel.TransactionRecordViewModel
import app.offpeak.viewmodel.OffpeakViewModel
import app.offpeak.viewmodel.SmartChargingViewModel
import app.util.ChargeStatusHelper
import idtag.AddIdTagViewModel
import idtag.IdTagViewModel
import viewmodel.ScheduledChargeViewModel
import app.viewmodel.Backend.result
import app.viewmodel.Backend.stub
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import top.melvibex.charge.application.MainApplication

@RunWith(RobolectricTestRunner::class)
@Config(application = MainApplication::class)
class ChargeViewModelsTest {

    /** A signed-in user who has added a charger (by its PIN) and selected connector 1 on the dashboard. */
    private fun dashboard(connectors: Int = 1): Pair<ChargeViewModel, String> {
        // Only the charger id from the signed-in pair is used; connectors is passed straight to
        // Backend.signIn.
        val (_, id) = Backend.signIn(connectors)
        val add = AddChargeViewModel()
        // A wrong PIN is tried first so the next add shows that the PIN is checked, not that any
        // add succeeds; only the success flag is compared here.
        assertEquals(false, result(add.addResult) { add.addCharger(id, "0000", "") }.first)
        assertEquals(true to "The charger has been added", result(add.addResult) { add.addCharger(id, "1234", "Garage") })
        // The dashboard view model is pointed at the new charger and at connector "1" before it is
        // returned, so later calls such as loadChargeInfo and startOrStopCharge act on that
        // connector.
        return ChargeViewModel().apply { setChargerId(id); setConnectorId("1") } to id
    }

    @Test
    fun dashboardListsChargersAndStartsAndStopsCharging() {
        val (vm, id) = dashboard()
        // loadChargerList both posts to chargerListLiveData and fills vm.chargers, which is why
        // the same list is compared twice; a null error means the load succeeded.
        val (chargers, error) = result(vm.chargerListLiveData) { vm.loadChargerList() }
        assertNull(error)
        // "Garage" is the alias given at the successful add, so the list reflects that add and not
        // the refused one.
        assertEquals(listOf("Garage"), chargers!!.map { it.alias })
        assertEquals(chargers, vm.chargers)

        assertEquals(2, result(vm.transactionLiveData) { vm.loadChargeInfo() }.first!!.status)
        assertEquals(true to null, result(vm.startStopLiveData) { vm.startOrStopCharge(ChargeStatusHelper.getTransactionPath(2)) })
        val tx = result(vm.transactionLiveData) { vm.loadChargeInfo() }.first!!
        assertEquals(3, tx.status)
        // Meter values are asked for by the id of the transaction just started, so a non-empty
        // list shows the stub records readings while charging.
        assertTrue(result(vm.meterValuesLiveData) { vm.loadMeterValues(tx.transaction!!.id) }.first!!.isNotEmpty())
        assertEquals("The charger has reported its status", result(vm.commandMessageLiveData) { vm.triggerCommand() })
        assertEquals("Saved", result(vm.scheduleMessageLiveData) { vm.setScheduledChargingStatus("1") })
        // The stub's version is changed before the check so the "99" read back can only have come
        // from the server.
        stub.latestAppVersionCode = "99"
        assertEquals("99", result(vm.appVersionLiveData) { vm.checkAppVersion() }.first!!.versionCode)
        assertEquals(true to null, result(vm.startStopLiveData) { vm.startOrStopCharge(ChargeStatusHelper.getTransactionPath(3)) })
        val stopped = result(vm.transactionLiveData) { vm.loadChargeInfo() }.first!!
        assertEquals(6 to 1, stopped.status to stopped.scheduledStatus)
        // Stopping again is refused with the server's reason.
        assertEquals(false to "No charging in progress", result(vm.startStopLiveData) { vm.startOrStopCharge(ChargeStatusHelper.getTransactionPath(3)) })

        val records = TransactionRecordViewModel()
        // Page 1 of the records holds only this charger's transactions, from the start and stop
        // above.
        val page = result(records.transactionPage) { records.fetchTransactionPage(id, 1) }.first!!
        assertEquals(listOf(id), page.dataList!!.map { it.chargerId })
        // exportResult yields a success flag and a link, and the link is expected to name a CSV
        // file.
        val (exported, link) = result(records.exportResult) { records.exportTransactions(id, 0.3f) }
        assertTrue(exported && link!!.endsWith(".csv"))
        val stats = MonthlyStatsViewModel()
        // One entry is expected for the charger used in this test.
        assertEquals(1, result(stats.monthlyStats) { stats.fetchMonthlyStats(id) }.count)
    }

    @Test
    fun chargerInfoFirmwarePhotoAndNetworkCheck() {
        val (_, id) = dashboard()
        val network = CheckChargerNetworkViewModel()
        assertEquals(1, result(network.chargerInfo) { network.loadChargerInfo(id) }.first!!.networkStatus)
        val info = ChargerInfoViewModel()
        // firmwareResult carries a found flag and the offered firmware; the third part is not
        // used.
        val (found, firmware, _) = result(info.firmwareResult) { info.fetchLatestFirmware(id) }
        assertTrue(found)
        assertEquals(true, result(info.updateResult) { info.updateFirmware(id, firmware!!.id) }.first)
        // The stub's charger now carries the offered version, so the update reached the server.
        assertEquals(firmware!!.version, stub.charger(id)!!.firmwareVersion)
        // A real file with a few bytes is enough; only its path is handed to the upload.
        val photo = File.createTempFile("charger", ".jpg").apply { writeBytes(byteArrayOf(1, 2, 3)) }
        val url = result(info.photoResult) { info.uploadChargerPhoto(id, photo.path) }.first
        // The returned URL must equal the one the stub stored for the charger.
        assertEquals(stub.charger(id)!!.photoUrl, url)

        val config = ConfigurationViaServerViewModel()
        val params = hashMapOf<String, Any>("chargerId" to id, "keys" to listOf("SolarMode", "SolarCurrentFromGrid"))
        // Index 0 is the first key asked for, SolarMode, which reads "0" before the change below.
        assertEquals("0", result(config.configurationResult) { config.getConfiguration(params) }.first!![0].value)
        val change = hashMapOf<String, Any>("chargerId" to id, "key" to "SolarMode", "value" to "1")
        // changeResult yields the success flag, the key that was changed and the server's message.
        assertEquals(Triple(true, "SolarMode", "Saved"), result(config.changeResult) { config.changeConfiguration(change) })
        stub.setNetworkStatus(id, 0)
        // The same change on an offline charger fails, still naming the key, with the server's
        // offline message.
        assertEquals(Triple(false, "SolarMode", "The charger is offline"), result(config.changeResult) { config.changeConfiguration(change) })
        assertEquals(0, result(network.chargerInfo) { network.loadChargerInfo(id) }.first!!.networkStatus)

        val general = GeneralChargerSettingsViewModel()
        // The name is sent as chargerName and shows up as the stub charger's alias.
        assertEquals(true, result(general.modifyResult) { general.modifyChargerInfo(mapOf("chargerId" to id, "chargerName" to "Barn")) }.first)
        assertEquals("Barn", stub.charger(id)!!.alias)
    }

    @Test
    fun grantsAndConnectorAuthorisation() {
        val (_, id) = dashboard()
        // A second account gives the grant a real target; the unknown address on the next line has
        // none.
        stub.addUser("friend@test.example", "pw")
        val grant = ChargerAuthViewModel()
        assertEquals(listOf(id), result(grant.chargerListResult) { grant.loadChargerList() }.first.map { it.chargerId })
        assertEquals(false to "No such user", result(grant.addAuthResult) { grant.addAuthCharger(id, "nobody@test.example") })
        assertEquals(true, result(grant.addAuthResult) { grant.addAuthCharger(id, "friend@test.example") }.first)
        val list = AuthListViewModel()
        // Page 1 of the grant list has the one grant just made and is empty again after the
        // removal.
        assertEquals(1, result(list.authListResult) { list.loadAuthList(1) }.first!!.dataList!!.size)
        assertEquals(true, result(list.removeAuthResult) { list.removeAuthCharger(id, "friend@test.example") }.first)
        assertEquals(0, result(list.authListResult) { list.loadAuthList(1) }.first!!.dataList!!.size)

        val gun = GunAuthViewModel()
        // The connector's authorisation is set, and loadGunAuthStatus for connector 1 then reads
        // status 1 back.
        assertEquals(true, result(gun.authorizeResult) { gun.setAuthorizationStatus(id, "1", "1") }.first)
        assertEquals(1, result(gun.gunAuthResult) { gun.loadGunAuthStatus(id, 1) }.first!!.status)
    }

    @Test
    fun stompPushesStatusAndMeterValuesOfSubscribedChargers() {
        val (vm, id) = dashboard()
        val stomp = StompViewModel()
        // The charger is subscribed before connect, and the wait below lets the stub register the
        // subscription so no push is lost.
        stomp.subscribeCharger(id)
        stomp.connect()
        Backend.until { stub.subscribers("/topic/meterValues/$id") == 1 }
        stub.setConnectorStatus(id, 1, 1)
        // Pushes arrive asynchronously, so each check first waits until the LiveData holds a
        // value.
        Backend.until { stomp.getHardwareStatus().value != null }
        // Pushes use the charger's scale, one below the app's.
        assertEquals(0, stomp.getHardwareStatus().value!!.status)
        stub.setConnectorStatus(id, 1, 2)
        // Starting a charge on the dashboard makes the stub push meter values for this charger.
        result(vm.startStopLiveData) { vm.startOrStopCharge(ChargeStatusHelper.getTransactionPath(2)) }
        Backend.until { stomp.getMeterValues().value != null }
        assertEquals(id, stomp.getMeterValues().value!!.chargerId)
        stub.setNetworkStatus(id, 0)
        Backend.until { stomp.getNetworkStatus().value != null }
        assertEquals(0, stomp.getNetworkStatus().value!!.status)
        // Disconnecting drops the stub's subscriber count for the topic back to 0, which the test
        // waits for.
        stomp.disconnect()
        Backend.until { stub.subscribers("/topic/meterValues/$id") == 0 }
        assertEquals(0, stub.subscribers("/topic/meterValues/$id"))
    }

    @Test
    fun offPeakScheduledAndSmartPriceSettingsAndIdTags() {
        val (vm, id) = dashboard()
        val offpeak = OffpeakViewModel()
        // "22-06" is refused as a time list; the HH:mm form with a time zone on the next line is
        // accepted.
        assertEquals(false to "Invalid time list", result(offpeak.chargingState) { offpeak.setOffPeakCharging("22-06", id, "1", "1") })
        assertEquals(true, result(offpeak.chargingState) { offpeak.setOffPeakCharging("22:00-06:00", id, "1", "1", "UTC") }.first)
        // The saved settings come in the second part of offPeakState and echo status "1" and the
        // 22:00 start.
        val saved = result(offpeak.offPeakState) { offpeak.getOffPeakChargingByUserId(id, "1") }.second!!
        assertEquals("1" to "22:00", saved.status to saved.ocList!![0].startTimeText)

        val schedule = ScheduledChargeViewModel()
        // The schedule (08:00-10:00, "16" for limitNum) is saved and then read back with the same
        // status and limit.
        assertEquals(true to "Saved", result(schedule.saveResultData) { schedule.saveSchedule("08:00-10:00", "16", id, "1", "1", "0", "UTC") })
        val loaded = result(schedule.scheduleData) { schedule.loadSchedule(id, "1") }.second!!
        assertEquals("1" to "16", loaded.status to loaded.scList[0].limitNum)
        // Saving the schedule also shows on the dashboard as scheduledStatus 1.
        assertEquals(1, result(vm.transactionLiveData) { vm.loadChargeInfo() }.first!!.scheduledStatus)

        // The view model needs the Application and is given the charger id as stationId before any
        // call.
        val smart = SmartChargingViewModel(MainApplication.instance).apply { stationId = id }
        val pl = result(smart.areaCodes) { smart.fetchAreaCodes() }.first { it.simpleName == "PL" }
        smart.selectArea(pl)
        // Selecting the PL area puts "PLN" into message.
        assertEquals("PLN", smart.message.value)
        // One day's prices for the area come as 24 entries.
        assertEquals(24, result(smart.prices) { smart.fetchPrices(pl.eicCode, "2026-01-05") }.size)
        // The confirmation of the update arrives through the error LiveData's content.
        assertEquals("Saved", result(smart.error) { smart.updateSmartChargingSettings(1, 0.25, pl.eicCode) }.content)
        val settings = result(smart.settings) { smart.fetchSmartChargingSettings() }!!
        // maxPrice is compared as a Double because the read-back value is not a Double itself.
        assertEquals(Triple(1, 0.25, pl.eicCode), Triple(settings.enable, settings.maxPrice!!.toDouble(), settings.areaCode))

        val add = AddIdTagViewModel()
        assertEquals(true, result(add.result) { add.addIdTags(listOf("A1", "B2")) }.first)
        // A tag that already exists is refused, and the message names it.
        assertEquals(false to "ID tag A1 already exists", result(add.result) { add.addIdTags(listOf("A1")) })
        val tags = IdTagViewModel()
        val list = result(tags.tags) { tags.loadIdTags() }.first!!
        assertEquals(listOf("A1", "B2"), list.map { it.idTag })
        // Deleting by the first entry's id leaves only B2.
        assertEquals(true, result(tags.deleteResult) { tags.deleteIdTag(list[0].id) }.first)
        assertEquals(listOf("B2"), result(tags.tags) { tags.loadIdTags() }.first!!.map { it.idTag })
    }
}
