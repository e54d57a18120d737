package wbon.live.socialfame.libraries.SrchEtOn;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

/**
 * Joins a search box to its results panel: tapping or entering the box with text in it shows the
 * results again after they were hidden (back hides them).
 */
public class SearchOn {

    private final LinearLayout resultPanel;
    private final EditText input;

    public SearchOn(Context context, LinearLayout resultPanel, EditText input) {
        this.resultPanel = resultPanel;
        this.input = input;
    }

    public void showResultsOnTap() {
        input.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                show();
            }
        });
        input.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) show();
            }
        });
    }

    private void show() {
        if (!input.getText().toString().trim().isEmpty()) {
            resultPanel.setVisibility(View.VISIBLE);
        }
    }
}
