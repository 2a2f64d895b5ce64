package com.PellaRo.ImageInEdit.PhotoEditor;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * Rotation bar of the collage screen; it holds its {@link ScrollingListener}.
 */
public class DegreeSeekBar extends View {
    /** Listener of the bar's scrolls. */
    public interface ScrollingListener {
    }

    private ScrollingListener scrollingListener;

    /**
     * This (Context, AttributeSet) constructor is the one layout inflation calls, as for the bar
     * in ProcessActivity's layout.
     */
    public DegreeSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Only one listener is held; each call replaces the last.
     */
    public void setScrollingListener(ScrollingListener scrollingListener) {
        this.scrollingListener = scrollingListener;
    }
}
