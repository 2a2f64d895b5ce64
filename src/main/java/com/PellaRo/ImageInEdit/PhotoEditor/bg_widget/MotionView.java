/*
 * Keeps a list of movable entities and draws them in list order, so later entries are painted on
 * top. The user can select one by touch and scale, rotate, drag or reorder it. One touch listener
 * passes every event to a scale detector, a rotation detector, a drag detector and a tap detector,
 * and their listeners change only the selected entity's layer or center before asking for a
 * redraw. Selection is held both in each entity's selected flag and in selectedEntity, and
 * selectEntity keeps them matched while also showing or hiding the editing activity's delete
 * button and text panel.
 */
package com.PellaRo.ImageInEdit.PhotoEditor.bg_widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;
import androidx.core.view.GestureDetectorCompat;

import app.editor.entity.MotionEntity;
import app.editor.entity.TextEntity;
import app.gesture.MoveGestureDetector;
import app.gesture.RotateGestureDetector;
import app.editor.style.RotationTransform;

import com.PellaRo.ImageInEdit.PhotoEditor.PictureCollage.PixEffect.R;
import com.PellaRo.ImageInEdit.PhotoEditor.bg_remove.TestActivity;
import com.PellaRo.ImageInEdit.PhotoEditor.bg_remove.TestActivityCallback;

import java.util.ArrayList;
import java.util.List;

