/*
 * Checks where InitActivity goes after its two-second delay and which Contans.userRole it sets,
 * with and without a saved login in MyApplication.spUtils.
 */
package com.alsavo.telemarket;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.alsavo.telemarket.activity.InitActivity;
import com.alsavo.telemarket.activity.LoginActivity;
import com.alsavo.telemarket.activity.MainActivity;
import com.alsavo.telemarket.utils.Contans;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Before
    public void setUp() throws Exception {
        Backend.start();
    }

    @Test
    public void opensLoginWithoutSavedProfile() {
        // Robolectric builds the screen directly here rather than through Backend.build.
        InitActivity init = Robolectric.buildActivity(InitActivity.class).setup().get();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        Intent next = shadowOf(init).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // With no saved profile the role is 3.
        assertEquals(3, Contans.userRole);
        // LoginActivity is set up from that Intent with no assertion, so the test fails only if
        // setting it up throws.
        Robolectric.buildActivity(LoginActivity.class, next).setup();
    }

    @Test
    public void opensMainWithSavedLogin() {
        // A saved login with role "1" stored as a string gives role 1.
        MyApplication.spUtils.putBoolean("isLogin", true);
        MyApplication.spUtils.putString("userRole", "1");
        InitActivity init = Robolectric.buildActivity(InitActivity.class).setup().get();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals(MainActivity.class.getName(), shadowOf(init).getNextStartedActivity().getComponent().getClassName());
        assertEquals(1, Contans.userRole);
    }
}
