/*
 * Drives the launched app as a user would and checks the grid, search, story dialogs and banner.
 * search types into the app bar's SearchView. awaitCards pumps the main looper until the filter's
 * results reach the adapter. tapCard scrolls a card into view, clicks it and returns the dialog
 * that opened.
 */
package braberia.ishekatabaazi

import android.os.Looper.getMainLooper
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.SearchView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.MobileAds
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    /**
     * JUnit builds a new instance per test, so every test starts from a newly launched activity
     * with the full, unfiltered grid.
     */
    private val controller = launchMainActivity()
    private val activity = controller.get()
    private val grid: RecyclerView = activity.findViewById(R.id.itemsRv)

    /** Types [text] into the app bar's search box, as a user does after tapping it open. */
    private fun search(text: String) {
        val item = activity.findViewById<Toolbar>(androidx.appcompat.R.id.action_bar).menu.findItem(R.id.action_search)
        // Expanding first opens the action view as a tap on the icon would; submit is false, so
        // the query arrives as typed text rather than a submission.
        item.expandActionView()
        (item.actionView as SearchView).setQuery(text, false)
    }

    /** Waits for the filter's results, which arrive from a background thread, to show [count] cards. */
    private fun awaitCards(count: Int) {
        // Up to 500 rounds of about 10 ms, roughly five seconds; if the count never matches, the
        // final assert fails and shows the count reached.
        repeat(500) {
            // Runs whatever the filter has posted to the main looper so far, including
            // publishResults once filtering ends.
            shadowOf(getMainLooper()).idle()
            if (grid.adapter!!.itemCount == count) return
            Thread.sleep(10)
        }
        assertEquals(count, grid.adapter!!.itemCount)
    }

    private fun tapCard(position: Int): AlertDialog {
        // Called for its scrolling: it lays the card out so the view holder below exists.
        grid.cardText(position)
        grid.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        shadowOf(getMainLooper()).idle()
        return ShadowDialog.getLatestDialog() as AlertDialog
    }

    @Test
    fun gridShowsEveryStoryTwoToARowInArrayOrder() {
        assertEquals(41, grid.adapter!!.itemCount)
        val layout = grid.layoutManager as GridLayoutManager
        assertEquals(2, layout.spanCount)
        assertEquals("lshe-Katabaazi aha Ebiteekyerezo Kwonka", grid.cardText(0))
        assertEquals("Obu Ishe-Katabaazi yaateera Abaana", grid.cardText(40))
        // Card 40 is alone on row 21: card 39 closes row 20.
        assertEquals(19, layout.spanSizeLookup.getSpanGroupIndex(39, 2))
        // With one span per card the group index is position / 2: 39 / 2 = 19 and 40 / 2 = 20.
        assertEquals(20, layout.spanSizeLookup.getSpanGroupIndex(40, 2))
    }

    @Test
    fun searchNarrowsTheGridAndClearingShowsAllAgain() {
        search("Embwa")
        awaitCards(1)
        assertEquals("Obu Ishe-Katabaazi yaarya Embwa", grid.cardText(0))
        search("")
        awaitCards(41)
    }

    @Test
    fun searchIgnoresCaseKeepsArrayOrderAndCanMatchNothing() {
        search("EMBWA")
        awaitCards(1)
        assertEquals("Obu Ishe-Katabaazi yaarya Embwa", grid.cardText(0))
        search("zzz")
        awaitCards(0)
        // A lowercase query matches capitalised titles, and the four results keep the array order.
        search("omukazi")
        awaitCards(4)
        assertEquals(
            listOf(
                "Obu Ishe-Katabaazi yaahingirwa Omukazi w'Omutabani",
                "Obu Ishe-Katabaazi yaateeza Omukazi",
                "Obu Ishe-Katahaazi yaafukaana n'Omukazi w'Enda",
                "Obu Ishe-Katabaazi yaashendesa Omukazi",
            ),
            (0 until 4).map { grid.cardText(it) },
        )
        (grid.adapter as AdapterItem).filter.filter(null)
        // Sends a null query straight to the adapter's filter; like an empty one, it must give
        // back all 41 stories.
        awaitCards(41)
    }

    @Test
    fun tappingACardShowsItsStoryAlsoAfterASearch() {
        var dialog = tapCard(1)
        assertEquals("Obu Ishe-Katabaazi yaaraarira Omuhoko", dialog.findViewById<TextView>(androidx.appcompat.R.id.alertTitle)!!.text)
        var story = dialog.findViewById<TextView>(android.R.id.message)!!.text.toString()
        assertTrue(story.startsWith("Eizooba rimwe Ishe-Katabaazi akaimuka omu kyanda"))
        assertTrue(story.endsWith("Bamushekyerera munonga ahabw'obufeera bwe.\n"))
        dialog.dismiss()

        search("Embwa")
        awaitCards(1)
        // After the search, position 0 is the Embwa story, so this checks that a tap reads from
        // the filtered list.
        dialog = tapCard(0)
        assertEquals("Obu Ishe-Katabaazi yaarya Embwa", dialog.findViewById<TextView>(androidx.appcompat.R.id.alertTitle)!!.text)
        story = dialog.findViewById<TextView>(android.R.id.message)!!.text.toString()
        assertTrue(story.startsWith("Ishe-katabaazi akaimuka yaariisa ente ze omushana gujwire"))
    }

    @Test
    fun bannerIsLoadedAndFollowsTheActivity() {
        val banner = activity.findViewById<AdView>(R.id.adView)
        // MobileAds.appId is set only by initialize, so this passes only if launching the app
        // called it with this id.
        assertEquals("ca-app-pub-0000000000000000~0000000000", MobileAds.appId)
        assertNotNull(banner.request)
        controller.pause()
        assertTrue(banner.isPaused)
        controller.resume()
        assertFalse(banner.isPaused)
        // Walks the activity through onPause, onStop and onDestroy, after which the banner must
        // report destroyed.
        controller.pause().stop().destroy()
        assertTrue(banner.isDestroyed)
    }
}
