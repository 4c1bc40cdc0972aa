package mmiz.human.onlyvpn.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import mmiz.human.onlyvpn.R

class FragmentOnlyBinding private constructor(val root: View) {
    val lcSs: View = root.findViewById(R.id.lcSs)
    val mmnzoalPLq: TextView = root.findViewById(R.id.mmnzoalPLq)
    val bytesIn: TextView = root.findViewById(R.id.bytesIn)
    val bytesOut: TextView = root.findViewById(R.id.bytesOut)
    val startLink: View = root.findViewById(R.id.startLink)

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) =
            FragmentOnlyBinding(inflater.inflate(R.layout.fragment_only, parent, attachToParent))
    }
}
