/*
 * Starts the app twice in one run and prints, for each start, the label of the current navigation
 * destination, then a depth-first walk of the views. Since Run.serve is never called, both starts
 * use whatever the config property and ConfigClient already hold. print writes a TextView's text,
 * an ImageView's id name with its drawable's class, and any other view's content description,
 * which AdHelper.banner sets to the ad unit.
 */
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
 * The README's start command, not a test: starts the app twice (the second start has the config that
 * the first one activated) and prints what the first screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() throws Exception {
        for (int run = 1; run <= 2; run++) {
            OnlyActivity activity = Run.start(new Intent()).get();
            // Waits for the header image, which loads on another thread; the result is ignored, so
            // a slow load still prints, with that image's state at the moment.
            Run.waitFor(() -> activity.getBinding().humanLayout.ggml.getDrawable() != null);
            System.out.println("== start " + run + ": " + activity.getNavController().getCurrentDestination().getLabel());
            print(activity.getWindow().getDecorView());
        }
    }

    // The texts, images and ads that show
    static void print(View view) {
        if (view instanceof TextView) {
            System.out.println(((TextView) view).getText());
        } else if (view instanceof ImageView) {
            System.out.println(view.getResources().getResourceEntryName(view.getId()) + ": "
                    + ((ImageView) view).getDrawable().getClass().getSimpleName());
        } else if (view.getContentDescription() != null) {
            System.out.println("ad " + view.getContentDescription());
        }
        // Only children that are shown are visited, so hidden subtrees print nothing.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (((ViewGroup) view).getChildAt(i).isShown()) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
