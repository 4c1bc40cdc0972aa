/*
 * Shows a FAQ dialog on clicks of kind 0 and ignores other kinds. The dialog is a DialogFragment
 * built from string resources, with one OK button.
 */
package screen;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import mmiz.human.onlyvpn.R;

public final class FaqClickListener implements View.OnClickListener {
    final int kind;
    final FragmentManager fragmentManager;

    public FaqClickListener(int kind, FragmentManager fragmentManager) {
        this.kind = kind;
        this.fragmentManager = fragmentManager;
    }

    @Override
    public void onClick(View view) {
        if (kind == 0) {
            // Uses the tag faq. Each click adds a new instance, even while one is already showing.
            new Faq().show(fragmentManager, "faq");
        }
    }

    /**
     * Public, static and with an implicit no-argument constructor, so the fragment manager can
     * recreate it.
     */
    public static final class Faq extends DialogFragment {
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            // The OK button has a null listener, so it only dismisses the dialog.
            return new AlertDialog.Builder(requireContext()).setTitle(R.string.faq).setMessage(R.string.faq_text)
                    .setPositiveButton(android.R.string.ok, null).create();
        }
    }
}
