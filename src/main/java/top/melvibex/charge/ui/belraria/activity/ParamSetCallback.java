/*
 * Takes the device's reply for one named setting and writes its second string into the matching
 * row of the settings screen held by BleSetParamsActivity. The setting name given at construction
 * picks the row key, label and row kind: input, choose, check or text. The Bluetooth unlock
 * setting also stores per-device flags in preferences and sets up the bind button. After a reply
 * or an error, the activity's loading indicator is dismissed, so each request's spinner ends with
 * this callback.
 */
package top.melvibex.charge.ui.belraria.activity;

import ble.ToastErrorSubscriber;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

import entry.ChooseEntry;

import device.protocol.ErrorFrameException;
import device.protocol.StringPairPacket;

import top.melvibex.charge.R;

/**
 * One instance serves one setting name; the packet class is passed up to the base subscriber's
 * constructor.
 */
public class ParamSetCallback extends ToastErrorSubscriber<StringPairPacket> {
    public final BleSetParamsActivity paramsActivity;
    public final String settingName;

    public ParamSetCallback(BleSetParamsActivity setParamsActivity, Class<StringPairPacket> classType, String settingName) {
        super(classType);
        this.paramsActivity = setParamsActivity;
        this.settingName = settingName;
    }

    @Override
    public void onResult(StringPairPacket packet) {
        // A reply whose first element is null updates no row but still reaches dismissLoading
        // below; a setting name that matches no case is ignored the same way.
        if (packet.getFirst() != null) {
            String str = packet.getSecond();
            // Used only as the option index in the PowerSupplyMode case.
            int i = 0;
            switch (settingName) {
                case "LowerLimitProtectionVoltage":
                    BleSetParamsActivity.updateInputEntry(paramsActivity, "KEY_LOWER_LIMIT_PROTECTION_VOLTAGE", paramsActivity.getString(R.string.label_lower_limit_protection_voltage), str);
                    break;
                case "UpperLimitProtectionVoltage":
                    BleSetParamsActivity.updateInputEntry(paramsActivity, "KEY_UPPER_LIMIT_PROTECTION_VOLTAGE", paramsActivity.getString(R.string.label_upper_limit_protection_voltage), str);
                    break;
                case "CTClampRatio":
                    BleSetParamsActivity.updateInputEntry(paramsActivity, "KEY_CT_CLAMP_RATIO", paramsActivity.getString(R.string.label_ct_clamp_ratio), str);
                    break;
                case "PowerSupplyMode":
                    // Each power supply label becomes an option whose value is its array index as
                    // text, e.g. the third label gets value "2".
                    List<ChooseEntry.Option> list = new ArrayList<>();
                    String[] stringArray = paramsActivity.getResources().getStringArray(R.array.array_power_supply);
                    while (i < stringArray.length) {
                        list.add(new ChooseEntry.Option(stringArray[i], String.valueOf(i)));
                        i++;
                    }
                    // An existing row is reused as is, so the options list built above only takes
                    // effect when the row is first created.
                    ChooseEntry chooseEntry = (ChooseEntry) BleSetParamsActivity.findItem(paramsActivity, "KEY_POWER_SUPPLY_MODE");
                    if (chooseEntry == null) {
                        chooseEntry = BleSetParamsActivity.createChooseEntry(paramsActivity, "KEY_POWER_SUPPLY_MODE", paramsActivity.getString(R.string.label_select_power_supply), list);
                    }
                    BleSetParamsActivity.updateChooseEntry(paramsActivity, chooseEntry, str);
                    break;
                case "ScreensaverTime":
                    BleSetParamsActivity.updateInputEntry(paramsActivity, "KEY_SCREENSAVER_TIME", paramsActivity.getString(R.string.label_screensaver_time), str);
                    break;
                case "LcdPin":
                    BleSetParamsActivity.updateInputEntry(paramsActivity, "KEY_LCD_PIN", paramsActivity.getString(R.string.label_lcd_pin), str);
                    break;
                case "TimeZone":
                    BleSetParamsActivity.updateTextEntry(paramsActivity, "KEY_TIME_ZONE", paramsActivity.getString(R.string.label_time_zone), str);
                    break;
                case "DateTime":
                    BleSetParamsActivity.updateTextEntry(paramsActivity, "KEY_DATE_TIME", paramsActivity.getString(R.string.label_date_time), str);
                    break;
                case "TimedChargeTime":
                    BleSetParamsActivity.updateTextEntry(paramsActivity, "KEY_SCHEDULE_TIME", paramsActivity.getString(R.string.label_schedule_charge_time), str);
                    break;
                case "Toggle_Bluetooth_Unlock_feature":
                    // Only the exact string "1" counts as enabled; any other value, including
                    // null, gives false.
                    BleSetParamsActivity.updateCheckEntry(paramsActivity, "KEY_TOGGLE_BLUETOOTH_UNLOCK_FEATURE", paramsActivity.getString(R.string.label_toggle_bluetooth_unlock_feature), "1".equals(str));
                    final String deviceId = BleSetParamsActivity.getConnectedDevice(paramsActivity).getId();
                    // The flag is keyed by device id, so each connected charger keeps its own
                    // setting.
                    paramsActivity.getPrefs().putBoolean("bluetooth_unlock_enabled_" + deviceId, "1".equals(str));
                    BleSetParamsActivity.getBinding(paramsActivity).btnBind.setVisibility(View.VISIBLE);
                    BleSetParamsActivity.getBinding(paramsActivity).bindHint.setVisibility(View.VISIBLE);
                    // A device never bound reads as false. setBound caches the value on the
                    // activity so the isBound check just below and the click handler can read it.
                    boolean bound = paramsActivity.getPrefs().getBoolean("bluetooth_bound_" + deviceId, false);
                    BleSetParamsActivity.setBound(paramsActivity, bound);
                    if (BleSetParamsActivity.isBound(paramsActivity)) {
                        BleSetParamsActivity.getBinding(paramsActivity).btnBind.setText(R.string.btn_reset_bound);
                    } else {
                        BleSetParamsActivity.getBinding(paramsActivity).btnBind.setText(R.string.btn_dialog_ok);
                    }
                    // The handler checks isBound when clicked, not now, so after a bind or a reset
                    // the same handler takes the other path. Each new reply sets a fresh handler
                    // in place of the old one.
                    BleSetParamsActivity.getBinding(paramsActivity).btnBind.setOnClickListener(v -> {
                        if (!BleSetParamsActivity.isBound(paramsActivity)) {
                            BleSetParamsActivity.bindBluetooth(paramsActivity);
                        } else {
                            BleSetParamsActivity.resetBinding(paramsActivity);
                        }
                    });
                    break;
                case "ScheduleMode":
                    BleSetParamsActivity.updateCheckEntry(paramsActivity, "KEY_SCHEDULE_CHARGING", paramsActivity.getString(R.string.label_schedule_charge), "1".equals(str));
                    break;
                case "UnlockConnectorOnEVSideDisconnect":
                    // Inverted on purpose: "1" leaves the cable lock row unchecked, and any other
                    // value checks it.
                    BleSetParamsActivity.updateCheckEntry(paramsActivity, "KEY_CABLE_LOCK_MODE", paramsActivity.getString(R.string.label_cable_lock_mode), !"1".equals(str));
                    break;
                case "HomePowerCurrent":
                    // Marks that this value has arrived before it is shown.
                    BleSetParamsActivity.setHomePowerCurrentReceived(paramsActivity, true);
                    BleSetParamsActivity.showHomePowerCurrent(paramsActivity, str);
                    break;
            }
        }
        // Runs for every reply, matched or not.
        BleSetParamsActivity.dismissLoading(paramsActivity);
    }

    @Override
    public void onError(Throwable t) {
        // Flagged protocol errors skip the default error handling
        if (!(t instanceof ErrorFrameException) || !((ErrorFrameException) t).isFatal()) {
            super.onError(t);
        }
        // Dismissed whether or not the base handler ran.
        BleSetParamsActivity.dismissLoading(paramsActivity);
    }
}
