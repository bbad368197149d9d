/*
 * Runs charge-point unlock tasks as a foreground service, with one DeviceScanner per device name
 * kept in unlockTasks. ACTION_START_UNLOCK builds a scanner for each parcelled UnlockChargePoint.
 * startTask then takes the wake lock, counts the task and posts runTask 500 ms later, and runTask
 * starts a scan that reports to an UnlockCallback. The callback reports back through
 * scheduleRetry, scheduleAlarm and onTaskFinished. Retries of up to 10 s run on the main-thread
 * handler while the wake lock is held; longer ones go through AlarmManager and
 * UnlockAlarmReceiver, which sends ACTION_ALARM_WAKEUP back here. Tasks whose scan fails to start
 * wait in pausedTasks until Bluetooth turns on, and the service stops itself once both maps are
 * empty.
 */
package top.melvibex.charge.service.charge;

import ble.BleLogger;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.PowerManager;
import android.util.Base64;

import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;

import app.ble.BleClient;
import app.ble.BleScanner;
import app.ble.DeviceScanner;

import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import top.melvibex.charge.R;

/**
 * 充电桩解锁服务
 * <p>
 * 以前台服务运行解锁任务，监听蓝牙状态广播：蓝牙打开时恢复暂停的任务，蓝牙关闭时更新通知。
 */
@SuppressLint("MissingPermission")
public class ChargePointUnlockService extends Service {

    public static final String TAG = "ChargePointUnlockService";

    public static final String CHANNEL_ID = "ChargePointUnlockChannel";
    /**
     * startForeground and showStatus share this id, so every status update replaces the text of
     * the foreground notification rather than adding a second one.
     */
    public static final int NOTIFICATION_ID = 12345;

    public static final String EXTRA_UNLOCK_CHARGE_POINTS = "extra_unlock_charge_points";
    public static final String EXTRA_DEVICE_NAME = "extra_device_name";
    /**
     * These action strings are matched in onStartCommand; ACTION_ALARM_WAKEUP is also the action
     * of the alarm broadcast that UnlockAlarmReceiver forwards back here.
     */
    public static final String ACTION_START_UNLOCK = "com.timxon.cplib.unlock.ACTION_START_UNLOCK";
    public static final String ACTION_STOP_UNLOCK = "com.timxon.cplib.unlock.ACTION_STOP_UNLOCK";
    public static final String ACTION_STOP_SINGLE_UNLOCK = "com.timxon.cplib.unlock.ACTION_STOP_SINGLE_UNLOCK";
    public static final String ACTION_ALARM_WAKEUP = "com.timxon.cplib.unlock.ACTION_ALARM_WAKEUP";

    // --- 延迟常量 ---
    public static final long SCHEDULE_DELAY_MS = 90000L;        // 成功后延迟
    /**
     * 30000 ms is above SHORT_DELAY_THRESHOLD_MS, so scheduleRetry sends this delay through
     * AlarmManager and releases the task's count.
     */
    public static final long RETRY_DELAY_MS = 30000L;          // 失败后重试延迟
    /**
     * 5000 ms is at most SHORT_DELAY_THRESHOLD_MS, so this retry runs on the handler while the
     * task keeps its wake lock and count.
     */
    public static final long SHORT_RETRY_DELAY_MS = 5000L;     // 短重试延迟
    /**
     * Every acquire in this file passes this timeout, so the wake lock lapses by itself 45 s after
     * it is taken even if onTaskFinished never releases it.
     */
    public static final long WAKE_LOCK_TIMEOUT_MS = 45000L;
    /**
     * 15000 ms is above the 10 s threshold, so a retry after a scan timeout goes through
     * AlarmManager.
     */
    public static final long SCAN_RETRY_DELAY_MS = 15000L;
    /**
     * The comparison in scheduleRetry is <=, so a delay of exactly 10000 ms still uses the
     * Handler.
     */
    public static final long SHORT_DELAY_THRESHOLD_MS = 10000L; // 不超过此延迟用 Handler，否则用 AlarmManager

