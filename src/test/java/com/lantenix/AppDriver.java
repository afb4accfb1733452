package com.lantenix;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.firebase.auth.FirebaseAuth;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import unnamed.AccountStore;
import unnamed.ChatRepository;
import unnamed.LocalDatabase;

/** Drives the app as a user does: starts screens, types, taps, follows the screen that opens. */
public final class AppDriver {

  private AppDriver() {
  }

  /** A fresh device and backend: no accounts, an empty database and local store. */
  public static void reset() {
    LocalDatabase.reset();
    AccountStore.reset();
    FirebaseAuth.reset();
    ChatRepository.deleteAll();
    screens.clear();
  }

  private static final List<ActivityController<? extends Activity>> screens = new ArrayList<>();

  public static void idle() {
    for (int i = 0; i < 5; i++) {
      shadowOf(Looper.getMainLooper()).idle();
    }
  }

  /** Waits, as a user does, up to the given seconds of sleep, for work off the main thread. */
  public static void waitFor(BooleanSupplier done, int seconds) throws InterruptedException {
    for (int i = 0; i < seconds * 40 && !done.getAsBoolean(); i++) {
      Thread.sleep(25);
      idle();
    }
    assertTrue("timed out", done.getAsBoolean());
  }

  public static <T extends Activity> T start(Class<T> screen) {
    return show(Robolectric.buildActivity(screen));
  }

  public static <T extends Activity> T start(Class<T> screen, Intent intent) {
    return show(Robolectric.buildActivity(screen, intent));
  }

  /** Shows a screen, after the system has destroyed the screens that finished. */
  private static <T extends Activity> T show(ActivityController<T> controller) {
    closeFinished();
    screens.add(controller);
    controller.setup();
    idle();
    return controller.get();
  }

  /** The system pauses, stops and destroys the screens that finished. */
  public static void closeFinished() {
    for (ActivityController<? extends Activity> shown : new ArrayList<>(screens)) {
      if (shown.get().isFinishing()) {
        shown.pause().stop().destroy();
        screens.remove(shown);
      }
    }
  }

  /** Launches the app from its launcher screen and returns the screen it leads to. */
  public static Activity startApp() {
    start(com.lantenix.activity.SplashActivity.class);
    return next();
  }

  /** Whether the app opened a screen since the last one was followed. */
  public static boolean opened() {
    return shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null;
  }

  /** The screen the app opened last, started as the system would start it. */
  public static Activity next() {
    Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    assertNotNull("no screen was opened", intent);
    Intent later;
    while ((later = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
      intent = later;
    }
    try {
      Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
      return show(Robolectric.buildActivity(screen, intent));
    } catch (ClassNotFoundException e) {
      throw new AssertionError(e);
    }
  }

  /** Runs the service the app started last, as the system would start it. */
  public static android.app.Service startedService() {
    Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
    assertNotNull("no service was started", intent);
    try {
      Class<? extends android.app.Service> service = Class.forName(intent.getComponent().getClassName())
          .asSubclass(android.app.Service.class);
      return Robolectric.buildService(service, intent).create().startCommand(0, 1).get();
    } catch (ClassNotFoundException e) {
      throw new AssertionError(e);
    }
  }

  public static void type(Activity screen, int id, String text) {
    ((TextView) screen.findViewById(id)).setText(text);
  }

  public static void tap(Activity screen, int id) {
    screen.findViewById(id).performClick();
    idle();
  }

  /** The message of the dialog shown last, or null when none is showing. */
  public static String dialogText() {
    Dialog dialog = ShadowDialog.getLatestDialog();
    if (dialog == null || !dialog.isShowing()) return null;
    TextView message = (TextView) dialog.findViewById(android.R.id.message);
    return message == null ? null : message.getText().toString();
  }

  /** Whether a progress dialog still shows (it blocks the screen). */
  public static boolean progressShowing() {
    for (Dialog dialog : ShadowDialog.getShownDialogs()) {
      if (dialog instanceof android.app.ProgressDialog && dialog.isShowing()) return true;
    }
    return false;
  }

  /** Taps a button (DialogInterface.BUTTON_POSITIVE, ...) of the dialog shown last. */
  public static void tapDialogButton(int which) {
    Dialog dialog = ShadowDialog.getLatestDialog();
    if (dialog instanceof android.support.v7.app.AlertDialog) {
      ((android.support.v7.app.AlertDialog) dialog).getButton(which).performClick();
    } else {
      ((android.app.AlertDialog) dialog).getButton(which).performClick();
    }
    idle();
  }

  /** Every text a user sees on the screen. */
  public static List<String> visibleTexts(Activity screen) {
    List<String> texts = new ArrayList<>();
    collect(screen.getWindow().getDecorView(), texts);
    return texts;
  }

  /** Every text a user sees in this view (a list row, a dialog). */
  public static List<String> visibleTexts(View root) {
    List<String> texts = new ArrayList<>();
    collect(root, texts);
    return texts;
  }

  /** The row or button showing this text on the screen: the nearest clickable view that holds it. */
  public static View viewWithText(Activity screen, String text) {
    View view = find(screen.getWindow().getDecorView(), text);
    assertNotNull("nothing shows " + text, view);
    while (!view.isClickable() && view.getParent() instanceof View) view = (View) view.getParent();
    return view;
  }

  private static View find(View view, String text) {
    if (!view.isShown()) return null;
    if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) return view;
    for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
      View found = find(((ViewGroup) view).getChildAt(i), text);
      if (found != null) return found;
    }
    return null;
  }

  private static void collect(View view, List<String> texts) {
    if (!view.isShown()) return;
    if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
      texts.add(((TextView) view).getText().toString());
    }
    if (view instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
        collect(((ViewGroup) view).getChildAt(i), texts);
      }
    }
  }
}
