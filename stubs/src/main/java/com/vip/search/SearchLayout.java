// Stand-in for the search-box library, which no registry serves here (see README).
package com.vip.search;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Stand-in for the search box of a search-box library (not served): an edit box and a "搜索"
 * action. Each text change goes to the first function, a submitted query (the action or the
 * keyboard's search key) to the second.
 */
public class SearchLayout extends LinearLayout {
    private final EditText searchEdit;
    private final TextView searchAction;

    public SearchLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        searchEdit = new EditText(context);
        searchEdit.setSingleLine(true);
        searchEdit.setHint("搜索");
        searchEdit.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        searchAction = new TextView(context);
        searchAction.setText("搜索");
        searchAction.setPadding(24, 0, 24, 0);
        addView(searchEdit, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addView(searchAction, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public EditText getSearchEdit() {
        return searchEdit;
    }

    public void setOnTextSearchListener(Function1<String, Unit> onTextChanged, Function1<String, Unit> onSearch) {
        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                onTextChanged.invoke(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        searchAction.setOnClickListener(v -> onSearch.invoke(searchEdit.getText().toString()));
        searchEdit.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId != EditorInfo.IME_ACTION_SEARCH) return false;
            onSearch.invoke(searchEdit.getText().toString());
            return true;
        });
    }
}
