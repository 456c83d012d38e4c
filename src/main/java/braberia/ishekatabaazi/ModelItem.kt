package braberia.ishekatabaazi

/** One story: the title shown on its card and the full text shown when the card is tapped. */
class ModelItem(val title: String, val description: String)
