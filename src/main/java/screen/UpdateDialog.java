/*
 * Builds an alert whose update button opens the store link. The later button appears only when the
 * update is not forced. onClose is a public hook run from onDismiss, so a Runnable such as
 * UpdateCloseAction can act when the dialog closes.
 */
package screen;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import mmiz.human.onlyvpn.R;

/**
 * Tells of a new version. A forced update can only go to the store; onClose runs when it closes.
 */
public final class UpdateDialog extends DialogFragment {
    final boolean forced;
    public Runnable onClose;

    public UpdateDialog(boolean forced) {
        this.forced = forced;
        // Blocks back and outside taps when forced, so a forced dialog closes only through its
        // update button.
        setCancelable(!forced);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(requireContext())
                .setTitle(R.string.new_version)
                .setMessage(R.string.new_version_text)
                .setPositiveButton(R.string.update, (dialog, which) -> startActivity(
                        new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.store_url)))));
        if (!forced) {
            // A null listener just dismisses the dialog, which also runs onClose.
            builder.setNegativeButton(R.string.later, null);
        }
        return builder.create();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // onClose is set after construction and may never be set, hence the null check.
        if (onClose != null) {
            onClose.run();
        }
    }
}
