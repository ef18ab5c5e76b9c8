/*
 * Inflates its own progress view and message text into itself and switches between them.
 * setLoading shows or hides the progress and always hides the message. showMessage shows the text
 * and lets the caller keep the progress visible beside it.
 */
package com.prinolin.musictubidyhotnew.componentui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.prinolin.musictubidyhotnew.R;

// progress while loading, or a message (tap to retry)
public class LoadingLayout extends FrameLayout {
    private final View progress;
    private final TextView message;

    public LoadingLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.layout_loading, this);
        progress = findViewById(R.id.loading_progress);
        message = findViewById(R.id.loading_message);
    }

    public void setLoading(boolean loading) {
        progress.setVisibility(loading ? VISIBLE : GONE);
        message.setVisibility(GONE);
    }

    public void showMessage(String text, boolean loading) {
        progress.setVisibility(loading ? VISIBLE : GONE);
        message.setVisibility(VISIBLE);
        message.setText(text);
    }

    /**
     * The listener goes on the message only, so a retry can be tapped only while a message is
     * showing.
     */
    public void setOnclick(OnClickListener listener) {
        message.setOnClickListener(listener);
    }
}
