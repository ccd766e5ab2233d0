/*
 * Builds and resumes MainActivity under Robolectric with NewsServer as the HTTP proxy, polls for
 * home_item1_title for at most 20 seconds, then prints the visible texts and draws the decor view
 * into a PNG; on timeout it goes on with whatever the screen shows, and the server is stopped in
 * finally.
 */
package host;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.king.jinduoduo.MainActivity;
import com.king.jinduoduo.R;

import java.io.File;
import java.io.FileOutputStream;

import newsserver.NewsServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app as its host would, written for this project: Robolectric is the app's Android
 * host here. It runs the launcher activity with the news servers' stand-in reachable, waits for
 * the first page, prints the texts the screen shows and saves target/screenshot.png.
 * Run it with: mvn -B test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        NewsServer server = NewsServer.start();
        try {
            MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
            long end = System.currentTimeMillis() + 20000;
            while (activity.findViewById(R.id.home_item1_title) == null && System.currentTimeMillis() < end) {
                Thread.sleep(100);
                // Robolectric's main looper runs posted work only when idled, unlike a device,
                // where it runs by itself, so without this call the network callbacks that build
                // the first page would never run.
                shadowOf(Looper.getMainLooper()).idle();
            }
            View decor = activity.getWindow().getDecorView();
            printTexts(decor);
            Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
            decor.draw(new Canvas(bitmap));
            File file = new File("target/screenshot.png");
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("screenshot: " + file.getAbsolutePath());
        } finally {
            server.stop();
        }
    }

    /**
     * Prints the text of every TextView that is at least partly on the screen.
     */
    private static void printTexts(View view) {
        if (view instanceof TextView && view.getGlobalVisibleRect(new Rect())
                && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i));
            }
        }
    }
}
