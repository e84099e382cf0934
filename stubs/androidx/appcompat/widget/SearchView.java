// Stand-in for AppCompat's SearchView (shrunk member names), written on the plain framework from the app's calls.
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
    public final EditText D;
    public final ImageView I, K;
    /** The query as last read from the field, and as last reported to the listener. */
    public CharSequence o0, n0;
    /** Voice search is offered; the view is iconified. */
    public boolean m0, f0;
    public OnQueryTextListener b0;
    private final ImageView close;
    private final LinearLayout submitArea;
    private SearchableInfo searchable;

    public SearchView(Context context) {
        super(context);
        setGravity(Gravity.CENTER_VERTICAL);
        D = new EditText(context);
        D.setSingleLine(true);
        D.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        D.setOnEditorActionListener((v, actionId, event) -> {
            submit();
            return true;
        });
        close = button(android.R.drawable.ic_menu_close_clear_cancel);
        close.setOnClickListener(v -> D.setText(""));
        I = button(android.R.drawable.ic_menu_search);
        I.setOnClickListener(v -> submit());
        K = button(android.R.drawable.ic_btn_speak_now);
        K.setOnClickListener(v -> getContext().startActivity(new Intent(RecognizerIntent.ACTION_WEB_SEARCH)));
        submitArea = new LinearLayout(context);
        submitArea.addView(I);
        submitArea.addView(K);
        submitArea.setVisibility(GONE);
        addView(D, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addView(close);
        addView(submitArea);
        D.addTextChangedListener(new SearchTextWatcher(this));
    }

    private ImageView button(int icon) {
        ImageView button = new ImageView(getContext());
        button.setImageResource(icon);
        button.setVisibility(GONE);
        return button;
    }

    public void setOnQueryTextListener(OnQueryTextListener listener) {
        b0 = listener;
    }

    /** Takes the hint, the voice search offer and the activity that gets submitted queries. */
    public void setSearchableInfo(SearchableInfo info) {
        searchable = info;
        if (info != null && info.getHintId() != 0) {
            D.setHint(info.getHintId());
        }
        m0 = info != null && info.getVoiceSearchEnabled() && info.getVoiceSearchLaunchWebSearch();
        K.setVisibility(m0 && !f0 && TextUtils.isEmpty(D.getText()) ? VISIBLE : GONE);
        u();
    }

    /** Updates the go button: shown while there is a query. */
    public void v(boolean hasText) {
        I.setVisibility(hasText ? VISIBLE : GONE);
    }

    /** Updates the clear button: shown while there is a query. */
    public void r() {
        close.setVisibility(TextUtils.isEmpty(D.getText()) ? GONE : VISIBLE);
    }

    /** Updates the submit area: shown while the go or the voice button is. */
    public void u() {
        submitArea.setVisibility(I.getVisibility() == VISIBLE || K.getVisibility() == VISIBLE ? VISIBLE : GONE);
    }

    private void submit() {
        String query = D.getText().toString();
        if (TextUtils.getTrimmedLength(query) == 0 || b0 != null && b0.onQueryTextSubmit(query)) {
            return;
        }
        if (searchable != null) {
            getContext().startActivity(new Intent(Intent.ACTION_SEARCH)
                    .setComponent(searchable.getSearchActivity())
                    .putExtra(SearchManager.QUERY, query));
        }
    }
}
