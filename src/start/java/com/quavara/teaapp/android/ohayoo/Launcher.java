/*
 * Runs the app interactively as a single Robolectric test started from main. It sets a random
 * device id, opens the launcher activity, then reads commands line by line. After each command it
 * settles the main looper and prints what changed. It keeps its own stack of activity controllers
 * in place of Android's task: started intents open on top, and a finishing screen is torn down
 * with the one beneath resumed. Dialogs, toasts, bridge log lines and permission requests that
 * were already handled are remembered, so each is printed or answered once.
 */
package com.quavara.teaapp.android.ohayoo;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import org.egret.egretnativeandroid.EgretNativeAndroid;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

/**
 * Runs the app in Robolectric as Android would and drives it from standard input:
 * a JSON line is a message from the game's JS, "tap TEXT" taps a button on the top dialog or
 * screen, "allow" or "deny" answers the pending permission request. It prints each new screen,
 * dialog and toast, and every message the app sends to the game's JS.
 */
@RunWith(RobolectricTestRunner.class)
public class Launcher {
    /**
     * Activity stack, bottom first. top() is the last entry and the only resumed one.
     */
    private final List<ActivityController<? extends Activity>> screens = new ArrayList<>();
    /**
     * Dialogs already printed. ShadowDialog keeps listing every dialog ever shown, so without this
     * set each settle would print them again.
     */
    private final Set<Dialog> seenDialogs = new HashSet<>();
    /**
     * Requests already answered. getLastRequestedPermission keeps returning the last request, so
     * this stops one request being answered twice.
     */
    private final Set<Object> answeredRequests = new HashSet<>();
    /**
     * Number of bridge log lines and toasts already printed. Only entries past these counts are
     * new.
     */
    private int seenJsLogs;
    private int seenToasts;

    /**
     * Runs the class through JUnit so the Robolectric runner sets up the Android environment.
     * Failures go to stderr, and the exit code is 0 only when the run succeeds.
     */
    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(Launcher.class);
        result.getFailures().forEach(f -> System.err.println(f.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // A fresh 16-character ANDROID_ID on each run: a UUID with its dashes removed, cut to its
        // first 16 characters.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID,
                UUID.randomUUID().toString().replace("-", "").substring(0, 16));
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The launcher activity goes through open() too, so it sits at the bottom of the stack
        // like any later screen.
        open(launch);
        settle();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        String line;
        while ((line = in.readLine()) != null) {
            line = line.trim();
            if (line.isEmpty()) {
                continue;
            }
            System.out.println("> " + line);
            if (line.startsWith("{")) {
                // A line starting with "{" goes to the bridge as if the game's JS had called
                // sendToNative. A false result is reported as no bridge registered.
                if (!EgretNativeAndroid.jsCall("sendToNative", line)) {
                    System.out.println("[no bridge registered]");
                }
            } else if (line.startsWith("tap ")) {
                // The text after "tap " is trimmed, so "tap  OK " taps a view labelled "OK".
                tap(line.substring(4).trim());
            } else if (line.equals("allow") || line.equals("deny")) {
                answerPermissions(line.equals("allow"));
            } else {
                System.out.println("[unknown command] use a JSON line, tap TEXT, allow or deny");
            }
            // Settles after every command, unknown ones included, so a command's effects print
            // before the next line is read.
            settle();
        }
    }

