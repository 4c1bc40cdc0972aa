/*
 * A modal spinner dialog. Back and outside taps cannot close it, so code must dismiss it, as
 * ConfigObserver does.
 */
package screen;

import android.app.Activity;
import android.app.Dialog;
import android.widget.ProgressBar;

public final class LoadingDialog extends Dialog {
    public LoadingDialog(Activity activity) {
        super(activity);
        setContentView(new ProgressBar(activity));
        setCancelable(false);
    }
}
