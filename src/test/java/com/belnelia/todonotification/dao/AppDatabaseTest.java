/*
 * Round-trips two to-dos through the Room DAO on the app's database file: insert, read by id and
 * all, delete one, and check that only the other remains.
 */
package com.belnelia.todonotification.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.arch.persistence.room.Room;

import com.belnelia.todonotification.R;
import com.belnelia.todonotification.application.MyApp;
import com.belnelia.todonotification.create_notification.NotificationObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppDatabaseTest {

    @Test
    public void storesReadsAndDeletesToDos() {
        AppDatabase db = Room.databaseBuilder(MyApp.holder.get(), AppDatabase.class, "notifications_db")
                .allowMainThreadQueries().build();
        NotificationDao dao = db.notificationDao();
        // Both start with id 0; insert returns the row id used, which is copied back so the
        // objects equal what is read.
        NotificationObject milk = new NotificationObject("Buy milk", R.drawable.buy, R.color.colorTwo,
                "action_sms", R.drawable.action_text, "Ann", "555-1", 0);
        NotificationObject call = new NotificationObject("Call Bob", R.drawable.phone, R.color.colorFive,
                "action_dial", R.drawable.action_call, "Bob", "555-2", 0);
        long milkId = dao.insert(milk);
        long callId = dao.insert(call);
        milk.setId(milkId);
        call.setId(callId);

        assertEquals(milk, dao.findById(milkId));
        assertEquals(call, dao.findById(callId));
        assertEquals(2, dao.getAll().size());

        dao.delete(milk);
        // After delete, findById gives null rather than throwing.
        assertNull(dao.findById(milkId));
        assertEquals(java.util.Collections.singletonList(call), dao.getAll());
        db.close();
    }
}
