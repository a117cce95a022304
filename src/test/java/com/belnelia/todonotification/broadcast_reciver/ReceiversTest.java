/*
 * Checks the broadcast side of a saved to-do: its notification's buttons and the boot receiver.
 * Each test saves through a real view model, which stores a row and posts a notification keyed by
 * the row id, then fires a button's pending intent and runs the main looper so the receiver has
 * finished before the asserts.
 */
package com.belnelia.todonotification.broadcast_reciver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.belnelia.todonotification.R;
import com.belnelia.todonotification.create_notification.CreateNotificationActivityTest;
import com.belnelia.todonotification.create_notification.CreateNotificationView;
import com.belnelia.todonotification.create_notification.NotificationObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ReceiversTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);

    /** Saves a to-do for Bob as the create screen does and returns its posted notification. */
    private Notification save(String msg, String action) {
        CreateNotificationView viewModel = new CreateNotificationView();
        // Sets the contact as the contacts dialog would, so dial and SMS get Bob's number.
        viewModel.setContactNumber("555-0102");
        viewModel.setActionText("Bob Stone");
        NotificationObject toDo = new NotificationObject();
        toDo.setMsg(msg);
        toDo.setChosenAction(action);
        viewModel.saveNotification(toDo);
        // The notification id is the stored row id narrowed to int; get(0) is the first stored
        // row, which is this to-do only when no earlier one remains.
        return shadowOf(manager).getNotification((int) CreateNotificationActivityTest.storedToDos().get(0).getId());
    }

    private void press(Notification notification, int button) throws Exception {
        // Index 0 is Dismiss and 1 the action button, as the create-screen test's titles show.
        notification.actions[button].actionIntent.send();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void dismissDeletesTheToDoAndCancelsItsNotification() throws Exception {
        press(save("Buy milk", "action_no_action"), 0);
        assertTrue(CreateNotificationActivityTest.storedToDos().isEmpty());
        assertEquals(0, shadowOf(manager).size());
    }

    @Test
    public void actionRunsTheStoredActionThenDismisses() throws Exception {
        press(save("Call Bob", "action_dial"), 1);
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, started.getAction());
        assertEquals("tel:555-0102", started.getDataString());
        assertTrue(CreateNotificationActivityTest.storedToDos().isEmpty());
        assertEquals(0, shadowOf(manager).size());

        press(save("Text Bob", "action_sms"), 1);
        assertEquals("sms:555-0102", shadowOf(app).getNextStartedActivity().getDataString());

        press(save("Drive", "action_navigation"), 1);
        // Navigation's geo URI carries an empty query even though message and contact are set.
        assertEquals("geo:?q=", shadowOf(app).getNextStartedActivity().getDataString());

        // From here Robolectric throws ActivityNotFoundException for intents no installed activity
        // resolves, and no mail app is installed, so the receiver must fall back to a toast.
        shadowOf(app).checkActivities(true);
        press(save("Mail Bob", "action_email"), 1);
        assertNull(shadowOf(app).getNextStartedActivity());
        assertEquals(app.getString(R.string.cant_send_mail_install_app), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void bootPostsEveryStoredToDoAgain() {
        save("Buy milk", "action_no_action");
        save("Call Bob", "action_dial");
        // Clearing every notification first makes the count of 2 prove the boot receiver posted
        // them again.
        manager.cancelAll();
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, shadowOf(manager).size());
        for (NotificationObject toDo : CreateNotificationActivityTest.storedToDos()) {
            Notification notification = shadowOf(manager).getNotification((int) toDo.getId());
            // Each reposted notification is matched to its row by id and titled with its message.
            assertEquals(toDo.getMsg(), notification.extras.getString(Notification.EXTRA_TITLE));
        }
    }
}