public class MotionView extends FrameLayout { public ScaleGestureDetector scaleDetector;
    public RotateGestureDetector rotationDetector;
    public MoveGestureDetector dragDetector;
    public GestureDetectorCompat gestureDetector;
    public static final int DEFAULT_INDEX = 0;
    /**
     * Drawing and hit testing run in opposite orders: index 0 is drawn first and searched last.
     */
    public final List<MotionEntity> entities = new ArrayList<>();
    public MotionEntity selectedEntity;
    public final OnTouchListener touchListener = new OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // The two custom detectors take each masked action through handleDownEvent until their
            // inProgress flag is set, and through handleMoveEvent after that.
            if (scaleDetector != null) {
                scaleDetector.onTouchEvent(event);
                int rotateAction = event.getAction() & MotionEvent.ACTION_MASK;
                if (!rotationDetector.inProgress) {
                    rotationDetector.handleDownEvent(rotateAction, event);
                } else {
                    rotationDetector.handleMoveEvent(rotateAction, event);
                }
                int dragAction = event.getAction() & MotionEvent.ACTION_MASK;
                if (!dragDetector.inProgress) {
                    dragDetector.handleDownEvent(dragAction, event);
                } else {
                    dragDetector.handleMoveEvent(dragAction, event);
                }
                MotionView.this.gestureDetector.onTouchEvent(event);
            }
            // Returning true claims the whole gesture, so the later move and up events keep
            // arriving here.
            return true;
        }
    };
    public MotionViewCallback callback;
    public Paint paint;
    public interface MotionViewCallback { }
    public MotionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A FrameLayout skips onDraw by default; clearing this flag lets onDraw paint the
        // entities.
        setWillNotDraw(false);
        paint = new Paint();
        // Alpha 38 of 255, about 15 percent opacity, is used when the selected entity is painted
        // again over the children.
        paint.setAlpha(38);
        paint.setAntiAlias(true);
        scaleDetector = new ScaleGestureDetector(context, new ScaleListener());
        rotationDetector = new RotateGestureDetector(context, new RotateListener());
        dragDetector = new MoveGestureDetector(context, new MoveListener());
        gestureDetector = new GestureDetectorCompat(context, new GestureListener());
        setOnTouchListener(touchListener);
        invalidate();
    }
    public void addEntity(MotionEntity entity) {
        if (entity != null) {
            // Puts the entity's center at the middle of its canvas size; a 1000 by 600 canvas
            // gives a center of (500, 300).
            float deltaX = entity.canvasWidth * .5f;
            float deltaY = entity.canvasHeight * .5f;
            int stroke =
                    getResources().getDimensionPixelSize(R.dimen.stroke_size);
            Paint borderPaint = new Paint();
            borderPaint.setStrokeWidth(stroke);
            borderPaint.setAntiAlias(true);
            borderPaint.setColor(ContextCompat.getColor(getContext(), R.color.stroke_color));
            entity.borderPaint = borderPaint;
            entity.moveCenterTo(new PointF(deltaX, deltaY));
            // The layer starts from its initial scale, whatever scale it held before.
            entity.getLayer().scale = entity.getLayer().getInitialScale();
            // Added last, so the new entity is drawn on top and found first by a tap.
            entities.add(entity);
            selectEntity(entity, true);
        }
    }
    /**
     * Clears the old selection's flag before setting the new one. When updateCallback is true and
     * a callback is set, that callback must be a TestActivityCallback, or the cast throws
     * ClassCastException.
     */
    public final void selectEntity(MotionEntity entity, boolean updateCallback) {
        if (selectedEntity != null) {
            selectedEntity.selected = false;
        }
        if (entity != null) {
            entity.selected = true;
            if (TestActivity.deleteButton != null) {
                TestActivity.deleteButton.setVisibility(View.VISIBLE);
            }
        } else {
            if (TestActivity.deleteButton != null) {
                TestActivity.deleteButton.setVisibility(View.GONE);
            }
        }
        selectedEntity = entity;
        invalidate();
        // getThumbnailImage passes false, so drawing a thumbnail leaves the text panel as it is.
        if (updateCallback && callback != null) {
            final TestActivity testActivity = ((TestActivityCallback) callback).activity;
            if (entity instanceof TextEntity) {
                testActivity.textEditPanel.setVisibility(View.VISIBLE);
            } else {
                testActivity.textEditPanel.setVisibility(View.GONE);
            }
        }
    }
    private void updateSelectionOnTap(MotionEvent event) {
        MotionEntity entity = findEntityAtPoint(event.getX(), event.getY());
        selectEntity(entity, true);
    }
    // topmost entity under the point, searching from the end of the list
    private MotionEntity findEntityAtPoint(float x, float y) {
        MotionEntity selected = null;
        PointF p = new PointF(x, y);
        for (int i = entities.size() - 1; i >= 0; i--) {
            if (entities.get(i).isMotionInside(p)) {
                selected = entities.get(i);
                break;
            }
        }
        return selected;
    }
    public final void drawEntities(Canvas canvas) {
        for (int untouched = 0; untouched < entities.size(); untouched++) {
            MotionEntity entity = entities.get(untouched);
            entity.draw(canvas, null);
        }
    }
    /**
     * Does nothing when nothing is selected, so the delete button and the text panel are left
     * untouched.
     */
    public void unselectEntity() {
        if (selectedEntity != null) {
            selectEntity(null, true);
        }
    }
    @Override
    public void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // Painted after the children with the translucent paint, so the selected entity also shows
        // above any child views.
        if (selectedEntity != null) {
            selectedEntity.draw(canvas, paint);
        }
    }
    public List<MotionEntity> getEntities() {
        return entities;
    }
    public MotionEntity getSelectedEntity() {
        return selectedEntity;
    }
    public Bitmap getThumbnailImage() {
        selectEntity(null, false);
        // The view must already be laid out: a width or height of zero makes createBitmap throw
        // IllegalArgumentException.
        Bitmap bitmap =
                Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        // The bitmap starts white, and the entities are drawn onto it in list order after the
        // selection was cleared without any panel change.
        bitmap.eraseColor(Color.WHITE);
        Canvas canvas = new Canvas(bitmap);
        drawEntities(canvas);
        return bitmap;
    }
    @Override
    public void onDraw(Canvas canvas) {
        // Entities are drawn before super.onDraw, so anything the superclass paints lands above
        // them.
        drawEntities(canvas);
        super.onDraw(canvas);
    }
    public void setMotionViewCallback(MotionViewCallback callback) {
        this.callback = callback;
    }
    public class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
        private ScaleListener() { }
        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            if (MotionView.this.selectedEntity != null) {
                // The step is the scale factor minus one, added to the current scale: scale 1.2
                // with factor 1.05 becomes 1.25. A step that would leave the min to max range is
                // dropped whole, not clamped.
                float scaleFactorDiff = detector.getScaleFactor();
                scaleFactorDiff = scaleFactorDiff - 1;
                RotationTransform layer = MotionView.this.selectedEntity.getLayer();
                float futureScale = layer.scale + scaleFactorDiff;
                if (futureScale >= layer.getMinScale() && futureScale <= layer.getMaxScale()) {
                    layer.scale = futureScale;
                }
                MotionView.this.invalidate();
            }
            return true;
        }
    }
    public class MoveListener extends MoveGestureDetector.NoOpMoveListener {
        private MoveListener() { }
        @Override
        public boolean onMove(MoveGestureDetector detector) {
            if (MotionView.this.selectedEntity != null) {
                // The center moves by the detector's last offset, added to the entity's current
                // absolute center.
                PointF center = MotionView.this.selectedEntity.absoluteCenter();
                MotionView.this.selectedEntity.moveCenterTo(new PointF(center.x + detector.lastMove.x, center.y + detector.lastMove.y));
                MotionView.this.invalidate();
            }
            return true;
        }
    }
    public class RotateListener extends RotateGestureDetector.NoOpRotateListener {
        private RotateListener() { }
        @Override
        public boolean onRotate(RotateGestureDetector detector) {
            if (MotionView.this.selectedEntity != null) {
                // With y pointing down, a growing atan2 angle is a clockwise turn on screen, the
                // same sense as the layer's rotation.
                double prevAngle = Math.atan2(detector.prevFingerDiffY, detector.prevFingerDiffX);
                double currAngle = Math.atan2(detector.currFingerDiffY, detector.currFingerDiffX);
                // The change between the two finger angles is added in degrees; going from 0 to
                // pi/2 radians adds 90.
                MotionView.this.selectedEntity.getLayer().rotationInDegrees += (float) Math.toDegrees(currAngle - prevAngle);
                MotionView.this.invalidate();
            }
            return true;
        }
    }
    public class GestureListener extends GestureDetector.SimpleOnGestureListener {
        private GestureListener() {
        }
        @Override
        public void onLongPress(MotionEvent event) { if (selectedEntity != null) {
                if (selectedEntity.isMotionInside(new PointF(event.getX(), event.getY()))) {
                    MotionEntity entity = selectedEntity;
                    if (entities.remove(selectedEntity)) {
                        entities.add(entity);
                        invalidate();
                    }
                }
            }
        }
        @Override
        public boolean onDoubleTap(MotionEvent e) {
            // Opens the text editor only when there is a callback and a selection, whatever type
            // of entity is selected.
            if (callback != null) {
                if (selectedEntity != null) {
                    ((TestActivityCallback) callback).activity.openTextEditor();
                }
            }
            return true;
        }
        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            // A tap selects the topmost entity under the finger, or clears the selection when no
            // entity is hit.
            updateSelectionOnTap(e);
            return true;
        }
    }
}
