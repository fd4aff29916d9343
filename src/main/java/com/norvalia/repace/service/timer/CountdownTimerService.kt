/*
 * Runs a countdown for an exercise screen as a lifecycle-aware service that clients both start and
 * bind to. onStartCommand reads TIME_DURATION and ACTIVITY_NAME, picks the screen the notification
 * opens, builds a CustomTimer and starts it. Each tick writes stateFlow, tickFlow and timeFlow,
 * and a StateCollector on timeFlow reposts the ongoing notification through handleTimeState.
 * Notification buttons reach NotificationActionClickReceiver, which rebroadcasts
 * ACTION_BUTTON_CLICK to buttonReceiver to toggle pause and resume or to stop. Finishing or
 * stopping ends in onDestroy, which cancels the timer and the notification and unregisters the
 * receivers.
 */
package com.norvalia.repace.service.timer

import android.annotation.SuppressLint
import android.app.ActivityManager
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Color
import android.os.Binder
import android.os.Build
import android.os.IBinder
import androidx.lifecycle.LifecycleService
import androidx.lifecycle.lifecycleScope
import com.norvalia.repace.features.exercise.free.FreeExerciseOutdoorActivity
import com.norvalia.repace.features.exercise.free.FreeExerciseTreadmillActivity
import com.norvalia.repace.features.exercise.rx.RxExerciseOutdoorActivity
import com.norvalia.repace.features.exercise.rx.RxExerciseTreadmillActivity
import com.norvalia.repace.features.dorriLio.outdoor.DorriLioOutdoorActivity
import com.norvalia.repace.features.dorriLio.treadmill.DorriLioTreadmillActivity
import timer.CustomTimer
import timer.startCoroutine
import timer.tickCoroutine
import event.Event
import fitness.TimeUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import com.google.firebase.crashlytics.FirebaseCrashlytics
import androidx.core.app.NotificationCompat
import com.norvalia.repace.R

class CountdownTimerService : LifecycleService() {

    /**
     * Returned from onBind so bound clients can reach this instance and observe tickFlow and
     * stateFlow.
     */
    private val binder = LocalBinder()
    private var timer: CustomTimer? = null
    private var paused: Boolean = false
    /**
     * onStartCommand runs on every startService call, so this keeps the two receivers from being
     * registered twice.
     */
    private var receiversRegistered: Boolean = false

    /**
     * Null only when the service is started with a null intent; in that case the current timer is
     * kept and not rebuilt.
     */
    private var durationMillis: Long? = 0L
    /**
     * Persists across starts, because an unknown ACTIVITY_NAME keeps the previous intent.
     * handleTimeState reads it for the notification's tap target.
     */
    private var activityIntent: Intent = Intent()
    private var activityName: String = ""

    /**
     * tickFlow is public for bound clients, while timeFlow carries the same millis privately and
     * feeds only the notification.
     */
    val tickFlow = MutableStateFlow(Event(0L))
    private val timeFlow = MutableStateFlow(Event(0L))
    val stateFlow = MutableStateFlow(Event("STOP_ACTION"))

    override fun onBind(intent: Intent): IBinder {
        super.onBind(intent)
        return binder
    }

    @SuppressLint("UnspecifiedRegisterReceiverFlag")
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        val ctx = this

        // 🎯 Nhận data từ Intent
        durationMillis = intent?.getLongExtra("TIME_DURATION", 0L)
        // A missing name becomes "", which hits the else branch and later formats as
        // minutes:seconds, because it has no PRE_ prefix.
        activityName = intent?.getStringExtra("ACTIVITY_NAME").orEmpty()

        // 🎯 Cấu hình Activity sẽ mở khi notification được click
        activityIntent = when (activityName) {
            "FREE_EXERCISE_TEST_OUTDOOR" -> Intent(ctx, FreeExerciseOutdoorActivity::class.java)
            "FREE_EXERCISE_TEST_TREADMILL" -> Intent(ctx, FreeExerciseTreadmillActivity::class.java)
            "RX_EXERCISE_TEST_OUTDOOR" -> Intent(ctx, RxExerciseOutdoorActivity::class.java)
            "RX_EXERCISE_TEST_TREADMILL" -> Intent(ctx, RxExerciseTreadmillActivity::class.java)
            "LT_TEST_OUTDOOR" -> Intent(ctx, DorriLioOutdoorActivity::class.java)
            "LT_TEST_TREADMILL" -> Intent(ctx, DorriLioTreadmillActivity::class.java)
            "PRE_FREE_EXERCISE_TEST_OUTDOOR" -> Intent(ctx, FreeExerciseOutdoorActivity::class.java)
            "PRE_RX_EXERCISE_TEST_OUTDOOR" -> Intent(ctx, RxExerciseOutdoorActivity::class.java)
            "PRE_FREE_EXERCISE_TEST_TREADMILL" -> Intent(ctx, FreeExerciseTreadmillActivity::class.java)
            "PRE_RX_EXERCISE_TEST_TREADMILL" -> Intent(ctx, RxExerciseTreadmillActivity::class.java)
            "PRE_LT_TEST_TREADMILL" -> Intent(ctx, DorriLioTreadmillActivity::class.java)
            "PRE_LT_TEST_OUTDOOR" -> Intent(ctx, DorriLioOutdoorActivity::class.java)
            else -> activityIntent
        }

