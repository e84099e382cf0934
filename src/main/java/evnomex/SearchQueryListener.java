package evnomex;

import androidx.appcompat.widget.SearchView;

/**
 * A screen whose list follows a search query: onQueryTextChange gets the text as it is typed
 * (from the bar's SearchView on the phone, the search field on the tablet), onQueryTextSubmit when
 * it is sent.
 */
public interface SearchQueryListener extends SearchView.OnQueryTextListener {
}
