package mmiz.human.onlyvpn;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The README's start command: starts the app twice (the second start has the config that the first
 * activated) and prints what the first screen shows. `mvn test` leaves it out (no Test in its name).
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() throws Exception {
        for (int run = 1; run <= 2; run++) {
            OnlyActivity activity = Run.start(new Intent()).get();
            ImageView gif = activity.getBinding().humanLayout.v;
            Run.waitFor(() -> gif.getDrawable() != null);
            System.out.println("== start " + run + ": " + activity.getNavController().getCurrentDestination().getLabel());
            print(activity.getWindow().getDecorView(), "");
        }
    }

    // Each shown view with an id of the app's, or an ad: its text, image or ad unit
    static void print(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        boolean own = view.getId() >>> 24 == 0x7f;
        if (own || view.getContentDescription() != null) {
            Object shows = view instanceof TextView ? "\"" + ((TextView) view).getText() + "\""
                    : view instanceof ImageView ? ((ImageView) view).getDrawable().getClass().getSimpleName()
                    : view.getContentDescription();
            String name = own ? view.getResources().getResourceEntryName(view.getId()) : "ad";
            System.out.println(indent + name + (shows == null ? "" : ": " + shows));
            indent += "  ";
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            print(((ViewGroup) view).getChildAt(i), indent);
        }
    }
}
