package com.belnelia.todonotification;

/**
 * Resource ids that the views look up, taken from the generated R class.
 */
public final class Resources {

	public static final class ViewIds {
		public static final int contacts_recycler_view = R.id.contacts_recycler_view;
		public static final int contacts_edit_text = R.id.contacts_edit_text;
		public static final int contact_item_text_view = R.id.contact_item_text_view;
	}
}
