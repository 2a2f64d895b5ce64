/*
 * Lets the user edit the host's brush from a bottom sheet: a horizontal colour palette sets the
 * brush colour and closes the sheet, the opacity bar maps its progress to an alpha value, and the
 * size bar sets the brush size and resizes a preview dot. Every change reaches the brush through
 * host, cast to EditImageActivityTwo, so host must be that activity before the controls are
 * touched; while host is null, changes are dropped. The layout is inflated in onCreateView and
 * wired up in onViewCreated.
 */
package app.editor;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.BrushDrawingView;
import app.ImageEditor;

import com.PellaRo.ImageInEdit.PhotoEditor.EditImageActivityTwo;
import com.PellaRo.ImageInEdit.PhotoEditor.PictureCollage.PixEffect.R;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

/**
 * Bottom sheet with the brush colour swatches and the opacity and size seek bars.
 */
public class BrushPropertiesFragment extends BottomSheetDialogFragment implements SeekBar.OnSeekBarChangeListener {
    public interface BrushHost {
    }

    /**
     * Receives the brush changes; when set it must be an EditImageActivityTwo, because every
     * handler casts it, and while null every change is ignored.
     */
    public BrushHost host;
    /**
     * Preview dot whose width and height follow the size bar, in pixels.
     */
    public ImageView dotView;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        RecyclerView rvColors = (RecyclerView) view.findViewById(R.id.rvColors);
        SeekBar sbOpacity = (SeekBar) view.findViewById(R.id.sbOpacity);
        SeekBar sbSize = (SeekBar) view.findViewById(R.id.sbSize);
        dotView = (ImageView) view.findViewById(R.id.dot);

        sbOpacity.setOnSeekBarChangeListener(this);
        sbSize.setOnSeekBarChangeListener(this);

        // Orientation 0 is horizontal, so the swatches scroll sideways in a single row.
        rvColors.setLayoutManager(new LinearLayoutManager(getActivity(), 0, false));
        rvColors.setHasFixedSize(true);
        FragmentActivity activity = getActivity();
        ColorPickerAdapter adapter = new ColorPickerAdapter(activity);
        adapter.listener = new ColorPickerAdapter.OnColorSelectedListener() {
            @Override
            public void onColorSelected(int color) {
                if (host != null) {
                    // The sheet closes before the colour is applied; if the brush is null, only
                    // the dismissal happens.
                    dismiss();
                    BrushDrawingView brush = ((EditImageActivityTwo) host).photoEditor.brushDrawingView;
                    if (brush != null) {
                        brush.setBrushColor(color);
                    }
                }
            }
        };
        rvColors.setAdapter(adapter);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // One listener serves both seek bars, so the view id tells which one moved.
        switch (seekBar.getId()) {
            case R.id.sbOpacity:
                if (host != null) {
                    BrushDrawingView brush = ((EditImageActivityTwo) host).photoEditor.brushDrawingView;
                    if (brush != null) {
                        double val = progress;
                        // Treats progress as a percentage of the 0–255 alpha range: progress 50
                        // gives (50 / 100) * 255 = 127.5, which the int cast turns into 127.
                        brush.setOpacity((int) ((val / 100.0) * 255.0));
                    }
                }
                break;
            case R.id.sbSize:
                if (host != null) {
                    ImageEditor editor = ((EditImageActivityTwo) host).photoEditor;
                    float size = (float) progress;
                    BrushDrawingView brush = editor.brushDrawingView;
                    if (brush != null) {
                        brush.setBrushSize(size);
                    }
                    // The dot is sized with the raw progress, so progress 40 gives a 40 x 40 pixel
                    // dot. It is resized even when the brush itself is null.
                    dotView.getLayoutParams().height = progress;
                    dotView.getLayoutParams().width = progress;
                    dotView.requestLayout();
                }
                break;
            default:
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_bottom_properties_dialog, container, false);
    }
}
