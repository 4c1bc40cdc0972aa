package mmiz.human.onlyvpn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import mmiz.human.onlyvpn.R;

/**
 * View binding of fragment_only.xml.
 */
public final class FragmentOnlyBinding {
    public final View root;
    public final View lcSs;
    public final TextView mmnzoalPLq;
    public final TextView bytesIn;
    public final TextView bytesOut;
    public final View startLink;
    public final FrameLayout banner;

    private FragmentOnlyBinding(View root) {
        this.root = root;
        lcSs = root.findViewById(R.id.lcSs);
        mmnzoalPLq = root.findViewById(R.id.mmnzoalPLq);
        bytesIn = root.findViewById(R.id.bytesIn);
        bytesOut = root.findViewById(R.id.bytesOut);
        startLink = root.findViewById(R.id.startLink);
        banner = root.findViewById(R.id.banner);
    }

    public static FragmentOnlyBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return new FragmentOnlyBinding(inflater.inflate(R.layout.fragment_only, parent, attachToParent));
    }
}
