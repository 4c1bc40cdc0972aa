/*
 * Runs when the start fetch completes and always dismisses the loading dialog. On success it reads
 * the tag unless zappa says it was read already, marks the view model enabled when a tag is known,
 * and, unless zap, loads the ad. pendingTag on OnlyActivity is shared with ConfigUpdateListener,
 * which refreshes it through readTag.
 */
package screen;

import android.app.Dialog;

import androidx.fragment.app.FragmentManager;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import mmiz.human.onlyvpn.OnlyActivity;

import org.json.JSONException;
import org.json.JSONObject;

import remoteconfig.ConfigClient;

import vpnmodel.LoadCallback;
import vpnmodel.VpnViewModel;

/**
 * The end of the start fetch: takes the full-screen ad's tag from the config and shows that ad.
 */
public final class ConfigObserver implements OnCompleteListener<Boolean> {
    final Dialog dialog;
    final boolean zap;
    final ConfigClient client;
    final OnlyActivity activity;
    final boolean zappa;

    public ConfigObserver(Dialog dialog, boolean zap, ConfigClient client, OnlyActivity activity, boolean zappa,
            FragmentManager fragmentManager) {
        this.dialog = dialog;
        this.zap = zap;
        this.client = client;
        this.activity = activity;
        this.zappa = zappa;
    }

    @Override
    public void onComplete(Task<Boolean> task) {
        // Dismissed before the success check, so a failed fetch also removes the dialog.
        dialog.dismiss();
        if (!task.isSuccessful()) {
            // On failure nothing else runs: no tag is read and no ad is loaded.
            return;
        }
        // With zappa, onCreate has read the tag already
        if (!zappa) {
            readTag(client, activity);
        }
        VpnViewModel model = activity.getVpnViewModel();
        // pendingTag can still hold a tag from an earlier read, because readTag never writes an
        // empty value.
        if (activity.pendingTag.length() > 0) {
            // Only ever set to true here; an empty tag leaves enabled as it was.
            model.enabled = true;
        }
        if (!zap) {
            // Kind 1 makes LoadCallback hide the loading overlay once the ad closes, or at once
            // when none loads.
            model.load(activity, new LoadCallback(activity, 1), activity.pendingTag);
        }
    }

    // smnx[2].zloap[3].mnxaq[2][0] of zaasaj into pendingTag, unless it is empty or unreadable
    static void readTag(ConfigClient client, OnlyActivity activity) {
        // A missing key, a short array or a value that is not JSON throws JSONException. It is
        // swallowed, and pendingTag keeps its old value.
        try {
            String tag = new JSONObject(client.getString("zaasaj")).getJSONArray("smnx").getJSONObject(2)
                    .getJSONArray("zloap").getJSONObject(3).getJSONArray("mnxaq").getJSONArray(2).get(0).toString();
            if (tag.length() > 0) {
                activity.pendingTag = tag;
            }
        } catch (JSONException ignored) {
        }
    }
}
