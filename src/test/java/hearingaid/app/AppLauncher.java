/*
 * One JUnit method drives the app rather than testing it. It builds and shows MainActivity, prints
 * the view tree with ids, text and bounds, and saves a picture. It then grants the microphone
 * permission, taps listen, reports which service was started and saves a second picture. Native
 * graphics mode makes the pictures contain really drawn pixels.
 */
package hearingaid.app;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * Not a test: starts the app under Robolectric, prints what its screen shows and writes a PNG of
 * it. Excluded from the normal test run; start it with: mvn test -Dtest=AppLauncher
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncher {

    @Test
    public void launch() throws Exception {
        // setup() runs create, start, resume and the visible step, so the views are laid out and
        // have sizes by the time of the first picture.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        System.out.println("== started " + activity.getComponentName().flattenToShortString());
        dump(activity.getWindow().getDecorView(), "");
        snapshot(activity, "target/launch-before.png");

        // Granted only after the first picture, so that picture shows the screen as it starts
        // without the permission.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        activity.findViewById(R.id.button_listen).performClick();
        // This pops the oldest service start recorded by the shadow application, or gives null
        // when none was made.
        Intent service = shadowOf(activity.getApplication()).getNextStartedService();
        System.out.println("== after clicking @id/button_listen: started service = "
                + (service == null ? null : service.getComponent().flattenToShortString()));
        snapshot(activity, "target/launch-after.png");
    }

    private static void dump(View v, String indent) {
        // Only ids in the app's own resource range are looked up. Framework ids and generated ids
        // print no name, because getResourceEntryName would fail on generated ids.
        String id = v.getId() == View.NO_ID || v.getId() < 0x7f000000 ? "" : " @id/" + v.getResources().getResourceEntryName(v.getId());
        String text = v instanceof TextView ? " \"" + ((TextView) v).getText() + "\"" : "";
        System.out.println(indent + v.getClass().getSimpleName() + id + text
                + " [" + v.getLeft() + "," + v.getTop() + " " + v.getWidth() + "x" + v.getHeight() + "]");
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                dump(g.getChildAt(i), indent + "  ");
            }
        }
    }

    private static void snapshot(MainActivity activity, String path) throws Exception {
        View decor = activity.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size; createBitmap throws on a width or
        // height of zero, so this relies on the layout done by setup().
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        File out = new File(path);
        // Creates target first so that writing the PNG does not fail when the folder is missing.
        out.getParentFile().mkdirs();
        try (OutputStream os = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
        }
        System.out.println("screenshot: " + out.getAbsolutePath());
    }
}
