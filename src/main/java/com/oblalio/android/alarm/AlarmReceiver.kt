package com.oblalio.android.alarm

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import androidx.core.content.ContextCompat

/** Runs the parking check when the reminder alarm goes off. */
class AlarmReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent?) {
        ContextCompat.startForegroundService(context, Intent(context, CheckCarParkedService::class.java))
    }
}
