package mmiz.human.onlyvpn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import mmiz.human.onlyvpn.R;

/**
 * View binding of fragment_human.xml.
 */
public final class FragmentHumanBinding {
    public final View root;
    public final View lcSs;
    public final TextView mncbAsx;
    public final TextView progress;
    public final View startLink;
    public final View zmkaiLo;
    public final FrameLayout banner;

    private FragmentHumanBinding(View root) {
        this.root = root;
        lcSs = root.findViewById(R.id.lcSs);
        mncbAsx = root.findViewById(R.id.mncbAsx);
        progress = root.findViewById(R.id.progress);
        startLink = root.findViewById(R.id.startLink);
        zmkaiLo = root.findViewById(R.id.zmkaiLo);
        banner = root.findViewById(R.id.banner);
    }

    public static FragmentHumanBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return new FragmentHumanBinding(inflater.inflate(R.layout.fragment_human, parent, attachToParent));
    }
}
