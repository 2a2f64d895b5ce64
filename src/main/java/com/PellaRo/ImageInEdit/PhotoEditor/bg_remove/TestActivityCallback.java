package com.PellaRo.ImageInEdit.PhotoEditor.bg_remove;

import com.PellaRo.ImageInEdit.PhotoEditor.bg_widget.MotionView;

/** MotionView's callback: the TestActivity whose panels follow the selection. */
public class TestActivityCallback implements MotionView.MotionViewCallback {
    /**
     * The activity given at construction, kept for the callback's use.
     */
    public final TestActivity activity;

    public TestActivityCallback(TestActivity activity) {
        this.activity = activity;
    }
}