    /**
     * Every delayed runnable in this file and in UnlockCallback runs on the main looper. onDestroy
     * clears them all with one removeCallbacksAndMessages(null).
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Keyed by device name. Alarm wakeups, short retries and reconnects look a task up here when
     * they fire, so removing a name stops all of them from running it.
     */
    public final Map<String, DeviceScanner> unlockTasks = new ConcurrentHashMap<>(); // 正在运行或待运行的任务
    public final Map<String, DeviceScanner> pausedTasks = new ConcurrentHashMap<>(); // 扫描未能启动、待蓝牙打开后恢复的任务
    /**
     * Holds the reconnect that UnlockCallback.onUnlocked posts 10 s after a success, so runTask
     * can cancel it before starting a new scan for the same device.
     */
    public final Map<String, Runnable> reconnectRunnables = new ConcurrentHashMap<>();
    /**
     * Holds the short-delay retry from scheduleRetry so runTask can remove it; otherwise a second
     * run could start on top of the first.
     */
    public final Map<String, Runnable> retryRunnables = new ConcurrentHashMap<>();
    /**
     * Counts tasks that hold the wake lock. startTask adds to it when asked to, onTaskFinished
     * subtracts and resets it to 0, and the lock is released only when it reaches 0.
     */
    public final AtomicInteger activeTaskCount = new AtomicInteger(0);

    public BleScanner bleScanner;
    public NotificationManager notificationManager;

    public AlarmManager alarmManager;

    public PowerManager.WakeLock wakeLock;
    /**
     * Set after startForegroundCompat so later start commands do not call startForeground again.
     * It is only set from API O up, so on older levels it stays false, and onDestroy clears it.
     */
    public boolean foregroundStarted = false;

    // --- 蓝牙状态监听器 ---
    public final BroadcastReceiver bluetoothStateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();
            if (action == null) return;

            if (action.equals(BluetoothAdapter.ACTION_STATE_CHANGED)) {
                // A missing extra yields ERROR, which matches neither branch, so the broadcast is
                // ignored.
                final int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR);

