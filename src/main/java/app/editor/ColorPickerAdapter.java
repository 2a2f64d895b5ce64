/*
 * Supplies a RecyclerView with a fixed row of twelve colour swatches and reports the colour of a
 * tapped swatch to listener. The constructor resolves each colour resource once, in display order.
 * Binding paints a swatch's background with the colour at its position. Each holder's click
 * handler looks the colour up again by adapter position.
 */
package app.editor;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.PellaRo.ImageInEdit.PhotoEditor.PictureCollage.PixEffect.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Fixed palette of colour swatches; tapping one reports its colour to the listener.
 */
public class ColorPickerAdapter extends RecyclerView.Adapter {
    /**
     * Resolved colour ints in display order; the list's size is the item count.
     */
    public List<Integer> colors;
    public LayoutInflater inflater;
    /**
     * Optional; taps are ignored while it is null.
     */
    public OnColorSelectedListener listener;

    public interface OnColorSelectedListener {
        void onColorSelected(int color);
    }

    public ColorPickerAdapter(Context context) {
        // The resource ids are turned into colour ints here, so the list holds final colours and
        // binding never reads resources.
        List<Integer> darkGreenColor = new ArrayList<>();
        darkGreenColor.add(ContextCompat.getColor(context, R.color.blue_color_picker));
        darkGreenColor.add(ContextCompat.getColor(context, R.color.brown_color_picker));
        darkGreenColor.add(ContextCompat.getColor(context, R.color.green_color_picker));

        darkGreenColor.add(ContextCompat.getColor(context, R.color.orange_color_picker));
        darkGreenColor.add(ContextCompat.getColor(context, R.color.red_color_picker));
        darkGreenColor.add(ContextCompat.getColor(context, R.color.black));

        darkGreenColor.add(ContextCompat.getColor(context, R.color.red_orange_color_picker));
        darkGreenColor.add(ContextCompat.getColor(context, R.color.sky_blue_color_picker));
        darkGreenColor.add(ContextCompat.getColor(context, R.color.violet_color_picker));
        darkGreenColor.add(ContextCompat.getColor(context, R.color.white));

        darkGreenColor.add(ContextCompat.getColor(context, R.color.yellow_color_picker));
        darkGreenColor.add(ContextCompat.getColor(context, R.color.yellow_green_color_picker));

        this.inflater = LayoutInflater.from(context);
        this.colors = darkGreenColor;
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * The position indexes straight into colors, so valid positions run from 0 to 11.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        ((ColorViewHolder) viewHolder).colorView.setBackgroundColor(colors.get(position));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every swatch uses the same item layout; there is a single view type.
        return new ColorViewHolder(inflater.inflate(R.layout.color_picker_item_list, parent, false));
    }

    @Override
    public int getItemCount() {
        return colors.size();
    }

    public class ColorViewHolder extends RecyclerView.ViewHolder {
        public View colorView;

        public ColorViewHolder(View itemView) {
            super(itemView);
            colorView = itemView.findViewById(R.id.color_picker_view);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        // The index comes from getAdapterPosition() at tap time, not from a position captured when
                        // the holder was created, so recycled holders still report the right
                        // swatch.
                        listener.onColorSelected(colors.get(getAdapterPosition()));
                    }
                }
            });
        }
    }
}
