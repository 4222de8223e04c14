/*
 * Stand-in for the MarqueeView library (no registry serves it): a one-line view that shows its
 * texts one at a time, moving to the next every three seconds and starting over at the end; a tap
 * reports the text shown. Only the members the app calls.
 */
package com.sunfusheng.marqueeview;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import java.util.ArrayList;
import java.util.List;

public class MarqueeView extends AppCompatTextView {

    public interface OnItemClickListener {
        void onItemClick(int position, TextView textView);
    }

    private static final long INTERVAL = 3000;

    private final List<CharSequence> texts = new ArrayList<>();
    private int position;
    private OnItemClickListener listener;
    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            position = (position + 1) % texts.size();
            setText(texts.get(position));
            postDelayed(this, INTERVAL);
        }
    };

    public MarqueeView(Context context) {
        this(context, null);
    }

    public MarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSingleLine();
        setEllipsize(TextUtils.TruncateAt.END);
        setOnClickListener(v -> {
            if (listener != null && !texts.isEmpty()) {
                listener.onItemClick(position, this);
            }
        });
    }

    /** Replaces the texts and starts again at the first. */
    public void startWithList(List<? extends CharSequence> list) {
        removeCallbacks(next);
        texts.clear();
        texts.addAll(list);
        position = 0;
        setText(texts.isEmpty() ? "" : texts.get(0));
        if (texts.size() > 1) {
            postDelayed(next, INTERVAL);
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }
}
