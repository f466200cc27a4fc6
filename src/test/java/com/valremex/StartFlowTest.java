/*
 * Tests the start-up path: onboarding shows once and leads to login, a later launch after sign-in
 * leads straight to MainActivity, and login validates its fields and stores the user. They also
 * check how MainApplication.init picks the font and language. Navigation is observed through
 * intents queued on Robolectric shadows. Stored preferences carry over between launches within a
 * test, and the onboarding test depends on that.
 */
package com.valremex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Typeface;

import com.valremex.activity.LoginActivity;
import com.valremex.activity.MainActivity;
import com.valremex.activity.OnBoardingActivity;
import com.valremex.host.StartApp;
import com.valremex.utilities.FontFactory;
import com.valremex.utilities.FontsOverride;
import com.valremex.utilities.MainApplication;
import com.valremex.utilities.TAGS;

import java.util.Locale;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class StartFlowTest extends AppTestBase {

    /**
     * Pops the next started intent and returns its target class name, or null when nothing was
     * started. Because the intent is consumed, the next call sees only newer ones.
     */
    private String next(android.app.Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return intent == null ? null : intent.getComponent().getClassName();
    }

    @Test
    public void onboardingShowsOnceThenSignInThenHome() {
        OnBoardingActivity first = launch(OnBoardingActivity.class, null);
        assertTrue(StartApp.texts(first.getWindow().getDecorView()).contains("Add Your Devices"));
        first.findViewById(R.id.start).performClick();
        assertEquals(LoginActivity.class.getName(), next(first));

        // The second launch must finish at once and forward to login without a click, which shows
        // that the first run stored that onboarding was seen.
        OnBoardingActivity again = launch(OnBoardingActivity.class, null);
        assertTrue(again.isFinishing());
        assertEquals(LoginActivity.class.getName(), next(again));

        signIn();
        // After signIn, the same launch must skip login and go to MainActivity.
        assertEquals(MainActivity.class.getName(), next(launch(OnBoardingActivity.class, null)));
    }

    @Test
    public void signInStoresTheUserAndOpensHome() {
        LoginActivity login = launch(LoginActivity.class, null);
        type(login.getWindow().getDecorView(), R.id.user_name, "demo");
        type(login.getWindow().getDecorView(), R.id.password, "demo123");
        login.findViewById(R.id.login).performClick();
        // Login finishes only after its request completes, so the test waits before reading the
        // started intent.
        waitFor("home", () -> login.isFinishing());
        assertEquals(MainActivity.class.getName(), next(login));
        // The stored user must be JSON whose UserName field is exactly demo.
        assertTrue(MainApplication.preferenceManager.getString(TAGS.USER, "").contains("\"UserName\":\"demo\""));
    }

    @Test
    public void signInRefusesEmptyFieldsAndWrongPassword() {
        LoginActivity login = launch(LoginActivity.class, null);
        // The three clicks check validation in order: an empty name first, then an empty password,
        // then a wrong password.
        login.findViewById(R.id.login).performClick();
        waitForToast("Please enter your user name");
        type(login.getWindow().getDecorView(), R.id.user_name, "demo");
        login.findViewById(R.id.login).performClick();
        waitForToast("Please enter your password");
        type(login.getWindow().getDecorView(), R.id.password, "wrong");
        login.findViewById(R.id.login).performClick();
        waitForToast("Invalid user name or password");
        // A refused sign-in keeps the activity open, stores no user (the "" default marks absence)
        // and starts nothing.
        assertFalse(login.isFinishing());
        assertEquals("", MainApplication.preferenceManager.getString(TAGS.USER, ""));
        assertNull(next(login));
    }

    @Test
    public void startUpSetsTheFontAndTheLanguageArabicFromTheSystemOrTheStoredChoiceElseEnglish() {
        MainApplication app = (MainApplication) RuntimeEnvironment.getApplication();
        // assertSame checks identity, so the factory must return the Typeface.DEFAULT instance
        // itself.
        assertSame(FontFactory.getInstance(app).getFont(FontsOverride.DEFAULT_FONT), Typeface.DEFAULT);
        // Locale.setDefault changes state for the whole JVM, so the original is saved here and
        // restored in finally for the tests that follow.
        Locale system = Locale.getDefault();
        try {
            app.init();
            assertEquals("en", app.getResources().getConfiguration().locale.getLanguage());

            Locale.setDefault(new Locale("ar"));
            app.init();
            assertEquals("ar", app.getResources().getConfiguration().locale.getLanguage());

            // The system's Arabic is not stored as a choice, so an English system is English again.
            Locale.setDefault(Locale.ENGLISH);
            app.init();
            assertEquals("en", app.getResources().getConfiguration().locale.getLanguage());

            // A stored Arabic choice must win over the English system locale set just above.
            MainApplication.preferenceManager.addString(TAGS.LANG, TAGS.ARABIC);
            app.init();
            assertEquals("ar", app.getResources().getConfiguration().locale.getLanguage());
        } finally {
            Locale.setDefault(system);
        }
    }
}
