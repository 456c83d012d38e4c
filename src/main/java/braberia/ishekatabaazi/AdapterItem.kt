/*
 * Backs the story grid: each card is a row_item TextView filled from filterList, and a tap opens
 * that story in a dialog. A search goes through the single filter. Its performFiltering builds a
 * new list from the untouched arrayList, and its publishResults swaps that list into filterList
 * and redraws every card.
 */
package braberia.ishekatabaazi

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import java.util.ArrayList

/**
 * Shows one title card per story. The search box narrows the cards through [getFilter], which
 * always starts again from the full list handed in; tapping a card shows its story in a dialog.
 */
class AdapterItem(private val context: Context, private val arrayList: ArrayList<ModelItem>) :
    RecyclerView.Adapter<AdapterItem.ViewHolder>(), Filterable {

    /** The stories the grid shows now: the full list, or the last search's results. */
    private var filterList: ArrayList<ModelItem> = arrayList

    class ViewHolder(val titleTv: TextView) : RecyclerView.ViewHolder(titleTv)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.row_item, parent, false)
        /**
         * The cast holds only while row_item's root view is itself a TextView; any other root
         * throws here.
         */
        return ViewHolder(view as TextView)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Positions index filterList, so after a search position 0 is the first match, not the
        // first story.
        val model = filterList[position]
        holder.titleTv.text = model.title
        // Set again on every bind because holders are recycled; the lambda keeps this bind's
        // model.
        holder.itemView.setOnClickListener {
            AlertDialog.Builder(context)
                .setTitle(model.title)
                .setMessage(model.description)
                .show()
        }
    }

    override fun getItemCount(): Int = filterList.size

    override fun getFilter(): Filter = filter

    // One filter for the adapter, so that each search cancels the one before it and results
    // land in the order typed.
    private val filter = object : Filter() {
        // An empty or null query keeps every story; otherwise the titles that contain it,
        // ignoring case, in their original order.
        override fun performFiltering(constraint: CharSequence?): FilterResults {
            val results = FilterResults()
            // An empty query hands back arrayList itself, so clearing the search restores the very
            // list first given.
            results.values = if (constraint.isNullOrEmpty()) arrayList
                else ArrayList(arrayList.filter { it.title.contains(constraint, ignoreCase = true) })
            return results
        }

        @Suppress("UNCHECKED_CAST")
        override fun publishResults(constraint: CharSequence?, results: FilterResults) {
            // The cast holds because performFiltering always stores an ArrayList of ModelItem.
            filterList = results.values as ArrayList<ModelItem>
            notifyDataSetChanged()
        }
    }
}
