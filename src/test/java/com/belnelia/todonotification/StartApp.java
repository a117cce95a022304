/*
 * Brings the launcher screen up under Robolectric and prints its view tree depth-first, one
 * indented line per view. registerContacts is public static because the tests seed the same
 * contacts with it, and it must run before the activity is built so the contacts dialog can find
 * them.
 */
package com.belnelia.todonotification;

import android.content.ContentValues;
import android.provider.ContactsContract;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belnelia.todonotification.contacts.StandInContactsProvider;
import com.belnelia.todonotification.create_notification.CreateNotificationActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app as a device would (not a test: surefire's default run skips this name; the
 * README's start command runs it). It registers the contacts stand-in with a few contacts, opens
 * the launcher screen and prints what it shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    /** Does the device's part: a contacts provider holding Ann, Bob and Dana. */
    public static void registerContacts() {
        Robolectric.setupContentProvider(StandInContactsProvider.class, ContactsContract.AUTHORITY);
        String[][] contacts = {{"Ann Lee", "555-0101"}, {"Bob Stone", "555-0102"}, {"Dana Fox", "555-0103"}};
        for (String[] contact : contacts) {
            ContentValues values = new ContentValues();
            values.put("display_name", contact[0]);
            // data1 is the column Phone.NUMBER names, and display_name the one Phone.DISPLAY_NAME
            // names.
            values.put("data1", contact[1]);
            RuntimeEnvironment.getApplication().getContentResolver()
                    .insert(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, values);
        }
    }

    @Test
    public void start() {
        registerContacts();
        // setup() takes the activity through create, start and resume, so the rows are filled and
        // the ad check has run before printing.
        CreateNotificationActivity activity = Robolectric.buildActivity(CreateNotificationActivity.class).setup().get();
        print(activity.findViewById(android.R.id.content), "");
    }

    private static void print(View view, String indent) {
        String id = view.getId() == View.NO_ID ? "" : " " + view.getResources().getResourceEntryName(view.getId());
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        String hint = view instanceof TextView && ((TextView) view).getHint() != null
                ? " hint \"" + ((TextView) view).getHint() + "\"" : "";
        // Both INVISIBLE and GONE print as hidden, e.g. the remove-ads button once ads are off.
        String shown = view.getVisibility() == View.VISIBLE ? "" : " (hidden)";
        // Choice rows print as one line with their child count instead of one line per choice.
        if (id.endsWith("_row")) {
            System.out.println(indent + view.getClass().getSimpleName() + id + ": " + ((ViewGroup) view).getChildCount() + " choices");
            return;
        }
        System.out.println(indent + view.getClass().getSimpleName() + id + text + hint + shown);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }
}
