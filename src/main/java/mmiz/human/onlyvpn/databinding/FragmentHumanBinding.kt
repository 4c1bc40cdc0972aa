package mmiz.human.onlyvpn.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import mmiz.human.onlyvpn.R

class FragmentHumanBinding private constructor(val root: View) {
    val lcSs: View = root.findViewById(R.id.lcSs)
    val mncbAsx: TextView = root.findViewById(R.id.mncbAsx)
    val progress: TextView = root.findViewById(R.id.progress)
    val startLink: View = root.findViewById(R.id.startLink)
    val zmkaiLo: View = root.findViewById(R.id.zmkaiLo)

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) =
            FragmentHumanBinding(inflater.inflate(R.layout.fragment_human, parent, attachToParent))
    }
}
