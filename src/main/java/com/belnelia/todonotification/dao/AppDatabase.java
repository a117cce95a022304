/*
 * Room database base type whose single accessor yields the notification DAO.
 */
package com.belnelia.todonotification.dao;

import android.arch.persistence.room.RoomDatabase;

public abstract class AppDatabase extends RoomDatabase {
	public abstract NotificationDao notificationDao();
}
