// Stand-in for AppCompat's SearchView, written on the plain framework from the app's calls.
package androidx.appcompat.widget;

import android.app.SearchManager;
import android.app.SearchableInfo;
import android.content.Context;
import android.content.Intent;
import android.speech.RecognizerIntent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import evnomex.SearchTextWatcher;

/**
 * A query field with a clear button and a submit area (go button, voice button). SearchTextWatcher
 * follows the field's text: it keeps the buttons in step and reports each change to the query
 * listener. The keyboard's search action or the go button submits the query to the listener, or,
 * when the listener does not take it, to the searchable activity as ACTION_SEARCH.
 */
public class SearchView extends LinearLayout {
    public interface OnQueryTextListener {
        boolean onQueryTextSubmit(String query);

        boolean onQueryTextChange(String newText);
    }

    /** The query field, the go button and the voice button. */
    public final EditText mSearchSrcTextView;
    public final ImageView mGoButton, mVoiceButton;
    /** The query as last read from the field, and as last reported to the listener. */
    public CharSequence mUserQuery, mOldQueryText;
    /** Voice search is offered; the view is iconified. */
    public boolean mVoiceButtonEnabled, mIconified;
    public OnQueryTextListener mOnQueryChangeListener;
    private final ImageView close;
    private final LinearLayout submitArea;
    private SearchableInfo searchable;

    public SearchView(Context context) {
        super(context);
        setGravity(Gravity.CENTER_VERTICAL);
        mSearchSrcTextView = new EditText(context);
        mSearchSrcTextView.setSingleLine(true);
        mSearchSrcTextView.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        mSearchSrcTextView.setOnEditorActionListener((v, actionId, event) -> {
            submit();
            return true;
        });
        close = button(android.R.drawable.ic_menu_close_clear_cancel);
        // Only clears the text. AppCompat also refocuses the field and shows the keyboard, and
        // when the field is already empty it collapses the view.
        close.setOnClickListener(v -> mSearchSrcTextView.setText(""));
        mGoButton = button(android.R.drawable.ic_menu_search);
        mGoButton.setOnClickListener(v -> submit());
        mVoiceButton = button(android.R.drawable.ic_btn_speak_now);
        // Starts a bare intent, which throws when no recognizer exists. AppCompat adds extras and
        // catches ActivityNotFoundException.
        mVoiceButton.setOnClickListener(v -> getContext().startActivity(new Intent(RecognizerIntent.ACTION_WEB_SEARCH)));
        submitArea = new LinearLayout(context);
        submitArea.addView(mGoButton);
        submitArea.addView(mVoiceButton);
        submitArea.setVisibility(GONE);
        addView(mSearchSrcTextView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addView(close);
        addView(submitArea);
        mSearchSrcTextView.addTextChangedListener(new SearchTextWatcher(this));
    }

    private ImageView button(int icon) {
        ImageView button = new ImageView(getContext());
        button.setImageResource(icon);
        button.setVisibility(GONE);
        return button;
    }

    public void setOnQueryTextListener(OnQueryTextListener listener) {
        mOnQueryChangeListener = listener;
    }

    /** Takes the hint, the voice search offer and the activity that gets submitted queries. */
    public void setSearchableInfo(SearchableInfo info) {
        searchable = info;
        if (info != null && info.getHintId() != 0) {
            mSearchSrcTextView.setHint(info.getHintId());
        }
        mVoiceButtonEnabled = info != null && info.getVoiceSearchEnabled() && info.getVoiceSearchLaunchWebSearch();
        mVoiceButton.setVisibility(mVoiceButtonEnabled && !mIconified && TextUtils.isEmpty(mSearchSrcTextView.getText()) ? VISIBLE : GONE);
        updateSubmitArea();
    }

    /** Updates the go button: shown while there is a query. */
    public void updateSubmitButton(boolean hasText) {
        mGoButton.setVisibility(hasText ? VISIBLE : GONE);
    }

    /** Updates the clear button: shown while there is a query. */
    public void updateCloseButton() {
        close.setVisibility(TextUtils.isEmpty(mSearchSrcTextView.getText()) ? GONE : VISIBLE);
    }

    /** Updates the submit area: shown while the go or the voice button is. */
    public void updateSubmitArea() {
        submitArea.setVisibility(mGoButton.getVisibility() == VISIBLE || mVoiceButton.getVisibility() == VISIBLE ? VISIBLE : GONE);
    }

    private void submit() {
        String query = mSearchSrcTextView.getText().toString();
        if (TextUtils.getTrimmedLength(query) == 0 || mOnQueryChangeListener != null && mOnQueryChangeListener.onQueryTextSubmit(query)) {
            return;
        }
        if (searchable != null) {
            // Throws when no activity resolves; AppCompat catches and logs this.
            getContext().startActivity(new Intent(Intent.ACTION_SEARCH)
                    .setComponent(searchable.getSearchActivity())
                    .putExtra(SearchManager.QUERY, query));
        }
    }
}
