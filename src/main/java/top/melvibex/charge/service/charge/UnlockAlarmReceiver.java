/*
 * Forwards alarm broadcasts set by scheduleAlarm to the unlock service as an ACTION_ALARM_WAKEUP
 * start command that carries the device name. From API O it uses startForegroundService, which is
 * why the service enters the foreground on that action before it runs the task.
 */
package top.melvibex.charge.service.charge;

import ble.BleLogger;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

/**
 * 用于 AlarmManager 唤醒服务的 Receiver
 */
public class UnlockAlarmReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        String deviceName = intent.getStringExtra(ChargePointUnlockService.EXTRA_DEVICE_NAME);

        BleLogger.debug("UnlockAlarmReceiver", "Alarm fired for: " + deviceName + ", Action: " + action);

        // A broadcast with any other action, or with no device name, starts nothing.
        if (ChargePointUnlockService.ACTION_ALARM_WAKEUP.equals(action) && deviceName != null) {
            // 唤醒服务
            Intent serviceIntent = new Intent(context, ChargePointUnlockService.class);
            serviceIntent.setAction(ChargePointUnlockService.ACTION_ALARM_WAKEUP);
            serviceIntent.putExtra(ChargePointUnlockService.EXTRA_DEVICE_NAME, deviceName);

            // 在 Android 8.0+ 上以前台服务方式启动
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                context.startForegroundService(serviceIntent);
            } else {
                context.startService(serviceIntent);
            }
        }
    }
}
