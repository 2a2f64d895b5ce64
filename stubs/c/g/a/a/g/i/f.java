/* Stand-in for the photo-picker grid library (not served): the photo grid's adapter. */
package c.g.a.a.g.i;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Photo grid: c_4 holds the photos, d the selected positions, e the selected photos in the order
 * picked. A tap selects a photo (a_2), or removes a selected one (b_2); past maxCount, c_2.
 */
public class f extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /** A photo was selected. */
    public interface a_2 {
        void a(c.g.a.a.f.b_2 imageItem, int position);
    }

    /** A selected photo was removed. */
    public interface b_2 {
        void a(c.g.a.a.f.b_2 imageItem, int position);
    }

    /** The maximum was reached. */
    public interface c_2 {
        void a();
    }

    public List<c.g.a.a.f.b_2> c_4 = new ArrayList<>();
    public final List<Integer> d = new ArrayList<>();
    public final List<c.g.a.a.f.b_2> e = new ArrayList<>();
    private final Context context;
    private final int maxCount;
    private final a_2 selectListener;
    private final b_2 removeListener;
    private final c_2 maxListener;

    public f(Context context, int maxCount, a_2 selectListener, b_2 removeListener, c_2 maxListener) {
        this.context = context;
        this.maxCount = maxCount;
        this.selectListener = selectListener;
        this.removeListener = removeListener;
        this.maxListener = maxListener;
    }

    @Override
    public int getItemCount() {
        return c_4.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int side = parent.getResources().getDisplayMetrics().widthPixels / 4;
        ImageView view = new ImageView(context);
        view.setLayoutParams(new RecyclerView.LayoutParams(side, side));
        view.setScaleType(ImageView.ScaleType.CENTER_CROP);
        view.setPadding(2, 2, 2, 2);
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        ImageView view = (ImageView) holder.itemView;
        c.g.a.a.f.b_2 imageItem = c_4.get(position);
        boolean selected = d.contains(position);
        view.setBackgroundColor(selected ? Color.rgb(0, 150, 136) : Color.LTGRAY);
        view.setAlpha(selected ? 0.6f : 1f);
        int side = view.getLayoutParams().width;
        Picasso.with(context).load(new File(imageItem.b)).resize(side, side).centerCrop().into(view);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggle(holder.getAdapterPosition());
            }
        });
    }

    private void toggle(int position) {
        c.g.a.a.f.b_2 imageItem = c_4.get(position);
        if (d.remove(Integer.valueOf(position))) {
            e.remove(imageItem);
            removeListener.a(imageItem, position);
        } else if (e.size() >= maxCount) {
            maxListener.a();
            return;
        } else {
            d.add(position);
            e.add(imageItem);
            selectListener.a(imageItem, position);
        }
        notifyItemChanged(position);
    }
}
