package zzfb;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import com.google.android.gms.tasks.*;
import com.google.firebase.auth.FirebaseAuth;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TmpFbTaskTest {
  @Test public void activityScoped() {
    Activity a = Robolectric.buildActivity(Activity.class).setup().get();
    final boolean[] got = {false};
    FirebaseAuth.getInstance().b("x@y.zz", "123456").addOnCompleteListener(a, new OnCompleteListener<unnamed.AuthResult>() {
      public void onComplete(Task<unnamed.AuthResult> t) { got[0] = t.isSuccessful(); }});
    shadowOf(Looper.getMainLooper()).idle();
    assertTrue(got[0]);
  }
}
