/*
 * A ScanListener created by runTask for one device and one run; it turns scan and unlock events
 * into status notifications and into the service's scheduling calls. Codes "1", "2" and "6" end
 * the task. Code "-1" and status errors retry after 5 s on the handler, scan timeouts retry after
 * 15 s, and other codes after 30 s, both through alarms. A success stores the nonce, reconnects 10
 * s later and schedules the next run 90 s later. The callback works directly on the service's
 * public maps, handler and wake lock.
 */
package top.melvibex.charge.service.charge;

import ble.BleLogger;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.ScanResult;

import app.ble.DeviceScanner;

import top.melvibex.charge.R;
import top.melvibex.charge.application.MainApplication;

/**
 * 统一的UI更新和任务管理回调
 */
public class UnlockCallback implements DeviceScanner.ScanListener {

    private final String deviceName;
    private final DeviceScanner scanner;
    private final ChargePointUnlockService service;

    public UnlockCallback(final ChargePointUnlockService service, final String deviceName, final DeviceScanner scanner) {
        this.service = service;
        this.deviceName = deviceName;
        this.scanner = scanner;
    }

    @Override
    public void onScanStart() {
        String title = service.getString(R.string.unlock_scanning_title);
        // The count is the size of unlockTasks, so it includes tasks that are waiting for a retry
        // or an alarm, not only those scanning.
        String text = service.getString(R.string.unlock_scanning_count, service.unlockTasks.size());
        service.showStatus(title, text);
    }

    @Override
    public void onScanResult(ScanResult result) {
    }

    @Override
    public void onScanStop() {
    }

    @Override
    public void onUnlockFailed(BluetoothDevice device, String msg, final String code) {
        BleLogger.warn(ChargePointUnlockService.TAG, "Failed: " + deviceName + " Code: " + code);
        // Code "6" also stores false under "bluetooth_bound_" plus the device name.
        if ("6".equals(code)) {
            MainApplication.getInstance().getStorageService().putBoolean("bluetooth_bound_" + deviceName, false);
        }
        // Codes "3" and "4" get their own messages; every other code shows the generic one.
        String errorMsg = "3".equals(code) ? service.getString(R.string.unlock_error_code_3) :
                "4".equals(code) ? service.getString(R.string.unlock_error_code_4) :
                        service.getString(R.string.unlock_error_generic);

        String title = service.getString(R.string.unlock_failed_title, deviceName);
        service.showStatus(title, errorMsg);

        // The scan is stopped before the task is ended or a retry is scheduled, so it cannot
        // overlap the next run.
        scanner.stopScanning();

        // 代码 1、2、6 终止并清理任务，其余安排重试
        if ("1".equals(code) || "2".equals(code) || "6".equals(code)) {
            // The count is released before the name is removed. stopIfIdle then stops the service
            // if this was the last task and none are paused.
            service.onTaskFinished();

            service.unlockTasks.remove(deviceName);
            service.stopIfIdle();
        } else if ("-1".equals(code)) {
            // "-1" 安排一个短延迟 (5s) 重试
            service.scheduleRetry(deviceName, ChargePointUnlockService.SHORT_RETRY_DELAY_MS);
        } else {
            // 其他错误安排一个长延迟 (30s) 重试
            service.scheduleRetry(deviceName, ChargePointUnlockService.RETRY_DELAY_MS);
        }
    }

    @Override
    public void onTimeout() {
        BleLogger.debug(ChargePointUnlockService.TAG, "Scan Timeout: " + deviceName);
        service.showStatus(service.getString(R.string.unlock_service_title), service.getString(R.string.unlock_scan_timeout_message));
        // resetScan is used here instead of stopScanning. The 15 s retry exceeds the threshold, so
        // it goes through an alarm and releases this task's count.
        scanner.resetScan();
        service.scheduleRetry(deviceName, ChargePointUnlockService.SCAN_RETRY_DELAY_MS);
    }

    @Override
    public void onStatus(String status, String code) {
        BleLogger.warn(ChargePointUnlockService.TAG, "Error: " + deviceName + " " + status);
        String title = service.getString(R.string.unlock_failed_title, deviceName);
        service.showStatus(title, service.getString(R.string.unlock_status_error));
        scanner.stopScanning();
        // The retry runs 5 s later on the handler, so this task keeps its count and the wake lock
        // stays held.
        service.scheduleRetry(deviceName, ChargePointUnlockService.SHORT_RETRY_DELAY_MS);
    }

    @Override
    public void onDeviceDisconnected(BluetoothDevice device) {
        String title = service.getString(R.string.unlock_disconnected_title, deviceName);
        service.showStatus(title, service.getString(R.string.unlock_disconnected_message));
    }

    @Override
    public void onUnlocked(final BluetoothDevice device, final int nonce) {
        BleLogger.debug(ChargePointUnlockService.TAG, "Success: " + deviceName);
        // The returned nonce is stored for this device. The reconnect below uses nonce + 1.
        MainApplication.getInstance().getStorageService().putInt("nonce_" + deviceName, nonce);

        String title = service.getString(R.string.unlock_success_title, deviceName);
        service.showStatus(title, service.getString(R.string.unlock_success_count, service.unlockTasks.size()));

        // 保持 WakeLock，直到 10 秒后的再次连接执行
        service.wakeLock.acquire(ChargePointUnlockService.WAKE_LOCK_TIMEOUT_MS);
        Runnable runnable = () -> {
            // The scanner is looked up when the runnable fires, so a device stopped within the 10
            // s is not reconnected.
            DeviceScanner newScanner = service.unlockTasks.get(deviceName);
            if (newScanner != null) {
                // 使用下一个 nonce 再次连接同一设备
                newScanner.connectDevice(device, nonce + 1);
            }
        };
        // Stored so that runTask cancels this reconnect if a new run for the device starts first.
        service.reconnectRunnables.put(deviceName, runnable);
        service.handler.postDelayed(runnable, ChargePointUnlockService.SHORT_DELAY_THRESHOLD_MS);
        // Example: a success at t=0 reconnects with nonce+1 at t=10 s, and the alarm starts a new
        // run at t=90 s, whose runTask clears any reconnect still pending.
        service.scheduleAlarm(deviceName, ChargePointUnlockService.SCHEDULE_DELAY_MS);
    }

    @Override
    public void onDeviceMatched(BluetoothDevice device) {
        String title = service.getString(R.string.unlock_matched_title, deviceName);
        service.showStatus(title, service.getString(R.string.unlock_matched_message));
    }
}
