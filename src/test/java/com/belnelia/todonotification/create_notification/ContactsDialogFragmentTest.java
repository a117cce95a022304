/*
 * Walks the contact pick for a call action: choose the action, filter the dialog's list, tap a
 * result, then check that the screen, and the stored row after save, carry the contact's name and
 * number.
 */
package com.belnelia.todonotification.create_notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.belnelia.todonotification.R;
import com.belnelia.todonotification.StartApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ContactsDialogFragmentTest {

    /**
     * A RecyclerView creates item views only when measured and laid out; without this
     * getChildAt(0) would find nothing.
     */
    private static RecyclerView laidOut(RecyclerView list) {
        list.measure(500, 1000);
        list.layout(0, 0, 500, 1000);
        return list;
    }

    @Test
    public void picksAFilteredContactForTheCallAction() {
        StartApp.registerContacts();
        CreateNotificationActivity activity = Robolectric.buildActivity(CreateNotificationActivity.class).setup().get();
        // Index 1 is the dial action, per the stored action asserted at the end; choosing it shows
        // the dialog.
        CreateNotificationActivityTest.choose(activity, R.id.action_row, 1);
        ContactsDialogFragment dialog = (ContactsDialogFragment) activity.getSupportFragmentManager().findFragmentByTag("contacts");
        RecyclerView list = dialog.getView().findViewById(R.id.contacts_recycler_view);
        assertEquals(3, list.getAdapter().getItemCount());

        ((EditText) dialog.getView().findViewById(R.id.contacts_edit_text)).setText("bo");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, list.getAdapter().getItemCount());
        TextView bob = (TextView) laidOut(list).getChildAt(0);
        assertEquals("Bob Stone", bob.getText().toString());
        bob.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // The dialog removes itself once a contact is tapped.
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("contacts"));
        assertEquals("Bob Stone", ((TextView) activity.findViewById(R.id.target_text_view)).getText().toString());
        activity.findViewById(R.id.save_button).performClick();
        NotificationObject row = CreateNotificationActivityTest.storedToDos().get(0);
        assertEquals("action_dial", row.getChosenAction());
        assertEquals("Bob Stone", row.getContactName());
        assertEquals("555-0102", row.getContactNumber());
    }
}