        // apply mutates activityIntent itself, so these flags also apply to the intent
        // handleTimeState uses. When the same intent is kept, addFlags and addCategory accumulate
        // across starts.
        val notificationIntent = activityIntent.apply {
            val importance = (getSystemService(ACTIVITY_SERVICE) as ActivityManager)
            val running = importance.runningAppProcesses
            // A null process list counts as background, so the else branch replaces the flags with
            // CLEAR_TOP|NEW_TASK|SINGLE_TOP.
            val isForeground = running?.any {
                it.processName == packageName &&
                    it.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
            } ?: false
            if (isForeground) {
                addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_NEW_TASK)
                action = Intent.ACTION_MAIN
                addCategory(Intent.CATEGORY_LAUNCHER)
            } else {
                this.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or
                        Intent.FLAG_ACTIVITY_NEW_TASK or
                        Intent.FLAG_ACTIVITY_SINGLE_TOP
            }
        }

        // 🎯 Tạo PendingIntent
        val flag = PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
        // Request code 0 with FLAG_UPDATE_CURRENT matches the content intent built in
        // handleTimeState, so both refer to the same PendingIntent.
        val pendingIntent = PendingIntent.getActivity(ctx, 0, notificationIntent, flag)

        // 🎯 Tạo channel cho notification trên Android 8.0+
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The id must equal the channel id used by NotificationCompat.Builder in
            // handleTimeState. Recreating an existing channel with the same id has no further
            // effect.
            val channel = NotificationChannel("count_down_service", "count_down_service_channel_name", NotificationManager.IMPORTANCE_HIGH).apply {
                lightColor = Color.BLUE
                lockscreenVisibility = Notification.VISIBILITY_PRIVATE
                setShowBadge(false) // Ẩn badge trên icon launcher
            }
            val svc = ctx.getSystemService(NOTIFICATION_SERVICE) as NotificationManager
            svc.createNotificationChannel(channel)
        }

        // 🎯 Khởi tạo bộ đếm giờ nếu có thời lượng hợp lệ
        durationMillis?.let { duration ->
            timer?.apply { timerJob.cancel() }
            // The old timer's job is cancelled first so two countdowns never tick together. A
            // missing TIME_DURATION still builds a timer with 0 millis.
            timer = CustomTimer(
                context = ctx,
                millisInFuture = duration,
                onTick = ::onTimerTick,
                onFinish = ::onTimerFinish
            )

            startTimer()
        }

        // Each start adds another collector on timeFlow. All of them live until lifecycleScope is
        // cancelled on destroy.
        lifecycleScope.launch {
            timeFlow.collect(StateCollector(ctx))
        }

        // 🎯 Đăng ký Broadcast Receiver cho các nút Pause/Resume/Stop
        if (!receiversRegistered) {
            receiversRegistered = true
            // From API 33 the receivers are registered not exported, so only this app's broadcasts
            // reach them.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                ctx.registerReceiver(buttonReceiver, IntentFilter("ACTION_BUTTON_CLICK"), Context.RECEIVER_NOT_EXPORTED)
                ctx.registerReceiver(timeReceiver, IntentFilter("TIME_ACTION_BROADCAST"), Context.RECEIVER_NOT_EXPORTED)
            } else {
                ctx.registerReceiver(buttonReceiver, IntentFilter("ACTION_BUTTON_CLICK"))
                ctx.registerReceiver(timeReceiver, IntentFilter("TIME_ACTION_BROADCAST"))
            }
        }

        return super.onStartCommand(intent, flags, startId)
    }

    /**
     * Every tick publishes STATE_TIME_TICK before the millis, so state observers see the tick
     * state first.
     */
    private fun onTimerTick(millis: Long) {
        stateFlow.value = Event("STATE_TIME_TICK")
        tickFlow.value = Event(millis)
        timeFlow.value = Event(millis)
    }

    private fun onTimerFinish() {
        stateFlow.value = Event("STATE_TIME_FINISH")
        // onDestroy follows later and overwrites stateFlow with STATE_TIME_STOP. If clients are
        // still bound, the service is not destroyed until they unbind.
        stopSelf()
    }

    override fun onDestroy() {
        // The reset makes a later startTimer treat remainingMillis as a fresh start.
        timer?.apply { timerJob.cancel(); hasTicked = false; remainingMillis = 0 }
        stateFlow.value = Event("STATE_TIME_STOP")
        (getSystemService(NOTIFICATION_SERVICE) as NotificationManager).cancel(NOTIFICATION_ID)
        // unregisterReceiver throws if the receivers were never registered, for example when the
        // service was only bound. The exception is recorded instead of crashing.
        try { unregisterReceiver(timeReceiver) } catch (ex: Exception) { FirebaseCrashlytics.getInstance().recordException(ex) }
        try { unregisterReceiver(buttonReceiver) } catch (ex: Exception) { FirebaseCrashlytics.getInstance().recordException(ex) }
        super.onDestroy()
    }

    // 🎯 Broadcast Receiver: Bắt sự kiện Pause/Resume/Stop
    private val buttonReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            // PAUSE_ACTION toggles. If hasTicked is true it pauses and clears hasTicked, so the
            // next PAUSE_ACTION takes the resume branch and calls startTimer.
            when (intent?.getStringExtra("BUTTON_CLICK")) {
                "PAUSE_ACTION" -> timer?.apply {
                    if (hasTicked) {
                        stateFlow.value = Event("PAUSE_ACTION")
                        timer?.let {
                            it.timerJob.cancel()
                            // Saves the remaining time so startTimer can restore it. For example,
                            // 42000 remaining becomes lastMillis 42000 and remainingMillis 0.
                            it.lastMillis = it.remainingMillis
                            it.remainingMillis = 0L
                            it.isPaused = true
                            it.hasTicked = false
                            paused = true
                            scheduleTimeAlarm(it.displayMillis)
                        }
                    } else {
                        stateFlow.value = Event("RESUME_ACTION")
                        startTimer()
                    }
                }

                "STOP_ACTION" -> {
                    stateFlow.value = Event("STOP_ACTION")
                    // Below API 31 this branch only sends ACTION_CLOSE_SYSTEM_DIALOGS. From API 31
                    // it cancels the timer and stops the service.
                    if (Build.VERSION.SDK_INT < 31) {
                        sendBroadcast(Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS))
                    } else {
                        timer?.apply { timerJob.cancel(); hasTicked = false; remainingMillis = 0 }
                        stopSelf()
                    }
                }
            }
        }
    }
    /**
     * Turns a TIME_ACTION_BROADCAST whose TIME_ACTION_KEY is PAUSE_ACTION into the same
     * ACTION_BUTTON_CLICK toggle; any other key is ignored.
     */
    private val timeReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent) {
            when (intent.getStringExtra("TIME_ACTION_KEY")) {
                "PAUSE_ACTION" -> {
                    val broadcastIntent = Intent("ACTION_BUTTON_CLICK")
                    broadcastIntent.putExtra("BUTTON_CLICK", "PAUSE_ACTION")
                    context?.sendBroadcast(broadcastIntent)
                }
            }
        }
    }

    // 🎯 Xử lý bắt đầu lại timer
    private fun startTimer() {
        timer?.apply {
            // When not paused, the timer counts as running only if remainingMillis is 0, meaning a
            // fresh start. When paused, the earlier isRunning is kept.
            isRunning = if (!isPaused) remainingMillis == 0L else isRunning
            if (isRunning) {
                // Either path restores a non-zero lastMillis into remainingMillis. A resume from
                // 42000 therefore continues from 42000, through startCoroutine or tickCoroutine.
                lastMillis.takeIf { it != 0L }?.let { remainingMillis = it }
                timerJob = scope.launch { startCoroutine(this) }
            } else {
                lastMillis.takeIf { it != 0L }?.let { remainingMillis = it }
                timerJob = scope.launch { tickCoroutine(this) }
            }
            timerJob.start()
            // Marks the timer as running so the next PAUSE_ACTION pauses instead of resuming.
            hasTicked = true
            if (isPaused) scheduleTimeAlarm(displayMillis)
        }
    }

    // ⏰ Định dạng thời gian theo màn hình đang chạy (kết quả không được dùng)
    private fun scheduleTimeAlarm(time: Long) {
        when (activityName) {
            "RX_EXERCISE_TEST_OUTDOOR", "FREE_EXERCISE_TEST_OUTDOOR", "LT_TEST_OUTDOOR", "LT_TEST_TREADMILL", "RX_EXERCISE_TEST_TREADMILL", "FREE_EXERCISE_TEST_TREADMILL" -> TimeUtils.formatMinutesSeconds(time)
            "PRE_FREE_EXERCISE_TEST_OUTDOOR", "PRE_RX_EXERCISE_TEST_OUTDOOR", "PRE_FREE_EXERCISE_TEST_TREADMILL", "PRE_LT_TEST_TREADMILL", "PRE_LT_TEST_OUTDOOR", "PRE_RX_EXERCISE_TEST_TREADMILL" -> TimeUtils.formatSeconds(time)
            else -> {}
        }
    }

    // 🎯 Binder & LocalBinder
    inner class LocalBinder : Binder() {
        /**
         * Returns this running instance, so it is never null here.
         */
        fun getService(): CountdownTimerService? = this@CountdownTimerService
    }

    companion object {
        /**
         * Shared by notify in handleTimeState and cancel in onDestroy so both address the same
         * notification.
         */
        private const val NOTIFICATION_ID = 1001

        /**
         * Shows the time of [value] in the countdown notification: tapping it opens the running
         * screen, its buttons pause (or resume) and stop through NotificationActionClickReceiver.
         */
        fun handleTimeState(value: Event<Long>, service: CountdownTimerService) {
            val millis = value.getContentIfNotHandled() ?: return
            // PRE_ screens show seconds only; all other names, including "", show minutes:seconds.
            val text = if (service.activityName.startsWith("PRE_")) TimeUtils.formatSeconds(millis)
            else TimeUtils.formatMinutesSeconds(millis)
            val flag = PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
            // A distinct request code per action name keeps the pause and stop PendingIntents
            // separate. FLAG_UPDATE_CURRENT lets each repost reuse them.
            fun action(name: String) = PendingIntent.getBroadcast(service, name.hashCode(),
                Intent(service, NotificationActionClickReceiver::class.java).setAction(name), flag)
            // Reposting under the same ID on every tick replaces the notification in place, and
            // setOnlyAlertOnce keeps the updates from alerting again.
            val notification = NotificationCompat.Builder(service, "count_down_service")
                .setSmallIcon(R.drawable.ic_play)
                .setContentTitle(service.getString(R.string.app_name))
                .setContentText(text)
                .setOnlyAlertOnce(true)
                .setOngoing(true)
                .setContentIntent(PendingIntent.getActivity(service, 0, service.activityIntent, flag))
                .addAction(R.drawable.ic_pause, service.getString(R.string.timer_notification_pause), action("PAUSE_ACTION"))
                .addAction(R.drawable.ic_stop, service.getString(R.string.timer_notification_stop), action("STOP_ACTION"))
                .build()
            val manager = service.getSystemService(NOTIFICATION_SERVICE) as NotificationManager
            manager.notify(NOTIFICATION_ID, notification)
        }
    }

    /**
     * Swiping the task away stops the service, although bound clients keep it alive until they
     * unbind.
     */
    override fun onTaskRemoved(rootIntent: Intent?) {
        super.onTaskRemoved(rootIntent)
        stopSelf()
    }

    /**
     * Returning true asks the system to call onRebind when clients bind again.
     */
    override fun onUnbind(intent: Intent?): Boolean = true

    // 🎯 Broadcast Receiver nhận sự kiện từ Notification Button
    class NotificationActionClickReceiver : BroadcastReceiver() {
        /**
         * Receives the notification's explicit action broadcasts and resends them as
         * ACTION_BUTTON_CLICK. PAUSE_ACTION therefore toggles pause and resume in buttonReceiver.
         */
        override fun onReceive(context: Context?, intent: Intent) {
            val action = intent.action
            when (action) {
                "PAUSE_ACTION" -> {
                    val broadcastIntent = Intent("ACTION_BUTTON_CLICK")
                    broadcastIntent.putExtra("BUTTON_CLICK", "PAUSE_ACTION")
                    context?.sendBroadcast(broadcastIntent)
                }
                "STOP_ACTION" -> {
                    val broadcastIntent = Intent("ACTION_BUTTON_CLICK")
                    broadcastIntent.putExtra("BUTTON_CLICK", "STOP_ACTION")
                    context?.sendBroadcast(broadcastIntent)
                }
            }
        }
    }

    // Collects the time flow and handles each value on the main thread
    class StateCollector(private val service: CountdownTimerService) : FlowCollector<Event<Long>> {
        override suspend fun emit(value: Event<Long>) {
            // emit launches instead of suspending, so each timeFlow value is handled in its own
            // main-thread coroutine and collection never waits for the notification.
            service.lifecycleScope.launch(Dispatchers.Main) {
                handleTimeState(value, service)
            }
        }
    }

}
