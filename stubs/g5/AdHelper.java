package g5;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;

/**
 * Stand-in for the ads SDK. No ad server is reachable here, so every ad is blank: a full-screen
 * ad opens a screen of its own (AdActivity) that closes itself, and a banner is a plain grey view.
 */
public final class AdHelper {
    static AdHelper onScreen;
    final Runnable onDismissed;

    AdHelper(Runnable onDismissed) {
        this.onDismissed = onDismissed;
    }

    // The full-screen ad of this unit, or null when nothing fills (no unit)
    public static AdHelper load(String unitId, Runnable onDismissed) {
        return unitId.isEmpty() ? null : new AdHelper(onDismissed);
    }

    public void show(Activity activity) {
        onScreen = this;
        activity.startActivity(new Intent(activity, AdActivity.class));
    }

    public static View banner(Context context, String unitId) {
        View banner = new View(context);
        banner.setContentDescription(unitId);
        banner.setBackgroundColor(Color.LTGRAY);
        return banner;
    }
}
