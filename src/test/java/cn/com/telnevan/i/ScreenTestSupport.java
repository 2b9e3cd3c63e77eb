package cn.com.telnevan.i;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import cn.com.telnevan.i.login.LoginUtil;
import cn.com.telnevan.i.view.MenuTextView;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** What the screen tests share: finding shown text, clicking, signing in, waiting for the app's answers. */
final class ScreenTestSupport {

    /**
     * Only static helpers; the class is never instantiated.
     */
    private ScreenTestSupport() {
    }

    /** The next activity the given one started of this type (others are skipped); null when none. */
    static Intent startedActivity(Activity activity, Class<? extends Activity> target) {
        Intent intent;
        // Each call consumes started intents from the queue, so ones skipped here are gone for
        // later calls.
        while ((intent = shadowOf(activity).getNextStartedActivity()) != null) {
            // An implicit intent has no component and is skipped.
            if (intent.getComponent() != null && target.getName().equals(intent.getComponent().getClassName())) {
                return intent;
            }
        }
        return null;
    }

    /** Clicks the view, or the nearest parent that listens for clicks. */
    static void click(View view) {
        assertNotNull(view);
        // Text in list rows often has its listener on a container, so the climb goes up until it
        // finds one.
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    static TextView findText(Activity activity, String text) {
        return findText(activity.getWindow().getDecorView(), text);
    }

    /** The shown TextView with exactly this text; null when none. */
    static TextView findText(View view, String text) {
        if (!view.isShown()) {
            return null;
        }
        // An exact match with no trim, unlike PastPaperTest.shown.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = findText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Signs in with the server replacement's seeded account through the app's own LoginUtil. */
    static void signIn() {
        signIn("student01", "Study@2024");
    }

    static void signIn(String user, String password) {
        AtomicBoolean done = new AtomicBoolean();
        LoginUtil.login(user, password, true, new LoginUtil.LoginCallback() {
            @Override
            public void loginSuccess() {
                done.set(true);
            }

            @Override
            public void newUser() {
                // The seeded account must already exist; a new-user answer means the stub's data
                // is not what these tests expect.
                fail("seeded account taken as new");
            }

            @Override
            public void loginFailed() {
                fail("sign-in failed");
            }
        });
        waitFor(done::get);
    }

    static void idle() {
        // Advances the paused main looper by 20 ms and runs what falls due in that time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
    }

    /** Runs the main looper until the condition holds, for a few seconds at most. */
    static void waitFor(BooleanSupplier condition) {
        // At most 200 rounds of a 20 ms looper advance plus a 30 ms sleep: about 4 s of looper
        // time and at least 6 s of wall time. The sleep lets network threads deliver their
        // answers.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            idle();
            try {
                Thread.sleep(30);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        // Checked once more, so a condition met on the last round still passes.
        assertTrue("condition not reached in time", condition.getAsBoolean());
    }

    /**
     * Taps a toolbar menu action (MenuTextView): it runs when its ripple ends and drops a tap that
     * comes within 1.5 s (wall clock) of the last one it delivered, so this waits that out first.
     */
    static void tapMenu(Activity activity, int itemId) {
        try {
            // 1600 ms is a margin over the 1.5 s window.
            Thread.sleep(1600);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        MenuTextView menu = (MenuTextView) toolbar.getMenu().findItem(itemId).getActionView();
        long now = SystemClock.uptimeMillis();
        // DOWN and UP at the same time and point make a plain tap.
        menu.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 0, 0, 0));
        menu.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 0, 0, 0));
        // Two seconds of looper time let the ripple end so the action runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }
}
