package evnomex;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import androidx.appcompat.widget.SearchView;

public final class SearchTextWatcher implements TextWatcher
{
	public final SearchView searchView;
	
	public SearchTextWatcher(final SearchView searchView)
	{
		this.searchView = searchView;
	}
	
	@Override
    public final void afterTextChanged(final Editable editable) {
    }
    
    @Override
    public final void beforeTextChanged(final CharSequence charSequence, final int n, final int n2, final int n3) {
    }
    
    /**
     * Mirrors the text into the search view, then refreshes button visibility and notifies the
     * query listener only on a real change.
     */
    @Override
    public final void onTextChanged(final CharSequence charSequence, final int n, final int n2, final int n3) {
        final SearchView searchView = this.searchView;
        final boolean empty = TextUtils.isEmpty((CharSequence)(searchView.o0 = (Editable)searchView.D.getText()));
        searchView.v(empty ^ true);
        final boolean m0 = searchView.m0;
        int visibility;
        // The second icon shows only when the field is empty and iconified mode is on without the
        // other flag.
        if (m0 && !searchView.f0 && empty) {
            searchView.I.setVisibility(8);
            visibility = 0;
        }
        else {
            visibility = 8;
        }
        searchView.K.setVisibility(visibility);
        searchView.r();
        searchView.u();
        if (searchView.b0 != null && !TextUtils.equals(charSequence, searchView.n0)) {
            searchView.b0.onQueryTextChange(charSequence.toString());
        }
        searchView.n0 = charSequence.toString();
    }
}