                if (state == BluetoothAdapter.STATE_ON) {
                    // --- 蓝牙打开：恢复所有暂停的任务 ---
                    for (Map.Entry<String, DeviceScanner> entry : pausedTasks.entrySet()) {
                        String deviceName = entry.getKey();
                        DeviceScanner scanner = entry.getValue();
                        // The task goes back into unlockTasks before it is started, because
                        // runTask, retries and alarm wakeups all look it up there. startTask
                        // counts it again, since the pause released its count.
                        unlockTasks.put(deviceName, scanner);
                        startTask(deviceName, scanner, false, true);
                        // Removing entries while iterating is allowed here because
                        // ConcurrentHashMap iterators do not throw
                        // ConcurrentModificationException.
                        pausedTasks.remove(deviceName);
                    }
                } else if (state == BluetoothAdapter.STATE_OFF) {
                    // --- 蓝牙关闭：仅更新通知 ---
                    showStatus(getString(R.string.bluetooth_off_title), getString(R.string.bluetooth_off_message));
                }
            }
        }
    };

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        BleLogger.debug(TAG, "Service onCreate");
        notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        createNotificationChannel();
        bleScanner = BleScanner.getInstance(this);

        alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);

        PowerManager powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
        // The lock is not reference counted: startTask, scheduleRetry and onUnlocked may acquire
        // it many times, but a single release frees it. activeTaskCount decides when that single
        // release happens.
        wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "ChargePoint:ServiceWakeLock");
        wakeLock.setReferenceCounted(false);

        // --- 注册蓝牙状态监听器 ---
        IntentFilter btFilter = new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED);
        // Registered here and unregistered in onDestroy, so paused tasks can only resume while the
        // service is alive.
        registerReceiver(bluetoothStateReceiver, btFilter);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        BleLogger.debug(TAG, "Service onDestroy");

        // 取消所有任务的 alarm
        for (String deviceName : unlockTasks.keySet()) {
            cancelAlarm(deviceName);
        }
        unlockTasks.clear();

        // 确保在服务停止时释放 WakeLock
        if (wakeLock.isHeld()) {
            wakeLock.release();
        }

        // 停止前台服务
        stopForeground(true);
        foregroundStarted = false;

        if (bleScanner != null) {
            // shutdown is called before the receiver is unregistered and before the handler is
            // cleared.
            bleScanner.shutdown();
        }
        // --- 注销蓝牙状态监听器 ---
        unregisterReceiver(bluetoothStateReceiver);

        handler.removeCallbacksAndMessages(null); // 最后清理所有消息
        BleLogger.debug(TAG, "Service stopped foreground and cleaned up all resources.");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent, which the system passes when it restarts a START_STICKY service, runs no
        // action. The service then simply returns START_STICKY.
        if (intent != null) {
            String action = intent.getAction();

            if (ACTION_STOP_UNLOCK.equals(action)) {
                // 服务尚未进入前台且没有活动/暂停任务，直接停止
                if (!foregroundStarted && unlockTasks.isEmpty() && pausedTasks.isEmpty()) {
                    stopSelf();
                    return START_NOT_STICKY;
                }
                // 否则，正常关闭服务
                stopSelf();

            } else if (ACTION_STOP_SINGLE_UNLOCK.equals(action)) {
                // 服务尚未进入前台且没有活动/暂停任务，直接停止
                if (!foregroundStarted && unlockTasks.isEmpty() && pausedTasks.isEmpty()) {
                    stopSelf();
                    return START_NOT_STICKY;
                }
                handleStopSingleUnlock(intent);

            } else if (ACTION_ALARM_WAKEUP.equals(action)) {
                // From API O, UnlockAlarmReceiver starts the service with startForegroundService,
                // so the service has to enter the foreground before it runs the task.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && !foregroundStarted) {
                    startForegroundCompat();
                    foregroundStarted = true;
                }

                String deviceName = intent.getStringExtra(EXTRA_DEVICE_NAME);

                // A name missing from unlockTasks has been stopped or paused, so a stale alarm
                // starts no task.
                if (deviceName != null && unlockTasks.containsKey(deviceName)) {
                    BleLogger.debug(TAG, "Alarm fired for: " + deviceName + ". Starting task.");
                    DeviceScanner scanner = unlockTasks.get(deviceName);
                    if (scanner != null) {
                        // Passing true for both flags stops any scan still running on this scanner
                        // before the new run and adds one to activeTaskCount for this run.
                        startTask(deviceName, scanner, true, true);
                    }
                } else {
                    // Nothing to run for this alarm: the service leaves once no task is left.
                    stopIfIdle();
                }
            } else if (ACTION_START_UNLOCK.equals(action)) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && !foregroundStarted) {
                    startForegroundCompat(); // 启动常驻服务
                    foregroundStarted = true;
                }
                handleStartUnlock(intent);
            }
        }
        // START_STICKY asks the system to recreate the service after it is killed; as noted above,
        // the restart intent is null.
        return START_STICKY;
    }

    public final void createNotificationChannel() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            CharSequence name = getString(R.string.unlock_channel_name);
            String description = getString(R.string.unlock_channel_description);
            // Low importance lets the persistent status notification show without sound.
            int importance = NotificationManager.IMPORTANCE_LOW;
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID, name, importance);
            channel.setDescription(description);
            notificationManager.createNotificationChannel(channel);
        }
    }

    /**
     * 用新的标题和内容更新常驻通知
     */
    public final void showStatus(String title, String text) {
        // notify with NOTIFICATION_ID updates the foreground notification in place.
        notificationManager.notify(NOTIFICATION_ID, buildNotification(title, text));
    }

    public final Notification buildNotification(String title, String text) {
        return new NotificationCompat.Builder(this, CHANNEL_ID)
                .setContentTitle(title)
                .setContentText(text)
                .setSmallIcon(R.drawable.notification_icon)
                .setPriority(NotificationCompat.PRIORITY_LOW)
                .setCategory(NotificationCompat.CATEGORY_SERVICE)
                .setOngoing(true) // 使通知常驻
                .build();
    }

    /**
     * 任务结束时减少计数，最后一个任务结束后释放 WakeLock。
     */
    public final void onTaskFinished() {
        // Example: with two tasks running, the first finish takes the count from 2 to 1 and keeps
        // the lock; the second takes it to 0 and releases it.
        int count = activeTaskCount.decrementAndGet();
        BleLogger.debug(TAG, "Task finished. Remaining count: " + count);
        if (count <= 0) {
            // 安全检查
            activeTaskCount.set(0);
            if (wakeLock.isHeld()) {
                try {
                    wakeLock.release();
                    BleLogger.debug(TAG, "Last task finished. Released WakeLock.");
                } catch (Exception e) {
                    BleLogger.error(TAG, "Error releasing wakelock", e);
                }
            }
        } else {
            BleLogger.debug(TAG, "Other tasks running. Keeping WakeLock.");
        }
    }

    public final void handleStartUnlock(Intent intent) {
        // A missing or null list starts nothing, and the service keeps running in the foreground.
        ArrayList<UnlockChargePoint> cpList = intent.getParcelableArrayListExtra(EXTRA_UNLOCK_CHARGE_POINTS);
        if (cpList != null) {
            // 遍历 UnlockChargePoint 对象
            for (UnlockChargePoint cp : cpList) {
                String name = cp.getDeviceName();
                // A name already in unlockTasks is skipped, so repeating the start intent does not
                // create a second scanner for the same device.
                if (!unlockTasks.containsKey(name)) {
                    BleClient client = new BleClient(this);
                    // The connection timeout is 16000 ms per attempt.
                    client.setConnectTimeout(16000L); // 设置连接超时时间

                    // 处理 encodedKey 并设置 bleKey
                    String encodedKey = cp.getEncodedKey();
                    // With a null key the client keeps whatever key it has by default; the key is
                    // never decoded or set.
                    if (encodedKey != null) {
                        byte[] bleKey = Base64.decode(encodedKey, Base64.NO_WRAP);
                        client.setBleKey(bleKey);
                    }

                    DeviceScanner scanner = new DeviceScanner(this, client);
                    scanner.setNonce(name, cp.getNonce());
                    // The scanner is stored before startTask so that runTask, retries and alarms
                    // can find it by name.
                    unlockTasks.put(name, scanner);

                    startTask(name, scanner, false, true);
                }
            }
        }
    }

    public final void handleStopSingleUnlock(Intent intent) {
        String deviceName = intent.getStringExtra(EXTRA_DEVICE_NAME);
        if (deviceName != null) {
            // 停止单个任务时，也必须取消其 Alarm
            cancelAlarm(deviceName);

            // Removing the name first means any retry, reconnect or alarm that fires later finds
            // nothing and skips the task.
            DeviceScanner scanner = unlockTasks.remove(deviceName);
            if (scanner != null) {
                scanner.stopScanning();
            }
            // A paused task is dropped too, so Bluetooth turning on does not start it again.
            pausedTasks.remove(deviceName);
            // 检查服务是否空闲
            stopIfIdle();
        }
    }

    /**
     * 检查服务是否空闲，如果空闲则停止
     */
    public final void stopIfIdle() {
        // A paused task keeps the service alive, so it can still resume when Bluetooth turns on.
        if (unlockTasks.isEmpty() && pausedTasks.isEmpty()) {
            stopSelf();
        }
    }

    /**
     * cancelLastTask stops any scan left on the scanner. shouldIncrementCount is false only for a
     * short retry, because that task still holds its count.
     */
    public final void startTask(String deviceName, DeviceScanner scanner, boolean cancelLastTask, boolean shouldIncrementCount) {
        // 此任务将占用 WakeLock，需要增加计数
        if (shouldIncrementCount) {
            activeTaskCount.incrementAndGet();
        }
        // 获取 WakeLock
        wakeLock.acquire(WAKE_LOCK_TIMEOUT_MS);
        BleLogger.debug(TAG, "Acquired WakeLock for " + deviceName);

        if (cancelLastTask) {
            scanner.stopScanning();
        }

        // 延迟扫描，给予蓝牙栈稳定时间
        handler.postDelayed(() -> runTask(deviceName, scanner, shouldIncrementCount), 500);
    }

    /**
     * 清理该设备挂起的 Runnable 并发起扫描；扫描未能启动时将任务移入暂停队列
     */
    public final void runTask(String deviceName, DeviceScanner scanner, boolean shouldIncrementCount) {
        // A success posts a reconnect 10 s later. Cancelling it here keeps that reconnect from
        // running alongside the new scan on the same scanner.
        Runnable reconnectRunnable = reconnectRunnables.remove(deviceName);
        if (reconnectRunnable != null) {
            handler.removeCallbacks(reconnectRunnable);
        }
        // 清理此任务可能存在的 retry runnable，防止重叠
        Runnable retryRunnable = retryRunnables.remove(deviceName);
        if (retryRunnable != null) {
            handler.removeCallbacks(retryRunnable);
        }

        // 发起新的扫描
        boolean scanStarted = scanner.startScan(deviceName, new UnlockCallback(this, deviceName, scanner));

        //  检查扫描是否真的启动了
        if (!scanStarted) {
            // 1. 释放 WakeLock 及计数
            // The task holds one count either way: this start added it, or a retry started with
            // shouldIncrementCount false kept the one its task already held. Resuming adds it again.
            onTaskFinished(); // 释放这个任务占用的 Lock 和计数

            // 2. 放入暂停队列
            pausedTasks.put(deviceName, scanner);

            // 3. 从活跃队列移除，防止 Alarm 唤醒
            unlockTasks.remove(deviceName);
        }
    }

    /**
     * 取消特定设备的 AlarmManager
     */
    public final void cancelAlarm(String deviceName) {
        // Alarm matching ignores extras, so this intent only needs the component, action and
        // request code used in scheduleAlarm to cancel the same alarm.
        Intent intent = new Intent(this, UnlockAlarmReceiver.class);
        intent.setAction(ACTION_ALARM_WAKEUP);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(
                this,
                deviceName.hashCode(),
                intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE
        );
        alarmManager.cancel(pendingIntent);
    }

    public final boolean hasLocationPermission() {
        // Either location permission is enough.
        return ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    public final void startForegroundCompat() {
        checkNotificationChannel();
        Notification startupNotification = buildNotification(
                getString(R.string.unlock_service_title),
                getString(R.string.unlock_service_starting)
        );
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                // From API Q the service declares the connectedDevice type. On Q and R it also
                // adds location, but only when a location permission is held.
                int foregroundType = ServiceInfo.FOREGROUND_SERVICE_TYPE_CONNECTED_DEVICE;
                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.R && hasLocationPermission()) {
                    foregroundType |= ServiceInfo.FOREGROUND_SERVICE_TYPE_LOCATION;
                }
                startForeground(
                        NOTIFICATION_ID,
                        startupNotification,
                        foregroundType
                );
            } else {
                startForeground(NOTIFICATION_ID, startupNotification);
            }
        } catch (SecurityException e) {
            BleLogger.error(TAG, "startForeground with requested type denied, fallback to connectedDevice only.", e);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                startForeground(
                        NOTIFICATION_ID,
                        startupNotification,
                        ServiceInfo.FOREGROUND_SERVICE_TYPE_CONNECTED_DEVICE
                );
            } else {
                startForeground(NOTIFICATION_ID, startupNotification);
            }
        }
    }

    /**
     * Only logs why the foreground notification might not show; it returns early on the first
     * problem and never changes the channel or notification state.
     */
    public final void checkNotificationChannel() {
        NotificationManagerCompat compatManager = NotificationManagerCompat.from(this);
        if (!compatManager.areNotificationsEnabled()) {
            BleLogger.warn(TAG, "Notifications are disabled for app, foreground notification may not show on Android 13+.");
            return;
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = notificationManager.getNotificationChannel(CHANNEL_ID);
            if (channel == null) {
                BleLogger.warn(TAG, "Foreground notification channel missing: " + CHANNEL_ID);
                return;
            }
            if (channel.getImportance() == NotificationManager.IMPORTANCE_NONE) {
                BleLogger.warn(TAG, "Foreground notification channel is disabled by user: " + CHANNEL_ID);
            }
        }
    }

    public final void scheduleAlarm(String deviceName, long delayMs) {
        BleLogger.debug(TAG, "Scheduling next run for " + deviceName + " in " + delayMs + "ms");

        Intent intent = new Intent(this, UnlockAlarmReceiver.class);
        intent.setAction(ACTION_ALARM_WAKEUP);
        intent.putExtra(EXTRA_DEVICE_NAME, deviceName);

        // The request code comes from the device name, and FLAG_UPDATE_CURRENT is set. Scheduling
        // again for the same device therefore replaces the earlier alarm and updates its extra.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(
                this,
                deviceName.hashCode(), // 唯一请求码
                intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE
        );

        // RTC_WAKEUP uses wall-clock time. Example: a delay of 90000 ms fires 90 s after now and
        // wakes the device if it is asleep.
        long triggerAt = System.currentTimeMillis() + delayMs;

        try {
            // Android 12 (API 31)+ 需检查准确警报权限
            // 使用 setExactAndAllowWhileIdle 确保在待机时唤醒
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                if (alarmManager.canScheduleExactAlarms()) {
                    alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, triggerAt, pendingIntent);
                } else {
                    // 权限未授予，使用不准确的警报作为备选方案
                    BleLogger.debug(TAG, "Exact alarm not granted, fallback to inexact alarm for " + deviceName);
                    // Without the exact-alarm permission the alarm may fire later than triggerAt,
                    // but it still fires while the device is idle.
                    alarmManager.setAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, triggerAt, pendingIntent);
                }
            } else {
                // 旧版本 API 使用 setExactAndAllowWhileIdle
                alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, triggerAt, pendingIntent);
            }
        } catch (SecurityException e) {
            // 准确警报被拒绝时退回普通警报
            BleLogger.error(TAG, "Exact alarm denied. Falling back to inexact alarm.", e);
            // The last fallback is a plain set, which the system may defer while the device is
            // idle.
            alarmManager.set(AlarmManager.RTC_WAKEUP, triggerAt, pendingIntent);
        }
    }

    /**
     * 根据延迟时间，决定是使用 Handler 还是 AlarmManager
     */
    public final void scheduleRetry(String deviceName, long delayMs) {
        // 阈值为 10 秒
        if (delayMs <= SHORT_DELAY_THRESHOLD_MS) {
            // 短延迟: 使用 Handler 并保持 WakeLock
            BleLogger.debug(TAG, "Short delay (" + delayMs + "ms) for " + deviceName + ". Keeping WakeLock.");
            // On the short path the task keeps its count and the lock is renewed, so the device
            // stays awake until the retry runs.
            wakeLock.acquire(WAKE_LOCK_TIMEOUT_MS);
            Runnable runnable = () -> {
                // The task is looked up when the retry fires. A device stopped in the meantime is
                // gone from unlockTasks and does not restart.
                DeviceScanner scannerToRetry = unlockTasks.get(deviceName);
                if (scannerToRetry != null) {
                    // 任务仍在 unlockTasks 队列中，不再递增计数
                    startTask(deviceName, scannerToRetry, false, false);
                }
            };

            // Stored so that runTask can remove this retry if another run for the device starts
            // first.
            retryRunnables.put(deviceName, runnable);
            handler.postDelayed(runnable, delayMs);
        } else {
            // 长延迟: 使用 AlarmManager
            BleLogger.debug(TAG, "Long delay (" + delayMs + "ms) for " + deviceName + ". Using AlarmManager.");
            // Example: a 30000 ms retry is above 10000 ms, so an alarm is set and the count is
            // released; the wakeup adds the count back through startTask.
            scheduleAlarm(deviceName, delayMs);
            onTaskFinished(); // 释放当前任务占用的锁和计数
        }
    }
}
