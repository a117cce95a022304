/*
 * Builds the create screen at run time: one tap-to-choose row each for icons, colours and actions
 * from the view model, all writing into one NotificationObject that the save button completes with
 * the message and hands to the view model before closing. Picking a dial or SMS action opens the
 * contacts dialog, whose pick comes back through the view model's target text, which the screen
 * observes. An ad-removal manager is set up in onCreate, gets activity results first and is
 * disposed in onDestroy, so it must exist before either of those runs.
 */
package com.belnelia.todonotification.create_notification;

import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belnelia.todonotification.R;
import com.belnelia.todonotification.billing.AdRemovalManager;
import com.belnelia.todonotification.custom_view.CircleView;
import com.belnelia.todonotification.iab.NotificationHelperKt;

/**
 * Launcher screen: the user writes a to-do, picks its icon, colour and action, and saves it.
 */
public final class CreateNotificationActivity extends FragmentActivity {

	/** Its defaults are the first item of each row. */
	private final NotificationObject notificationObject = new NotificationObject();

	private AdRemovalManager adRemovalManager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_create_notification);
		final CreateNotificationViewModel viewModel = ViewModelProviders.of(this).get(CreateNotificationView.class);

		LinearLayout iconRow = findViewById(R.id.icon_row);
		for (final int icon : viewModel.getIcons()) {
			ImageView view = new ImageView(this);
			view.setImageResource(icon);
			addChoice(iconRow, view, () -> notificationObject.setChosenIcon(icon));
		}

		LinearLayout colorRow = findViewById(R.id.color_row);
		for (final int color : viewModel.getColors()) {
			CircleView view = new CircleView(this);
			view.setColor(color);
			addChoice(colorRow, view, () -> notificationObject.setChosenColor(color));
		}

		LinearLayout actionRow = findViewById(R.id.action_row);
		for (final NotificationAction action : viewModel.getActions()) {
			TextView view = new TextView(this);
			view.setCompoundDrawablesWithIntrinsicBounds(0, action.getIcon(), 0, 0);
			// The action key is also looked up as a string resource name, e.g. action_dial gives
			// the id of R.string.action_dial, so every key needs a string of that name.
			view.setText(getResources().getIdentifier(action.getName(), "string", getPackageName()));
			addChoice(actionRow, view, () -> {
				notificationObject.setChosenAction(action.getName());
				notificationObject.setChosenActionIcon(action.getIcon());
				// Only these two keys need a contact; the dialog's tag, contacts, is what tests
				// find it by. Other actions clear any earlier target.
				if (action.getName().equals("action_dial") || action.getName().equals("action_sms")) {
					new ContactsDialogFragment().show(getSupportFragmentManager(), "contacts");
				} else {
					viewModel.setTarget("");
				}
			});
		}

		TextView targetTextView = findViewById(R.id.target_text_view);
		viewModel.getTargetText().observe(this, targetTextView::setText);

		final EditText messageEditText = findViewById(R.id.message_edit_text);
		findViewById(R.id.save_button).setOnClickListener(v -> {
			notificationObject.setMsg(messageEditText.getText().toString());
			viewModel.saveNotification(notificationObject);
			finish();
		});

		adRemovalManager = new AdRemovalManager(this);
		adRemovalManager.startSetup();
		Button removeAdsButton = findViewById(R.id.remove_ads_button);
		removeAdsButton.setOnClickListener(v -> adRemovalManager.launchPurchase());
		// Checked once here, so the button hides only when the screen is created after ads are
		// already off.
		if (NotificationHelperKt.areAdsDisabled()) {
			removeAdsButton.setVisibility(View.GONE);
		}
	}

	/** Adds a choice to a row; the first one starts chosen, and a tap chooses another. */
	private void addChoice(final LinearLayout row, View view, final Runnable onChosen) {
		// 56 dp in pixels, truncated by the cast: density 1.5 gives 84, density 2 gives 112.
		int size = (int) (56 * getResources().getDisplayMetrics().density);
		row.addView(view, new LinearLayout.LayoutParams(size, size));
		// Re-marking the first child after every add keeps it chosen and dims each new one to 0.3,
		// matching the object's defaults until a tap.
		showChosen(row, row.getChildAt(0));
		view.setOnClickListener(v -> {
			onChosen.run();
			showChosen(row, v);
		});
	}

	private static void showChosen(LinearLayout row, View chosen) {
		for (int i = 0; i < row.getChildCount(); i++) {
			View child = row.getChildAt(i);
			child.setSelected(child == chosen);
			child.setAlpha(child == chosen ? 1f : 0.3f);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (!adRemovalManager.handleActivityResult(requestCode, resultCode, data)) {
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		adRemovalManager.disposeHelper();
	}
}
