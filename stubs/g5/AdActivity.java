package g5;

import android.app.Activity;
import android.os.Bundle;

/**
 * Stand-in for the ads SDK's full-screen ad screen: blank, it closes itself and then reports the
 * dismissal to the ad's listener.
 */
public final class AdActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AdHelper ad = AdHelper.onScreen;
        AdHelper.onScreen = null;
        if (ad != null) {
            ad.onDismissed.run();
        }
    }
}
