/*
 * Shows saved videos in a RecyclerView: each row binds one CreationItem, showing the last path
 * segment of its title and a video frame that Glide loads from its image path. A tap looks up the
 * item at the holder's current adapter position and passes that item's image path to the
 * VideoSelectListener given at construction.
 */
package creation;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.melnovio.ramp.fast.motion.slow.fastmotion.slowmotion.R;

import java.io.File;
import java.util.List;

/** Grid of the saved videos: a frame of each with its file name; a tap reports its path. */
public final class CreationAdapter extends RecyclerView.Adapter<CreationAdapter.CreationHolder> {
    /** Where in the video the thumbnail frame is taken, in microseconds. */
    private static final long FRAME_TIME_US = 1000000L;

    /**
     * Kept as given, not copied, so the caller must notify the adapter after changing it.
     * getItemCount and onClick both read it directly.
     */
    private final List<CreationItem> items;
    private final Context context;
    private final VideoSelectListener listener;

    public CreationAdapter(List<CreationItem> items, Context context, VideoSelectListener listener) {
        this.items = items;
        this.context = context;
        this.listener = listener;
    }

    @NonNull
    @Override
    public CreationHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row view itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_creation, parent, false);
        return new CreationHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull CreationHolder holder, int position) {
        CreationItem item = items.get(position);
        // Only the name after the last separator is shown, so a title of /videos/clip.mp4 shows
        // clip.mp4.
        holder.title.setText(new File(item.getTitle()).getName());
        // The image path is a video; the frame option makes Glide decode the frame at
        // FRAME_TIME_US, one second in.
        Glide.with(context)
                .load(item.getImage())
                .apply(new RequestOptions().frame(FRAME_TIME_US))
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(holder.thumbnail);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    final class CreationHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        final ImageView thumbnail;
        final TextView title;

        CreationHolder(View itemView) {
            super(itemView);
            thumbnail = itemView.findViewById(R.id.creation_thumbnail);
            title = itemView.findViewById(R.id.creation_title);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            int position = getAdapterPosition();
            // NO_POSITION comes back while the row is being removed or rebound; this check keeps
            // items.get from getting -1.
            if (position != RecyclerView.NO_POSITION) {
                listener.onVideoSelected(items.get(position).getImage());
            }
        }
    }
}
