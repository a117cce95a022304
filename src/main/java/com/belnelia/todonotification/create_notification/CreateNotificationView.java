/*
 * Backs the notification-creation screen: it queries device phone contacts by name, holds the
 * contact picked in the dialog, and saves notifications to Room before passing each one with its
 * new row id to NotificationHelperKt.showNotification. Two LiveData fields carry state to
 * observers, one for the chosen contact text and one for search results. The picked name and
 * number stay in plain fields until saveNotification copies them into the object being stored. It
 * also supplies fixed lists of color and icon resource ids and of action entries.
 */
package com.belnelia.todonotification.create_notification;

import android.annotation.SuppressLint;
import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.ViewModel;
import android.arch.persistence.room.Room;
import android.database.Cursor;
import android.provider.ContactsContract;

import com.belnelia.todonotification.R;
import com.belnelia.todonotification.application.MyApp;
import com.belnelia.todonotification.dao.AppDatabase;
import com.belnelia.todonotification.iab.NotificationHelperKt;
import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;

public final class CreateNotificationView extends ViewModel implements CreateNotificationViewModel {
    private MutableLiveData<String> contactTextLive;
    private MutableLiveData<ArrayList<Pair<String, String>>> contactsLive;
    /**
     * Both start empty and are overwritten only by setActionText and setContactNumber; every saved
     * notification receives whatever values they hold at that moment.
     */
    private String contactName = "";
    private String contactNumber = "";

    public CreateNotificationView() {
        contactTextLive = new MutableLiveData<>();
        contactsLive = new MutableLiveData<>();
    }

    @Override
    public MutableLiveData<String> getTargetText() {
        return contactTextLive;
    }

    @Override
    public ArrayList<Pair<String, String>> searchContacts(String s) {

        Intrinsics.checkParameterIsNotNull(s, "s");
        ArrayList<Pair<String, String>> arrayList = new ArrayList<>();
        // The term is wrapped in % wildcards, so "ann" matches "Joanna". Rows come back sorted by
        // display name, and because this URI lists phone entries, a contact with two numbers
        // yields two pairs.
        Cursor personsCursor = MyApp.holder.get().getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,
                "display_name LIKE ?", new String[]{"%" + s + "%"},
                "display_name ASC");
        while (personsCursor.moveToNext()) {
            String name = personsCursor.getString(personsCursor.getColumnIndex(
                    ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
            // For phone rows the data1 column holds the number, so each pair is (name, number).
            String phone = personsCursor.getString(personsCursor.getColumnIndex("data1"));
            arrayList.add(new Pair<>(name, phone));
        }
        personsCursor.close();

        // setValue must run on the main thread, which is where the dialog's callers invoke this
        // method.
        contactsLive.setValue(arrayList);
        return arrayList;
    }

    @Override
    public void setTarget(String s) {
        // Only updates the displayed text; unlike setActionText, it leaves contactName unchanged
        // for saving.
        Intrinsics.checkParameterIsNotNull(s, "s");
        contactTextLive.setValue(s);
    }

    @Override
    public void setContactNumber(String s) {
        Intrinsics.checkParameterIsNotNull(s, "s");
        contactNumber = s;
    }

    @Override
    public MutableLiveData<ArrayList<Pair<String, String>>> getContactSuggestions() {
        return contactsLive;
    }

    private long insertNotification(NotificationObject notificationObject) {
        notificationObject.setContactName(contactName);
        notificationObject.setContactNumber(contactNumber);
        // Each insert opens and closes its own database handle, and the DAO's insert result is
        // returned as the id.
        AppDatabase appDatabase = Room.databaseBuilder(MyApp.holder.get(), AppDatabase.class, "notifications_db").allowMainThreadQueries().build();
        long id = appDatabase.notificationDao().insert(notificationObject);
        appDatabase.close();
        return id;
    }


    @Override
    @SuppressLint("NewApi")
    public void saveNotification(NotificationObject notificationObject) {

        Intrinsics.checkParameterIsNotNull(notificationObject, "notificationObject");
        long index = insertNotification(notificationObject);
        // The broadcast receiver later calls the same helper with each stored item's getId().
        NotificationHelperKt.showNotification(index, notificationObject);

    }

    @Override
    public ArrayList<Integer> getColors() {
        // Builds a new list on every call, holding eleven color resource ids (not resolved color
        // values) in a fixed order.
        ArrayList<Integer> arrayList = new ArrayList<>();
        arrayList.add(R.color.colorOne);
        arrayList.add(R.color.colorTwo);
        arrayList.add(R.color.colorThree);
        arrayList.add(R.color.colorFour);
        arrayList.add(R.color.colorFive);
        arrayList.add(R.color.colorSix);
        arrayList.add(R.color.colorSeven);
        arrayList.add(R.color.colorEight);
        arrayList.add(R.color.colorNine);
        arrayList.add(R.color.colorTen);
        arrayList.add(R.color.colorEleven);

        return arrayList;
    }

    @Override
    public ArrayList<NotificationAction> getActions() {
        ArrayList<NotificationAction> arrayList = new ArrayList<>();
        // Five entries, each a key string paired with its drawable; the first stands for no
        // action.
        arrayList.add(new NotificationAction("action_no_action", R.drawable.no_action));
        arrayList.add(new NotificationAction("action_dial", R.drawable.action_call));
        arrayList.add(new NotificationAction("action_sms", R.drawable.action_text));
        arrayList.add(new NotificationAction("action_email", R.drawable.action_email));
        arrayList.add(new NotificationAction("action_navigation", R.drawable.action_navigation));
        return arrayList;
    }

    @Override
    public ArrayList<Integer> getIcons() {
        ArrayList<Integer> arrayList = new ArrayList<>();
        arrayList.add(R.drawable.alarm_clock);
        arrayList.add(R.drawable.phone);
        arrayList.add(R.drawable.airplane);
        arrayList.add(R.drawable.alarm_clock);
        arrayList.add(R.drawable.bike);
        arrayList.add(R.drawable.buy);
        arrayList.add(R.drawable.car);
        arrayList.add(R.drawable.credit_card);
        arrayList.add(R.drawable.giftcard);
        arrayList.add(R.drawable.money);
        arrayList.add(R.drawable.run);
        arrayList.add(R.drawable.shopping_cart);

        return arrayList;
    }

    @Override
    public void setActionText(String s) {
        Intrinsics.checkParameterIsNotNull(s, "s");
        contactName = s;
        contactTextLive.setValue(s);
    }
}