    private void open(Intent intent) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The system permission dialog has no screen here. The request is only printed, and it
        // stays pending until an allow or deny line answers it.
        if (PackageManager.ACTION_REQUEST_PERMISSIONS.equals(intent.getAction())) {
            System.out.println("[permission request] " + String.join(", ",
                    intent.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES)) + " (allow or deny)");
            return;
        }
        // Intents with no matching activity or no explicit component, such as a browser view
        // intent, are only printed.
        if (app.getPackageManager().resolveActivity(intent, 0) == null || intent.getComponent() == null) {
            System.out.println("[opened outside the app] " + intent);
            return;
        }
        if (!screens.isEmpty()) {
            // The old top is paused and stopped, as when a new activity covers it.
            top().pause().stop();
        }
        @SuppressWarnings("unchecked")
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        System.out.println("[screen] " + cls.getSimpleName());
        // setup() runs create, start, resume and the first layout, so the new screen is resumed on
        // top.
        screens.add(Robolectric.buildActivity(cls, intent).setup());
    }

    private ActivityController<? extends Activity> top() {
        return screens.get(screens.size() - 1);
    }

    /** Runs the main looper, delayed tasks included, and opens what the app starts, until all is still. */
    private void settle() throws Exception {
        // Loops because each step can trigger the other: opening or closing screens posts looper
        // tasks, and those tasks can start or finish more screens. It stops only after a pass that
        // changes nothing.
        boolean changed = true;
        while (changed) {
            changed = false;
            shadowOf(Looper.getMainLooper()).runToEndOfTasks();
            Intent next;
            while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
                open(next);
                changed = true;
            }
            // Walks from the top down, so removing an entry does not shift the indexes still to be
            // visited.
            for (int i = screens.size() - 1; i >= 0; i--) {
                if (screens.get(i).get().isFinishing()) {
                    System.out.println("[closed] " + screens.get(i).get().getClass().getSimpleName());
                    // Only closing the top uncovers another screen. A finished screen lower in the
                    // stack is removed without resuming anything.
                    boolean wasTop = i == screens.size() - 1;
                    screens.remove(i).pause().stop().destroy();
                    if (wasTop && !screens.isEmpty()) {
                        top().restart().resume();
                    }
                    changed = true;
                }
            }
        }
        // Prints once everything is still, so the output shows the settled state.
        printChanges();
    }

    private void printChanges() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            // Set.add returns false for a dialog already seen. Dialogs that are not AlertDialogs
            // are recorded but never printed.
            if (seenDialogs.add(dialog) && dialog instanceof AlertDialog) {
                AlertDialog alert = (AlertDialog) dialog;
                System.out.println("[dialog] " + shadowOf(alert).getTitle());
                System.out.println("  " + shadowOf(alert).getMessage());
                StringBuilder buttons = new StringBuilder("  buttons:");
                // Lists the positive, negative and neutral buttons in that order, skipping any
                // that are absent, hidden or have no text.
                for (int which : new int[]{AlertDialog.BUTTON_POSITIVE, AlertDialog.BUTTON_NEGATIVE, AlertDialog.BUTTON_NEUTRAL}) {
                    Button b = alert.getButton(which);
                    if (b != null && b.getVisibility() == View.VISIBLE && b.getText().length() > 0) {
                        buttons.append(" [").append(b.getText()).append(']');
                    }
                }
                System.out.println(buttons);
            }
        }
        // Only the latest toast's text is printed, so if two toasts appear in one settle, the
        // first is not shown.
        if (ShadowToast.shownToastCount() > seenToasts) {
            seenToasts = ShadowToast.shownToastCount();
            System.out.println("[toast] " + ShadowToast.getTextOfLatestToast());
        }
        // Prints every log line under the bridge's tag, prefix included, starting from where the
        // previous print stopped.
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag(EgretNativeAndroid.TAG);
        for (; seenJsLogs < logs.size(); seenJsLogs++) {
            System.out.println("[to game] " + logs.get(seenJsLogs).msg);
        }
    }

    private void tap(String text) {
        // Tries dialogs from the newest one down, then the top screen, and clicks the first view
        // whose text matches exactly.
        for (int i = ShadowDialog.getShownDialogs().size() - 1; i >= 0; i--) {
            Dialog dialog = ShadowDialog.getShownDialogs().get(i);
            // ShadowDialog also lists dismissed dialogs, so only dialogs still showing that have a
            // window are searched.
            if (dialog.isShowing() && dialog.getWindow() != null && click(dialog.getWindow().getDecorView(), text)) {
                return;
            }
        }
        if (!screens.isEmpty() && click(top().get().getWindow().getDecorView(), text)) {
            return;
        }
        System.out.println("[no button] " + text);
    }

    /**
     * Depth-first search of the view tree. A TextView, which includes Button, matches only when
     * shown and when its whole text equals the label, so "OK" does not match "OK!". A matching
     * view whose performClick returns false lets the search go on to later views.
     */
    private boolean click(View view, String text) {
        if (view instanceof TextView && view.isShown() && text.contentEquals(((TextView) view).getText())) {
            return view.performClick();
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (click(group.getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Answers the most recent unanswered request, looking from the top screen down, with every
     * permission granted or every one denied. On allow, the permissions are also granted on the
     * application's shadow, so later permission checks see them. The result goes straight to the
     * activity's onRequestPermissionsResult. A FragmentActivity routes it by request code to the
     * fragment that asked.
     */
    private void answerPermissions(boolean allow) {
        for (int i = screens.size() - 1; i >= 0; i--) {
            Activity activity = screens.get(i).get();
            ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
            // Skips screens with no request, and screens whose last request was already answered,
            // so a second "allow" finds nothing pending.
            if (request == null || !answeredRequests.add(request)) {
                continue;
            }
            int[] results = new int[request.requestedPermissions.length];
            for (int j = 0; j < results.length; j++) {
                results[j] = allow ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED;
            }
            if (allow) {
                shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
            }
            activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
            return;
        }
        System.out.println("[no permission request pending]");
    }
}
