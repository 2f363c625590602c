package tmpprobe;

import static org.robolectric.Shadows.shadowOf;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import com.beldarex.musiceditor.audioeditor.activity.SelectAudio;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import java.time.Duration;
import app.gallery.GalleryFragment;
import app.media.adapter.AudioPagerAdapter;
import host.Device;

@RunWith(RobolectricTestRunner.class)
public class ProbeTest {
    @Test
    public void t() {
        long t0 = System.currentTimeMillis();
        Device.setUp();
        Device.tone("Music/a_tone.mp3", 3);
        Device.tone("Music/b_tone.m4a", 2);
        Device.video("Movies/clip.mp4", 2);
        System.out.println("setup " + (System.currentTimeMillis() - t0));
        for (int k = 0; k < 3; k++) {
            t0 = System.currentTimeMillis();
            Intent intent = new Intent().putExtra("PassValue", "TRIM_AUDIO");
            SelectAudio p = Robolectric.buildActivity(SelectAudio.class, intent).setup().get();
            System.out.println("build " + (System.currentTimeMillis() - t0));
            GalleryFragment g = (GalleryFragment) ((AudioPagerAdapter) p.viewPager.getAdapter()).fragments.get(0);
            int n = 0;
            while (g.progressBar.getVisibility() == View.VISIBLE) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)); n++; try { Thread.sleep(20); } catch (InterruptedException e) {} }
            System.out.println("loaded " + (System.currentTimeMillis() - t0) + " loops " + n + " items " + g.audioItems.size());
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            System.out.println("idle " + (System.currentTimeMillis() - t0));
            for (app.model.AudioItem it : g.audioItems) System.out.println("item " + it.path);
            t0 = System.currentTimeMillis();
            android.database.Cursor c = p.getContentResolver().query(android.provider.MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, null, null, null, null);
            System.out.println("query " + (System.currentTimeMillis() - t0) + " rows " + c.getCount());
        }
    }
}
