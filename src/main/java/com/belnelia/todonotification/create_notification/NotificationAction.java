/*
 * Immutable key-and-icon pair; the create screen draws the icon above the key's string and copies
 * both onto the to-do when tapped.
 */
package com.belnelia.todonotification.create_notification;

/**
 * One action a to-do can offer: its key (the action_* name stored with the to-do) and its icon
 * resource id.
 */
public final class NotificationAction {

	private final String name;

	private final int icon;

	public NotificationAction(String name, int icon) {
		this.name = name;
		this.icon = icon;
	}

	public String getName() {
		return name;
	}

	public int getIcon() {
		return icon;
	}
}
