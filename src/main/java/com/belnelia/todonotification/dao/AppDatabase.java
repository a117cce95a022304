package com.belnelia.todonotification.dao;

import android.arch.b.b.f;

/**
 * Abstract database; AppDatabase_Impl supplies the notificationDao implementation.
 */
public abstract class AppDatabase extends f {
	public abstract NotificationDao notificationDao();
}
