/*
 * Drives the create screen end to end: set a message, pick one choice per row, save, then read the
 * stored row back through Room and the posted notification through Robolectric. storedToDos and
 * choose are shared with the other tests in this package and ReceiversTest.
 */
package com.belnelia.todonotification.create_notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.arch.persistence.room.Room;
import android.content.Context;
import android.os.Looper;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.belnelia.todonotification.R;
import com.belnelia.todonotification.StartApp;
import com.belnelia.todonotification.application.MyApp;
import com.belnelia.todonotification.dao.AppDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CreateNotificationActivityTest {

    public static List<NotificationObject> storedToDos() {
        // Opens its own handle on the app's database file by name; main-thread queries must be
        // allowed because Room refuses them otherwise, and the handle is closed after one read.
        AppDatabase db = Room.databaseBuilder(MyApp.holder.get(), AppDatabase.class, "notifications_db")
                .allowMainThreadQueries().build();
        List<NotificationObject> all = db.notificationDao().getAll();
        db.close();
        return all;
    }

    /**
     * Idling the main looper runs work the click posted, such as showing the contacts dialog,
     * before the caller checks.
     */
    static void choose(CreateNotificationActivity activity, int row, int index) {
        ((LinearLayout) activity.findViewById(row)).getChildAt(index).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void savesTheChosenToDoAndPostsItsNotification() {
        StartApp.registerContacts();
        CreateNotificationActivity activity = Robolectric.buildActivity(CreateNotificationActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.message_edit_text)).setText("Buy milk");
        choose(activity, R.id.icon_row, 5);
        choose(activity, R.id.color_row, 2);
        // Index 2 chooses action_sms, which opens the contacts dialog; nothing is picked there, so
        // the row keeps an empty contact name and number.
        choose(activity, R.id.action_row, 2);
        assertTrue(((LinearLayout) activity.findViewById(R.id.icon_row)).getChildAt(5).isSelected());
        activity.findViewById(R.id.save_button).performClick();

        List<NotificationObject> rows = storedToDos();
        assertEquals(1, rows.size());
        NotificationObject row = rows.get(0);
        // Passing the row's own id makes the comparison cover every field but the generated id.
        assertEquals(new NotificationObject("Buy milk", R.drawable.buy, R.color.colorThree, "action_sms",
                R.drawable.action_text, "", "", row.getId()), row);

        NotificationManager manager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = shadowOf(manager).getNotification((int) row.getId());
        assertEquals("Buy milk", notification.extras.getString(Notification.EXTRA_TITLE));
        // The small icon is the chosen icon's drawable, not a fixed app icon.
        assertEquals(R.drawable.buy, notification.getSmallIcon().getResId());
        assertEquals("channel_id", notification.getChannelId());
        assertEquals("Dismiss", notification.actions[0].title.toString());
        assertEquals("Text : ", notification.actions[1].title.toString());
        assertTrue(activity.isFinishing());
    }
}
