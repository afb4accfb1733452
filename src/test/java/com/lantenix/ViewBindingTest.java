/*
 * Inflates every layout listed in SCREENS under the app theme and binds a bare instance of the
 * paired class to it through ButterKnife.bind, so one test walks all screens and stops at the
 * first that fails. Targets come from Unsafe.allocateInstance, so no constructor or lifecycle code
 * runs and only the bound fields get filled.
 */
package com.lantenix;

import static org.junit.Assert.assertNotSame;

import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import sun.misc.Unsafe;

/** Every screen's layout inflates, and its checked-in _ViewBinding finds each view it binds. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ViewBindingTest {

  /**
   * Each row pairs a class name relative to com.lantenix, with $ separating nested classes as
   * Class.forName needs, with the layout its binding is checked against; a misspelled name fails
   * the test with ClassNotFoundException.
   */
  private static final Object[][] SCREENS = {
      {"activity.AddGroupChatActivity", R.layout.activity_add_group_chat},
      {"activity.ChatGroupActivity", R.layout.activity_chat_group},
      {"activity.BaseChatActivity$MessageHolder", R.layout.item_message},
      {"activity.CreateGroupActivity", R.layout.activity_config_group_dummy},
      {"activity.ChangePasswordChatActivity", R.layout.activity_change_password_chat},
      {"activity.ChatActivity", R.layout.activity_chat},
      {"activity.ChatActivity$MessageAdapter$MessageHolder", R.layout.list_item_message},
      {"activity.CopyrightActivity", R.layout.about},
      {"activity.FriendProfileActivity", R.layout.activity_friend_profile},
      {"activity.LoginActivity", R.layout.activity_login},
      {"activity.MyProfileActivity", R.layout.activity_profile},
      {"activity.RegisterActivity", R.layout.activiy_register},
      {"activity.ResetPasswordChatActivity", R.layout.activity_reset_password_chat},
      {"activity.SearchContactActivity", R.layout.search_contact_activity},
      {"activity.SettingActivity", R.layout.setting_activity},
      {"fragments.ContactFragment", R.layout.contact_fragment},
      {"fragments.FavouriteFragment", R.layout.frafavorite},
      {"fragments.MessageFragment", R.layout.fragment_message},
      {"fragments.SettingFragment", R.layout.frasetting},
  };

  @Test
  public void eachLayoutBindsThroughItsViewBinding() throws Exception {
    // Unsafe is reached through its private theUnsafe field because its public getter rejects
    // callers outside the boot class path.
    Field field = Unsafe.class.getDeclaredField("theUnsafe");
    field.setAccessible(true);
    Unsafe unsafe = (Unsafe) field.get(null);
    // The theme wrapper lets the theme attributes that the layouts use resolve during inflation.
    LayoutInflater inflater = LayoutInflater.from(new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme));
    for (Object[] screen : SCREENS) {
      // The throwaway FrameLayout parent lets the root's XML layout parameters be resolved, while
      // attachToRoot false keeps the view unattached.
      View root = inflater.inflate((Integer) screen[1], new FrameLayout(inflater.getContext()), false);
      // The target is only a holder of fields here; the screen itself is not started.
      Object target = unsafe.allocateInstance(Class.forName("com.lantenix." + screen[0]));
      // A missing id or a view of the wrong class throws; a class without a binding gets EMPTY.
      assertNotSame((String) screen[0], Unbinder.EMPTY, ButterKnife.bind(target, root));
    }
  }
}
