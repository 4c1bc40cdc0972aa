/*
 * Inflates the home layout and looks up five views by id once, at construction. findViewById gives
 * platform types, so a missing id leaves a null field that only fails where it is used.
 */
package mmiz.human.onlyvpn.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import mmiz.human.onlyvpn.R

class FragmentHumanBinding private constructor(val root: View) {
    val lcSs = root.findViewById<View>(R.id.lcSs)
    val mncbAsx = root.findViewById<TextView>(R.id.mncbAsx)
    val progress = root.findViewById<TextView>(R.id.progress)
    val startLink = root.findViewById<View>(R.id.startLink)
    val zmkaiLo = root.findViewById<View>(R.id.zmkaiLo)

    companion object {
        // With attachToParent true, inflate returns the parent rather than the layout's own root.
        // The lookups then search the parent.
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) =
            FragmentHumanBinding(inflater.inflate(R.layout.fragment_human, parent, attachToParent))
    }
}
