/*
 * Inflates activity_main once and returns its root LinearLayout with the itemsRv grid already
 * looked up, so callers set root as content and use the grid directly.
 */
package braberia.ishekatabaazi.databinding

import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import braberia.ishekatabaazi.R

/**
 * The view binding of activity_main.xml, written by hand in the form Android's build would
 * generate it, since no binding generator runs here.
 */
class ActivityMainBinding private constructor(val root: LinearLayout, val itemsRv: RecyclerView) {
    companion object {
        fun inflate(inflater: LayoutInflater): ActivityMainBinding {
            // No parent is given, so the caller must attach root itself.
            val root = inflater.inflate(R.layout.activity_main, null, false) as LinearLayout
            return ActivityMainBinding(root, root.findViewById(R.id.itemsRv))
        }
    }
}
