/*
 * Supplies the icon, colour and action lists behind the create screen's rows, the live target text
 * it observes, contact search and selection for the dialog, and saveNotification, called once on
 * save.
 */
package com.belnelia.todonotification.create_notification;

import android.arch.lifecycle.MutableLiveData;

import kotlin.Pair;

import java.util.ArrayList;

/**
 * What the create screen and the contacts dialog ask of their shared view model.
 */
public interface CreateNotificationViewModel {

	MutableLiveData<String> getTargetText();

	ArrayList<Pair<String, String>> searchContacts(String s);

	void setTarget(String s);

	void setContactNumber(String s);

	MutableLiveData<ArrayList<Pair<String, String>>> getContactSuggestions();

	void saveNotification(NotificationObject notificationObject);

	ArrayList<Integer> getColors();

	ArrayList<NotificationAction> getActions();

	ArrayList<Integer> getIcons();

	void setActionText(String s);
}
