package com.valremex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.valremex.activity.LoginActivity;
import com.valremex.activity.MainActivity;
import com.valremex.activity.OnBoardingActivity;
import com.valremex.host.StartApp;

import org.junit.Test;
import org.robolectric.Robolectric;

public class StartFlowTest extends AppTestBase {

    @Test
    public void firstStartShowsOnboardingThenSignIn() {
        OnBoardingActivity activity = Robolectric.buildActivity(OnBoardingActivity.class).setup().get();
        assertTrue(StartApp.texts(activity.getWindow().getDecorView()).toString(),
                StartApp.texts(activity.getWindow().getDecorView()).contains("Add Your Devices"));
        activity.findViewById(R.id.start).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }
}
