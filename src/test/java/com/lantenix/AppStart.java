package com.lantenix;

import android.app.Activity;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The README's start command: runs the app in Robolectric from its launcher screen, with the chat
 * server, backend and push stand-ins, and prints the screen it reaches and the texts it shows.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

  @ClassRule public static ems.LocalChatServer server = new ems.LocalChatServer();

  @Test
  public void start() {
    Activity screen = AppDriver.startApp();
    System.out.println("Screen: " + screen.getLocalClassName());
    for (String text : AppDriver.visibleTexts(screen)) {
      System.out.println("  " + text);
    }
  }
}
