/*
 * Lists the apps from Splash's parallel lists, skipping those whose entry in secondStrings appears
 * in Splash.pellaRoPackages. The constructor fixes the shown indices once, so the rows reflect the
 * lists as they were then. Each bound row reads its name, description, two stats, icon and package
 * from the same index, and hands the package to a StoreLinkClickListener.
 */
package app.editor;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.PellaRo.ImageInEdit.PhotoEditor.PictureCollage.PixEffect.R;
import com.PellaRo.ImageInEdit.PhotoEditor.Splash;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

/**
 * Home's more-apps list: the apps Main.json gave (Splash's lists), less the installed com.PellaRo
 * packages. A tap on a row opens that app's store page.
 */
public class MoreAppsAdapter extends RecyclerView.Adapter<MoreAppsAdapter.Holder> {
    public final Context context;
    /** Each shown row's index in Splash's lists. */
    private final List<Integer> shown = new ArrayList<>();

    public MoreAppsAdapter(Context context) {
        this.context = context;
        // secondStrings is the list matched against pellaRoPackages; every other list must be at
        // least as long, since binding reads them all at the same index.
        for (int i = 0; i < Splash.secondStrings.size(); i++) {
            if (!Splash.pellaRoPackages.contains(Splash.secondStrings.get(i))) {
                shown.add(i);
            }
        }
    }

    @Override
    public int getItemCount() {
        return shown.size();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.more_apps_item, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        // Position counts rows of the filtered list, and shown maps it back; for example, if entry
        // 1 is in pellaRoPackages, shown is [0, 2, ...] and row 1 reads entry 2.
        int app = shown.get(position);
        String icon = Splash.thirdStrings.get(app);
        holder.name.setText(Splash.firstStrings.get(app));
        holder.description.setText(Splash.forthStrings.get(app));
        // The string resource formats the fifth and sixth lists' values into one line.
        holder.stats.setText(context.getString(R.string.more_apps_stats, Splash.fifthStrings.get(app), Splash.sixthStrings.get(app)));
        // An app without an icon shows the placeholder.
        Picasso.with(context).load(icon.isEmpty() ? null : icon).placeholder(R.drawable.more_apps_icon).into(holder.icon);
        // A new listener is set on each bind, so a recycled row points at its new app's package
        // rather than the old one's.
        holder.itemView.setOnClickListener(new StoreLinkClickListener(this, Splash.secondStrings.get(app)));
    }

    /**
     * Looks up the row's four views once, so binding does not search the layout each time.
     */
    static class Holder extends RecyclerView.ViewHolder {
        final ImageView icon;
        final TextView name;
        final TextView description;
        final TextView stats;

        Holder(View row) {
            super(row);
            icon = row.findViewById(R.id.more_apps_icon);
            name = row.findViewById(R.id.more_apps_name);
            description = row.findViewById(R.id.more_apps_description);
            stats = row.findViewById(R.id.more_apps_stats);
        }
    }
}
