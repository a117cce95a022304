/*
 * Loads every notification row from the local Room database and passes each one, with its own id,
 * to NotificationHelperKt.showNotification; the incoming intent's contents are never read.
 */
package com.belnelia.todonotification.broadcast_reciver;

import android.arch.persistence.room.Room;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.belnelia.todonotification.application.MyApp;
import com.belnelia.todonotification.create_notification.NotificationObject;
import com.belnelia.todonotification.iab.NotificationHelperKt;
import com.belnelia.todonotification.dao.AppDatabase;

import java.util.List;

public final class BootCompleteIntentReciver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        List<NotificationObject> list;
        // Without allowMainThreadQueries Room would reject getAll here, since onReceive runs on
        // the main thread; the handle is closed before the loop, which then uses only the
        // in-memory list.
        AppDatabase appDatabase = Room.databaseBuilder(MyApp.holder.get(), AppDatabase.class, "notifications_db").allowMainThreadQueries().build();
        list = appDatabase.notificationDao().getAll();
        appDatabase.close();
        // Reschedule every stored notification after a reboot
        for (NotificationObject item : list) {
            Log.d("ASD ", String.valueOf(item.getId()));
            NotificationHelperKt.showNotification(item.getId(), item);
        }
    }
}
