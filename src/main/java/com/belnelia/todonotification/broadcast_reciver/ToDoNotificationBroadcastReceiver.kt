/*
 * Handles taps on the two buttons of a to-do notification, which arrive as broadcasts carrying the
 * extras "action_type" and "notification_id". A "Dismiss" tap deletes the stored record and
 * cancels the shown notification. An "action" tap reads the record, collapses the notification
 * panel, starts the dialer, SMS, email chooser or map app according to its chosenAction, and then
 * runs the same dismissal. Each helper opens its own Room database on the main thread and closes
 * it before returning.
 */
package com.belnelia.todonotification.broadcast_reciver

import android.app.NotificationManager
import android.arch.persistence.room.Room
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.Log
import android.widget.Toast
import com.belnelia.todonotification.R
import com.belnelia.todonotification.application.MyApp
import com.belnelia.todonotification.dao.AppDatabase

class ToDoNotificationBroadcastReceiver : BroadcastReceiver() {

    /**
     * Called before any activity is started, so the started screen is not left behind the expanded
     * panel.
     */
    private fun sendCloseSystemDialogs(){
        // collapse the notification panel
        val i = Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)
        MyApp.holder.get().sendBroadcast(i)
    }

    private fun handleActionNotification(id:Long){
        // allowMainThreadQueries is required because onReceive runs on the main thread. The
        // database is closed right after the read, so every branch below works only on the loaded
        // object.
        val db = Room.databaseBuilder(MyApp.holder.get(), AppDatabase::class.java, "notifications_db").allowMainThreadQueries().build()
        val todoDao = db.notificationDao()
        val notificationObject = todoDao.findById(id)
        db.close()

        sendCloseSystemDialogs()
        // These strings must match the ones NotificationHelper uses to label the button. Any other
        // value matches no branch, and nothing is launched.
        when(notificationObject.chosenAction){
            "action_no_action" ->{}
            "action_navigation" -> {
                // If no app handles the geo URI, the failure is logged and nothing visible happens.
                try {
                    val gmmIntentUri = Uri.parse("geo:?q=")
                    val mapIntent = Intent(Intent.ACTION_VIEW, gmmIntentUri)
                    MyApp.holder.get().startActivity(mapIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
                }catch (e: Exception){
                    Log.e("ToDoNotification", "could not open navigation", e)
                }
            }

            "action_dial" -> {
                val intent = Intent(Intent.ACTION_DIAL)
                // ACTION_DIAL opens the dialer with the number filled in but does not place the
                // call.
                intent.data = Uri.parse("tel:${notificationObject.contactNumber}")

                // FLAG_ACTIVITY_NEW_TASK is needed because the activity is started from the
                // application context, not from an Activity.
                MyApp.holder.get().startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
            }

            "action_sms" -> {
                val intent = Intent(Intent.ACTION_VIEW)
                intent.data = Uri.parse("sms:${notificationObject.contactNumber}")
                MyApp.holder.get().startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
            }

            "action_email" -> {
                val emailIntent = Intent(Intent.ACTION_SEND)
                // This MIME type narrows the chooser to mail apps. The intent carries no recipient
                // or text.
                emailIntent.type = "message/rfc822"

                try {
                    //start email intent
                    MyApp.holder.get().startActivity(Intent.createChooser(emailIntent, "Sending mail....").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
                } catch (e: android.content.ActivityNotFoundException) {
                    // If no app can handle the chooser, a short toast is shown instead.
                    Toast.makeText(MyApp.holder.get(),MyApp.holder.get().resources.getString(R.string.cant_send_mail_install_app),Toast.LENGTH_SHORT).show()
                }
            }
        }
    }

    /**
     * Deletes the row and removes the visible notification. id.toInt() is the same conversion
     * showNotification uses for notify, so both calls refer to the same notification.
     */
    private fun dismissNotification(id :Long){
        val db = Room.databaseBuilder(MyApp.holder.get(), AppDatabase::class.java, "notifications_db").allowMainThreadQueries().build()
        val todoDao = db.notificationDao()
        val notificationObject = todoDao.findById(id)
        Log.d("delete from the DB ",id.toString())
        todoDao.delete(notificationObject)
        db.close()

        // remove the shown notification
        val notificationManager = MyApp.holder.get().getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        notificationManager.cancel(id.toInt())
    }

    /**
     * A null intent or an unknown action_type is ignored. A missing notification_id falls back to
     * 0.
     */
    override fun onReceive(context: Context, intent: Intent?) {
        intent?.let {
            if(it.getStringExtra("action_type") == "Dismiss"){
                dismissNotification(it.getLongExtra("notification_id",0))
            }else if(it.getStringExtra("action_type") == "action"){
                // the id of the notification to do the action for
                handleActionNotification(it.getLongExtra("notification_id",0))
                // Must run after handleActionNotification, because it deletes the row that the
                // action reads.
                dismissNotification(it.getLongExtra("notification_id",0))
            }
        }

    }
}
