package com.belnelia.todonotification.iab

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import com.belnelia.todonotification.R
import com.belnelia.todonotification.application.MyApp
import com.belnelia.todonotification.broadcast_reciver.ToDoNotificationBroadcastReceiver
import com.belnelia.todonotification.create_notification.NotificationObject

fun createChannel(notificationManager: NotificationManager) {
    // Channels do not exist before O, so nothing is created there. On later versions, recreating
    // the same channel id is harmless.
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
        return
    }
    val name = "ToDoNotification"
    val description = "ASD"
    val importance = NotificationManager.IMPORTANCE_LOW
    val channel = NotificationChannel("channel_id", name, importance)
    channel.description = description
    channel.enableLights(false)
    channel.enableVibration(false)
    notificationManager.createNotificationChannel(channel)
}

fun setAdsDisabled(disabled:Boolean){
    val prop = MyApp.holder.get().getSharedPreferences(MyApp.holder.get().packageName.toString(),Context.MODE_PRIVATE)
    val edit = prop.edit()
    edit.putBoolean("are_ads_disabled",disabled)
    // commit writes synchronously, so areAdsDisabled sees the new value as soon as this returns.
    edit.commit()
}

fun areAdsDisabled():Boolean{
    val prop = MyApp.holder.get().getSharedPreferences(MyApp.holder.get().packageName.toString(),Context.MODE_PRIVATE)
    // Returns false until setAdsDisabled has been called.
    return prop.getBoolean("are_ads_disabled",false)
}

fun showNotification(id : Long,notificationObject:NotificationObject) {
    val notificationManager = MyApp.holder.get().getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
    createChannel(notificationManager)


    val intentDismiss = Intent(MyApp.holder.get(), ToDoNotificationBroadcastReceiver::class.java)
    intentDismiss.putExtra("action_type","Dismiss")
    intentDismiss.putExtra("notification_id",id)
    // The request code is the notification id. FLAG_UPDATE_CURRENT replaces the extras of a
    // matching pending intent that already exists.
    val pIntentDismiss = PendingIntent.getBroadcast(MyApp.holder.get(), id.toInt(), intentDismiss, PendingIntent.FLAG_UPDATE_CURRENT)

    val intentAction = Intent(MyApp.holder.get(), ToDoNotificationBroadcastReceiver::class.java)
    intentAction.putExtra("action_type","action")
    intentAction.putExtra("notification_id",id)
    // FLAG_ONE_SHOT lets this pending intent be sent only once.
    val pIntentAction = PendingIntent.getBroadcast(MyApp.holder.get(), id.toInt(), intentAction,PendingIntent.FLAG_ONE_SHOT)
    // Stays empty for "action_no_action" and for any unlisted value, which gives the second button
    // no label.
    var actionText = ""

    // Dial and SMS add the contact name: for contactName N, the label becomes the action_dial
    // string, then " : ", then N.
    when(notificationObject.chosenAction) {
        "action_navigation" -> actionText = MyApp.holder.get().resources.getString(R.string.action_navigation)
        "action_dial" -> actionText = MyApp.holder.get().resources.getString(R.string.action_dial) + " : " + notificationObject.contactName
        "action_email" -> actionText = MyApp.holder.get().resources.getString(R.string.action_email)
        "action_sms" -> actionText = MyApp.holder.get().resources.getString(R.string.action_sms) + " : " + notificationObject.contactName
        "action_no_action" -> actionText = ""
    }

    val notificationBuilder: Notification.Builder
    // O and later need the channel id. Lollipop and later can use setColor. Older versions take
    // the branch below, which builds without a color and returns early.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        notificationBuilder = Notification.Builder(MyApp.holder.get(), "channel_id")
    }else if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
        notificationBuilder = Notification.Builder(MyApp.holder.get())
    }else{
        // setColor is not available before Lollipop
        notificationBuilder = Notification.Builder(MyApp.holder.get())
        val res = notificationBuilder.setSmallIcon(notificationObject.chosenIcon)
                .setContentTitle(notificationObject.msg)
                .setAutoCancel(false)
                .addAction(R.drawable.buy,MyApp.holder.get().resources.getString(R.string.dismiss) ,pIntentDismiss)
                .addAction(notificationObject.chosenActionIcon,actionText  ,pIntentAction)
                .build()

        // The flags are OR'ed after build. FLAG_NO_CLEAR keeps the notification through "clear
        // all", and FLAG_ONGOING_EVENT marks it as ongoing.
        res.flags = res.flags or Notification.FLAG_NO_CLEAR or Notification.FLAG_ONGOING_EVENT

        // The same int id is used by the receiver's cancel.
        notificationManager.notify(id.toInt(),res)
        return
    }

    val notification = notificationBuilder.setSmallIcon(notificationObject.chosenIcon)
            .setContentTitle(notificationObject.msg)
            .setAutoCancel(false)
            .addAction(R.drawable.buy,MyApp.holder.get().resources.getString(R.string.dismiss) ,pIntentDismiss)
            .addAction(notificationObject.chosenActionIcon,actionText  ,pIntentAction)
            .setColor(MyApp.holder.get().resources.getColor(notificationObject.chosenColor)).build()

    notification.flags = notification.flags or Notification.FLAG_NO_CLEAR or Notification.FLAG_ONGOING_EVENT // keep the notification ongoing and not clearable
    // Notifying again with an existing id replaces the shown notification instead of adding a
    // second one.
    notificationManager.notify(id.toInt(),notification)
}
