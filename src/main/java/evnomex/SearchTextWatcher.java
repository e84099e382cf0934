/*
 * Keeps a SearchView's buttons and query listener in step with its text field. On each change it
 * stores the query and updates the submit, voice, close and submit-area states. It notifies the
 * listener only when the text differs from the last text seen.
 */
package evnomex;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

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
    public final void beforeTextChanged(final CharSequence charSequence, final int start, final int before, final int count) {
    }
    
    @Override
    public final void onTextChanged(final CharSequence charSequence, final int start, final int before, final int count) {
        // The field's text is saved as mUserQuery, and its emptiness drives both the submit button
        // and the voice choice below.
        final boolean empty = TextUtils.isEmpty(searchView.mUserQuery = searchView.mSearchSrcTextView.getText());
        searchView.updateSubmitButton(!empty);
        int visibility;
        // The voice button shows only while the field is empty, voice search is offered and the
        // view is not iconified.
        if (searchView.mVoiceButtonEnabled && !searchView.mIconified && empty) {
            // Showing the voice button hides the go button; otherwise the go button keeps whatever
            // state updateSubmitButton gave it.
            searchView.mGoButton.setVisibility(View.GONE);
            visibility = View.VISIBLE;
        }
        else {
            visibility = View.GONE;
        }
        searchView.mVoiceButton.setVisibility(visibility);
        searchView.updateCloseButton();
        searchView.updateSubmitArea();
        if (searchView.mOnQueryChangeListener != null && !TextUtils.equals(charSequence, searchView.mOldQueryText)) {
            searchView.mOnQueryChangeListener.onQueryTextChange(charSequence.toString());
        }
        // The old query is updated even with no listener, so a listener attached later compares
        // against the current text.
        searchView.mOldQueryText = charSequence.toString();
    }
}
