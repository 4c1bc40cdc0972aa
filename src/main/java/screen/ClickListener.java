/*
 * One listener class serves three controls, chosen by kind at construction; other kinds do
 * nothing. Share sends the store link as plain text through a chooser. The FAQ entry closes the
 * drawer, then shows the dialog through FaqClickListener.
 */
package screen;

import android.content.Intent;
import android.view.View;

import androidx.core.view.GravityCompat;

import mmiz.human.onlyvpn.OnlyActivity;
import mmiz.human.onlyvpn.R;

/**
 * Clicks of OnlyActivity: 0 the menu icon, 1 share, 2 the FAQ at the foot of the drawer.
 */
public final class ClickListener implements View.OnClickListener {
    final OnlyActivity activity;
    final int kind;

    public ClickListener(OnlyActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 0:
                // The start edge is the left in left-to-right layouts and the right in
                // right-to-left ones.
                activity.getDrawerLayout().openDrawer(GravityCompat.START);
                break;
            case 1:
                // Plain text with only EXTRA_TEXT lets any app that accepts shared text take the
                // link.
                Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain")
                        .putExtra(Intent.EXTRA_TEXT, activity.getString(R.string.store_url));
                // The chooser asks each time instead of using a remembered default app.
                activity.startActivity(Intent.createChooser(send, activity.getString(R.string.share)));
                break;
            case 2:
                activity.getDrawerLayout().closeDrawer(GravityCompat.START);
                // Kind 0 is the only kind FaqClickListener acts on; the clicked view is passed
                // through unused.
                new FaqClickListener(0, activity.getSupportFragmentManager()).onClick(view);
                break;
        }
    }
}
