/*
 * Stand-in for the acs UI library's AcsBox (no registry serves that library): a view laid over a
 * screen that shows a loading state or an error state with a retry button.
 */
package acs.utils;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

public class AcsBox extends FrameLayout {

    public interface OnRetryng {
        void onRetryng();
    }

    private final ProgressBar loading;
    private final Button button;

    public AcsBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.argb(200, 255, 255, 255));
        setClickable(true);
        loading = new ProgressBar(context);
        addView(loading, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        button = new Button(context);
        button.setText("Reintentar");
        addView(button, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        hide();
    }

    public void setLoading() {
        setVisibility(VISIBLE);
        loading.setVisibility(VISIBLE);
        button.setVisibility(GONE);
    }

    public void hide() {
        setVisibility(GONE);
    }

    public void setButtonText(String text) {
        button.setText(text);
    }

    public void setError(final OnRetryng onRetryng) {
        setVisibility(VISIBLE);
        loading.setVisibility(GONE);
        button.setVisibility(VISIBLE);
        button.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                hide();
                onRetryng.onRetryng();
            }
        });
    }
}
