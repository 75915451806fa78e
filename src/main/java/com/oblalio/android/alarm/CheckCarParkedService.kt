/*
 * Looks up the user's parking transaction and reminds them of it. Each start runs an API task for
 * the stored card number and UDID and waits for its reply. When the reply's status is OK and it
 * holds exactly one transaction, the callback posts a reminder notification. It then sets an alarm
 * that broadcasts to AlarmReceiver ahead of the next 40-minute mark of the parking time. On
 * Android O and later the service runs in the foreground under notification ID 1, while the
 * reminder uses ID 0.
 */
package com.oblalio.android.alarm

import android.app.AlarmManager
import android.app.IntentService
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.media.RingtoneManager
import android.os.Build
import android.os.Bundle
import android.os.SystemClock

import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat

import com.oblalio.android.AppConstants
import com.oblalio.android.Configure
import com.oblalio.android.LocaleHelper
import com.oblalio.android.PreferenceUtils
import com.oblalio.android.R
import com.oblalio.android.Utility
import com.oblalio.android.activity.MainActivity
import com.oblalio.android.api.ApiResponseObject
import com.oblalio.android.api.ConnectionMgr
import com.oblalio.android.base.BaseAsyncTask

import java.lang.reflect.Type

class CheckCarParkedService() : IntentService(CheckCarParkedService::class.java.simpleName) {

  /**
   * Runs when the look-up task finishes. A failed status, missing data, zero transactions or more
   * than one transaction all leave it doing nothing.
   */
  var getMyCarInfoCallback: ConnectionMgr.OnGettingDataDone<ApiResponseObject.ParkingMyCarResponse> = object : ConnectionMgr.OnGettingDataDone<ApiResponseObject.ParkingMyCarResponse>() {
    override fun onSuccess(result: ApiResponseObject.ParkingMyCarResponse?) {
      if (result != null && result.isStatusOK) {
        if (result.data?.transactionList != null && result.data!!.transactionList.size == 1) {
          this@CheckCarParkedService.generateCarParkingReminderMsg("This is parkign reminder")
          scheduleAlarm(result.data!!.transactionList[0])
        }
      }
    }
  }

  override fun onCreate() {
    super.onCreate()

    // On Android O and later the service goes to the foreground with a blank notification on the
    // app channel. Its ID 1 differs from the reminder's ID 0, so posting the reminder leaves it in
    // place.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      val notification = NotificationCompat.Builder(this, Utility.NOTIFICATION_CHANNEL_ID)
       .setContentTitle("")
       .setContentText("")
       .build()
      startForeground(1, notification)
    }
  }

  /**
   * Runs on the IntentService worker thread, so the blocking wait below does not stall the main
   * thread. The intent's contents are not read.
   */
  override fun onHandleIntent(intent: Intent?) {
    val ctx: Context = this
    val octopusCardNum = PreferenceUtils.getCarOctopusCardNum(ctx)
    val req = Configure.getParkingMyCarTransaction(AppConstants.getCurrAPILanguage(),
     PreferenceUtils.getUDID(ctx), octopusCardNum)

    val responseType: Type = ApiResponseObject.ParkingMyCarResponse::class.java
    val checkCarTask =
     ConnectionMgr.GeneralAsyncTask(req, null, responseType, getMyCarInfoCallback)

    // Waiting for the look-up keeps the service started, and in the foreground, until its reply is
    // posted to the callback.
    checkCarTask.executeOnExecutor(BaseAsyncTask.executor, null).get()
  }

  /**
   * Posts a notification whose tap opens MainActivity with the extra parking_hour_reminder set to
   * true. The activity is started single-top on a cleared task.
   */
  fun generateCarParkingReminderMsg(contentMsg: String) {
    val ctx: Context = this
    val intent = Intent(ctx, MainActivity::class.java)
    intent.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_CLEAR_TASK
    val bundle = Bundle()
    bundle.putBoolean("parking_hour_reminder", true)
    intent.putExtras(bundle)
    // Request code 0 is stored and then used for the PendingIntent, so each reminder reuses the
    // same PendingIntent slot.
    PreferenceUtils.setPendingIntentRequestCode(ctx, 0)
    // FLAG_ONE_SHOT lets the tap intent be sent only once, and FLAG_IMMUTABLE keeps its extras
    // from being changed by whoever sends it.
    val pendingIntent = PendingIntent.getActivity(
     ctx,
     0,
     intent,
     PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_IMMUTABLE)

    // Uses the locale-adjusted context for the colour and title, while the builder itself keeps
    // the service context.
    val context = LocaleHelper.setLocale(baseContext)

    val icon = BitmapFactory.decodeResource(resources, R.mipmap.ic_launcher)
    val notificationSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
    val notificationBuilder = NotificationCompat.Builder(ctx,
     Utility.NOTIFICATION_CHANNEL_ID)
     .setColor(ContextCompat.getColor(context, R.color.color_selected_red))
     .setLargeIcon(icon)
     .setSmallIcon(R.drawable.small_icon)
     .setPriority(NotificationCompat.PRIORITY_HIGH)
     .setContentTitle(context.getString(R.string.app_name))
     .setAutoCancel(true)
     .setSound(notificationSound)
     .setContentText(contentMsg)
     .setStyle(NotificationCompat.BigTextStyle().bigText(contentMsg))
     .setContentIntent(pendingIntent)

    val notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

    // Notification ID 0 is fixed, so a new reminder replaces an earlier one that is still showing.
    PreferenceUtils.setNotificationID(ctx, 0)
    notificationManager.notify(0, notificationBuilder.build())
  }

  /**
   * Uses request code 4000 with the same AlarmReceiver intent each time, so setting it again
   * replaces the earlier pending alarm instead of adding one.
   */
  private fun scheduleAlarm(result: ApiResponseObject.ParkingMyCarDataItem) {
    val alarmManager = getSystemService(Context.ALARM_SERVICE) as AlarmManager
    val alarmIntent = PendingIntent.getBroadcast(this, 4000,
     Intent(this, AlarmReceiver::class.java), PendingIntent.FLAG_IMMUTABLE)

    // Minutes until the next 40-minute mark of the parking duration, fired one minute early
    val min = if(result.duration.minute >= 40) 60 - (result.duration.minute - 40)
    else 40 - result.duration.minute
    // Minute 25 gives 15, so the alarm fires in 14 minutes. Minute 50 gives 50 and fires in 49.
    // Minute 40 gives 60, the next mark, and fires in 59.
    val triggeredTime = SystemClock.elapsedRealtime() + (min-1) * 60000L
    // ELAPSED_REALTIME_WAKEUP counts time since boot, including sleep, and wakes the device. From
    // API 19, set is inexact, so the system may deliver the alarm somewhat late.
    alarmManager.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, triggeredTime, alarmIntent)
  }

  /**
   * Sets the same AlarmReceiver broadcast, under the same request code 4000, for a fixed two
   * minutes from now.
   */
  private fun scheduleAlarmDemo() {
    val alarmManager = getSystemService(Context.ALARM_SERVICE) as AlarmManager
    val alarmIntent = PendingIntent.getBroadcast(this, 4000,
     Intent(this, AlarmReceiver::class.java),0)

    val min = 2L
    val triggeredTime = SystemClock.elapsedRealtime() + min * 60000L
    alarmManager.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, triggeredTime, alarmIntent)
  }
}
