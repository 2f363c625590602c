package smoke;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import static org.junit.Assert.*;
@RunWith(RobolectricTestRunner.class)
public class SmokeTest {
  public static class A extends AppCompatActivity {
    @Override protected void onCreate(Bundle b) { setTheme(com.beldarex.musiceditor.audioeditor.R.style.AppTheme); super.onCreate(b); setContentView(new RecyclerView(this)); }
  }
  @Test public void runs() {
    A a = Robolectric.buildActivity(A.class).setup().get();
    assertEquals("Music Editor", a.getString(com.beldarex.musiceditor.audioeditor.R.string.app_name));
  }
}
