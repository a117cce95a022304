package com.belnelia.todonotification.billing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.view.View;

import com.belnelia.todonotification.R;
import com.belnelia.todonotification.create_notification.CreateNotificationActivity;
import com.belnelia.todonotification.iab.IabHelper;
import com.belnelia.todonotification.iab.NotificationHelperKt;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class AdRemovalManagerTest {

    /**
     * Builds a fresh screen each time because the button's visibility is set only in onCreate.
     */
    private static View removeAdsButton() {
        return Robolectric.buildActivity(CreateNotificationActivity.class).setup().get()
                .findViewById(R.id.remove_ads_button);
    }

    private static String pressAndReadAlert(View button) {
        button.performClick();
        return shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage().toString();
    }

    @Test
    public void removesAdsOnlyForAnOwnedPurchaseWithOurPayload() {
        // Unpaid, as the billing service answers by default.
        View button = removeAdsButton();
        assertEquals(View.VISIBLE, button.getVisibility());
        assertEquals("Error: Error purchasing: User cancelled.", pressAndReadAlert(button));
        assertFalse(NotificationHelperKt.areAdsDisabled());

        // Owned, but bought with another payload: refused.
        IabHelper.recordOwnedPurchase("to_do_notifications_remove_ads", "SOMEONE_ELSES_PAYLOAD");
        button = removeAdsButton();
        assertEquals(View.VISIBLE, button.getVisibility());
        assertEquals("Error: Error purchasing. Authenticity verification failed.", pressAndReadAlert(button));
        assertFalse(NotificationHelperKt.areAdsDisabled());

        // Owned with the payload the app sends: ads removed on the next screen.
        IabHelper.recordOwnedPurchase("to_do_notifications_remove_ads", "ANY_PAYLOAD_STRING");
        // No press is made here, so building the screen with the owned purchase is enough to turn
        // ads off.
        assertEquals(View.GONE, removeAdsButton().getVisibility());
        assertTrue(NotificationHelperKt.areAdsDisabled());
    }
}
