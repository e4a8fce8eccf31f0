package com.dorvoNix.classroom.base;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.dorvoNix.classroom.R;

/**
 * Search page base over R.layout.activity_base_search. The subclass sets that layout, registers its
 * ICallBack with setOnClickSearch and then calls super.loadViewLayout(), which wires the search box:
 * each change of the trimmed text goes to searchByContent (suggestions, shown in recycler_view in place of
 * the history/hot panel), and the keyboard's search key sends a non-empty text to SearchAciton. Clearing the
 * box brings the history/hot panel back.
 */
public abstract class BaseSearchActivity extends BaseActivity {

    /** For the subclass's rows and tags. */
    protected LayoutInflater mInflater;

    private ICallBack mCallBack;

    public interface ICallBack {
        /** The search key was pressed with this (trimmed, non-empty) text. */
        void SearchAciton(String content);

        /** The box now holds this (trimmed, non-empty) text. */
        void searchByContent(String content);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Before BaseActivity.onCreate, which runs loadViewLayout.
        mInflater = LayoutInflater.from(this);
        super.onCreate(savedInstanceState);
    }

    public void setOnClickSearch(ICallBack callBack) {
        this.mCallBack = callBack;
    }

    @Override
    protected void loadViewLayout() {
        final EditText searchEdit = findViewById(R.id.search_edittext);
        final View defaultPanel = findViewById(R.id.sv_search_default);
        final View suggestions = findViewById(R.id.recycler_view);

        searchEdit.setOnEditorActionListener((v, actionId, event) -> {
            boolean enter = event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER
                    && event.getAction() == KeyEvent.ACTION_DOWN;
            if (actionId != EditorInfo.IME_ACTION_SEARCH && !enter) {
                return false;
            }
            String content = searchEdit.getText().toString().trim();
            if (!content.isEmpty() && mCallBack != null) {
                mCallBack.SearchAciton(content);
            }
            // Handled either way, so an empty box does not fall through to the default action.
            return true;
        });

        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String content = s.toString().trim();
                boolean empty = content.isEmpty();
                defaultPanel.setVisibility(empty ? View.VISIBLE : View.GONE);
                suggestions.setVisibility(empty ? View.GONE : View.VISIBLE);
                if (!empty && mCallBack != null) {
                    mCallBack.searchByContent(content);
                }
            }
        });
    }
}
