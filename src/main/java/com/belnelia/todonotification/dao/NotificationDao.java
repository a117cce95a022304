/*
 * Contract for storing, finding, listing and deleting notification records, each keyed by its id.
 */
package com.belnelia.todonotification.dao;

import com.belnelia.todonotification.create_notification.NotificationObject;

import java.util.List;

public interface NotificationDao {

	long insert(NotificationObject notification);

	NotificationObject findById(long id);

	List<NotificationObject> getAll();

	void delete(NotificationObject notification);

}
