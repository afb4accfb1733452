package unnamed;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UserSessionTest {

  @Test
  public void loginFlagIsSharedByEverySession() {
    Context context = RuntimeEnvironment.getApplication();
    assertFalse(new UserSession(context).isLoggedIn());
    new UserSession(context).setLoggedIn(true);
    assertTrue(new UserSession(context).isLoggedIn());
    new UserSession(context).setLoggedIn(false);
    assertFalse(new UserSession(context).isLoggedIn());
  }
}
