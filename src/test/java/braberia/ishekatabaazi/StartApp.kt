/*
 * Holds the launch and card-reading helpers that both test classes use. It also holds a test that
 * prints the launched screen row by row, along with its banner state.
 */
package braberia.ishekatabaazi

import android.app.Activity
import android.os.Looper.getMainLooper
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.ads.AdView
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/** Starts the app as Android does: the manifest's launcher intent, then its activity set up. */
fun launchMainActivity(): ActivityController<out Activity> {
    val context = RuntimeEnvironment.getApplication()
    val intent = context.packageManager.getLaunchIntentForPackage(context.packageName)!!
    // The class comes from the intent's component, so whichever activity the manifest names as
    // launcher is the one started.
    val activityClass = Class.forName(intent.component!!.className).asSubclass(Activity::class.java)
    val controller = Robolectric.buildActivity(activityClass, intent).setup()
    // Runs anything setup left posted to the main looper before tests read the views.
    shadowOf(getMainLooper()).idle()
    return controller
}

/** The text on the card at [position], scrolled into view first. */
fun RecyclerView.cardText(position: Int): String {
    // The RecyclerView keeps holders only for laid-out cards, so an off-screen position would give
    // null below without this scroll and idle.
    scrollToPosition(position)
    shadowOf(getMainLooper()).idle()
    return (findViewHolderForAdapterPosition(position)!!.itemView as TextView).text.toString()
}

/**
 * The app's start on this machine: `mvn -B -q test -Dtest=StartApp` launches MainActivity under
 * Robolectric and prints what its screen shows.
 */
@RunWith(RobolectricTestRunner::class)
class StartApp {
    @Test
    fun start() {
        val activity = launchMainActivity().get()
        val grid = activity.findViewById<RecyclerView>(R.id.itemsRv)
        val count = grid.adapter!!.itemCount
        val columns = (grid.layoutManager as GridLayoutManager).spanCount
        println("${activity.title}: $count stories, $columns to a row")
        for (position in 0 until count step columns) {
            // With 41 cards and 2 columns, the last row starts at 40 and ends at minOf(42, 41) =
            // 41, so it holds one card; it prints as row 40 / 2 + 1 = 21.
            val row = (position until minOf(position + columns, count)).map { grid.cardText(it) }
            println("row ${position / columns + 1}: ${row.joinToString("  |  ")}")
        }
        println("banner: " + if (activity.findViewById<AdView>(R.id.adView).request != null) "loaded" else "empty")
    }
}
