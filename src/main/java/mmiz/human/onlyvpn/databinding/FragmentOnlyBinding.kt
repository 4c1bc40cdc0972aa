/*
 * Inflates the connected-screen layout and resolves a label, the two traffic texts and two other
 * views once, at construction. VpnCallback writes the traffic texts through this object.
 */
package mmiz.human.onlyvpn.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import mmiz.human.onlyvpn.R

class FragmentOnlyBinding private constructor(val root: View) {
    val lcSs = root.findViewById<View>(R.id.lcSs)
    val mmnzoalPLq = root.findViewById<TextView>(R.id.mmnzoalPLq)
    val bytesIn = root.findViewById<TextView>(R.id.bytesIn)
    val bytesOut = root.findViewById<TextView>(R.id.bytesOut)
    val startLink = root.findViewById<View>(R.id.startLink)

    companion object {
        // The constructor is private, so inflate is the only way to build one. A null parent with
        // false gives a detached view that the fragment must return itself.
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) =
            FragmentOnlyBinding(inflater.inflate(R.layout.fragment_only, parent, attachToParent))
    }
}
