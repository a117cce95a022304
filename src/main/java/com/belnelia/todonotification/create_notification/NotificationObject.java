/*
 * Holds one notification as a mutable record: message text, icon and color resource ids, an action
 * name with its own icon resource id, a contact name and number, and a numeric id. The DAO stores
 * each instance as one row of notification_table and reads it back through the no-argument
 * constructor and the setters. An id of 0 marks an object that has not been stored yet, because
 * the insert query turns 0 into a fresh key.
 */
package com.belnelia.todonotification.create_notification;

import com.belnelia.todonotification.R;

public final class NotificationObject {

	private
	String msg;

	private int chosenIcon;

	private int chosenColor;

	private String chosenAction;

	private int chosenActionIcon;

	private
	String contactName;

	private
	String contactNumber;

	/**
	 * Row key; stays 0 until setId is called or the object is read back from the table, and insert
	 * treats 0 as asking for a new key.
	 */
	private long id;

	public NotificationObject(String msg,
							  int chosenIcon,
							  int chosenColor,
							  String chosenAction,
							  int chosenActionIcon,
							  String contactName,
							  String contactNumber,
							  long id) {
		this.msg = msg;
		this.chosenIcon = chosenIcon;
		this.chosenColor = chosenColor;
		this.chosenAction = chosenAction;
		this.chosenActionIcon = chosenActionIcon;
		this.contactName = contactName;
		this.contactNumber = contactNumber;
		this.id = id;
	}

	/**
	 * Every string default is non-null, which the table's NOT NULL text columns require for an
	 * insert to succeed; the id of 0 marks the object as new.
	 */
	public NotificationObject() {
		this("",
				R.drawable.alarm_clock,
				R.color.colorOne,
				"action_no_action",
				R.drawable.no_action,
				"",
				"",
				0
		);
	}

	public String getMsg() {
		return msg;
	}

	public void setChosenIcon(int chosenIcon) {
		this.chosenIcon = chosenIcon;
	}

	public void setId(long id) {
		this.id = id;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public int getChosenIcon() {
		return chosenIcon;
	}

	public void setChosenColor(int chosenColor) {
		this.chosenColor = chosenColor;
	}

	public void setChosenAction(String chosenAction) {
		this.chosenAction = chosenAction;
	}

	public int getChosenColor() {
		return chosenColor;
	}

	public void setChosenActionIcon(int chosenActionIcon) {
		this.chosenActionIcon = chosenActionIcon;
	}

	public void setContactName(String contactName) {
		this.contactName = contactName;
	}

	public String getChosenAction() {
		return chosenAction;
	}

	public void setContactNumber(String contactNumber) {
		this.contactNumber = contactNumber;
	}

	public int getChosenActionIcon() {
		return chosenActionIcon;
	}

	public String getContactName() {
		return contactName;
	}

	public String getContactNumber() {
		return contactNumber;
	}

	public long getId() {
		return id;
	}

	/**
	 * Compares all eight fields, id included, so an unsaved object with id 0 does not equal the
	 * same data read back with its assigned id; two null strings count as equal.
	 */
	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (!(o instanceof NotificationObject)) return false;

		NotificationObject that = (NotificationObject) o;

		if (chosenIcon != that.chosenIcon) return false;
		if (chosenColor != that.chosenColor) return false;
		if (chosenActionIcon != that.chosenActionIcon) return false;
		if (id != that.id) return false;
		if (msg != null ? !msg.equals(that.msg) : that.msg != null)
			return false;
		if (chosenAction != null ? !chosenAction.equals(that.chosenAction) : that.chosenAction != null)
			return false;
		if (contactName != null ? !contactName.equals(that.contactName) : that.contactName != null)
			return false;
		return contactNumber != null ? contactNumber.equals(that.contactNumber) : that.contactNumber == null;
	}

	/**
	 * Combines the same eight fields as equals, using multiplier 31; since every field is mutable,
	 * changing one after the object is placed in a hash-based collection makes it unfindable
	 * there.
	 */
	@Override
	public int hashCode() {
		int result = msg != null ? msg.hashCode() : 0;
		result = 31 * result + chosenIcon;
		result = 31 * result + chosenColor;
		result = 31 * result + (chosenAction != null ? chosenAction.hashCode() : 0);
		result = 31 * result + chosenActionIcon;
		result = 31 * result + (contactName != null ? contactName.hashCode() : 0);
		result = 31 * result + (contactNumber != null ? contactNumber.hashCode() : 0);
		// Folds the 64-bit id into an int: id 1 gives 1, and id 4294967296 (high word 1, low word
		// 0) also gives 1.
		result = 31 * result + (int) (id ^ (id >>> 32));
		return result;
	}

	@Override
	public String toString() {
		return "NotificationObject(" +
				"msg=" + msg +
				", chosenIcon=" + chosenIcon +
				", chosenColor=" + chosenColor +
				", chosenAction=" + chosenAction +
				", chosenActionIcon=" + chosenActionIcon +
				", contactName=" + contactName +
				", contactNumber=" + contactNumber +
				", id=" + id +
				")";
	}
}
