/*
 * Lists the rows of the device's external audio media store in a RecyclerView and plays one of
 * them at a time with a single shared MediaPlayer. onCreate turns the query result into AudioItem
 * rows for the adapter to bind. Tapping a row's button creates, pauses or resumes the player, and
 * a handler message reposts itself every 100 ms to move that row's SeekBar. The adapter's player,
 * playingPosition and playingHolder are changed together; null and -1 mean nothing is loaded.
 * onPause, the completion listener and a tap on another row each release the player.
 */
package com.melnovio.ramp.fast.motion.slow.fastmotion.slowmotion.AudioList;

import android.database.Cursor;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melnovio.ramp.fast.motion.slow.fastmotion.slowmotion.R;

import androidx.appcompat.app.AppCompatActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class AudioActivity extends AppCompatActivity {

    /**
     * Kept as a field so onPause can reach the adapter's player and playing row.
     */
    public AudioActivity.AudioAdapter adapter;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_audio);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        final List<AudioActivity.AudioItem> data = new ArrayList<>();
        // Only DISPLAY_NAME and DATA are read from each row; DATA is the file path that is later
        // parsed into a Uri for playback.
        String[] projection = { MediaStore.Audio.Media._ID, MediaStore.Audio.Media.DISPLAY_NAME, MediaStore.Audio.Media.DATA };

        // A null selection, arguments and sort order ask for every row in the store's default
        // order; the query can return null, which is checked below.
        Cursor cursor = getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, projection, null, null, null);
// moveToFirst is false for an empty result, so the list then has no rows.
if (cursor != null && cursor.moveToFirst()) {
do {
// getColumnIndexOrThrow throws if a column is absent from the result, so both projection names
// must stay in the projection above.
int dataColumn = cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DATA);
final int nameColumn = cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DISPLAY_NAME);
                data.add(new AudioActivity.AudioItem(cursor.getString(nameColumn), cursor.getString(dataColumn)));
} while (cursor.moveToNext());
}
        // Closing sits outside the loop so that a cursor with no rows is closed too.
        if (cursor != null) {
            cursor.close();
        }

        adapter = new AudioActivity.AudioAdapter(data);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Releasing here stops the sound when the screen leaves the foreground, and -1 makes every
        // later bind show its row as stopped.
        if (adapter.player != null) {
            AudioActivity.AudioAdapter.AudioViewHolder playingHolder = adapter.playingHolder;
            if (playingHolder != null) {
                adapter.resetViewHolder(playingHolder);
            }
            adapter.player.release();
            adapter.player = null;
            adapter.playingPosition = -1;
        }
    }

    /**
     * Immutable name and path pair; note that the constructor takes the name first.
     */
    public static final class AudioItem {

        public final String path;
        public final String name;

        public AudioItem(String name, String path) {
            this.path = path;
            this.name = name;
        }
    }

    /**
     * Also the Handler callback, so the progress-refresh messages come back to this adapter.
     */
    public final class AudioAdapter extends RecyclerView.Adapter implements Handler.Callback {

        /**
         * The view holder currently showing playingPosition, or null when that row has been
         * recycled or nothing has been chosen.
         */
        public AudioActivity.AudioAdapter.AudioViewHolder playingHolder;
        public List<AudioActivity.AudioItem> items;
        public MediaPlayer player;
        /**
         * Index into items of the loaded track, or -1 when none is loaded.
         */
        public int playingPosition;
        public Handler handler;

        public AudioAdapter(List<AudioActivity.AudioItem> items) {
            this.items = items;
            this.playingPosition = -1;
            // Handler(Callback) binds to the creating thread's looper; since this runs from
            // onCreate, messages are handled on the UI thread.
            this.handler = new Handler(this);
        }

        @Override
        public final int getItemCount() {
            return this.items.size();
        }

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
            return new AudioActivity.AudioAdapter.AudioViewHolder(inflater.inflate(R.layout.audio_cell, viewGroup, false));
        }

        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            AudioActivity.AudioAdapter.AudioViewHolder holder = (AudioActivity.AudioAdapter.AudioViewHolder) viewHolder;
            // When the playing row is bound to a new holder, playingHolder moves to it and its bar
            // and icon are restored from the player; every other row is drawn stopped.
            if (position == this.playingPosition) {
                this.playingHolder = holder;
                this.updatePlayState();
            } else {
                this.resetViewHolder(holder);
            }
            // Shows the zero-based position, so the first row reads "0".
            holder.indexText.setText(String.format(Locale.US, "%d", position));
            holder.nameText.setText(String.valueOf(this.items.get(position).name));
        }

        @Override
        public final void onViewRecycled(RecyclerView.ViewHolder viewHolder) {
            AudioActivity.AudioAdapter.AudioViewHolder holder = (AudioActivity.AudioAdapter.AudioViewHolder) viewHolder;
            // If the recycled holder showed the playing row, it is reset and dropped so later
            // updates do not write to a view that will show another row.
            if (this.playingPosition == holder.getAdapterPosition()) {
                this.resetViewHolder(this.playingHolder);
                this.playingHolder = null;
            }

        }

        /**
         * Pending refreshes are cancelled only when the playing holder is reset, so resetting any
         * other row leaves the active row's updates running.
         */
        public final void resetViewHolder(AudioActivity.AudioAdapter.AudioViewHolder holder) {
            if (holder == this.playingHolder) {
                this.handler.removeMessages(1845);
            }

            // A disabled bar cannot be dragged on a row with no player behind it.
            holder.progressBar.setEnabled(false);
            holder.progressBar.setProgress(0);
            holder.playPauseButton.setImageResource(R.drawable.ic_play_arrow);
        }

        public final void updatePlayState() {
            // The bar's range is the duration in milliseconds, so progress maps directly to player
            // position; for a 180000 ms track, progress 90000 is halfway.
            this.playingHolder.progressBar.setMax(this.player.getDuration());
            this.playingHolder.progressBar.setProgress(this.player.getCurrentPosition());
            this.playingHolder.progressBar.setEnabled(true);
            // Message 1845 refreshes the progress bar every 100 ms while playing.
            if (this.player.isPlaying()) {
                this.handler.sendEmptyMessageDelayed(1845, 100L);
                this.playingHolder.playPauseButton.setImageResource(R.drawable.ic_pause);
            } else {
                // Removing the pending message ends the 100 ms loop while paused.
                this.handler.removeMessages(1845);
                this.playingHolder.playPauseButton.setImageResource(R.drawable.ic_play_arrow);
            }

        }

        @Override
        public final boolean handleMessage(Message message) {
            // Returning false for other codes lets the Handler pass them to its own handleMessage.
            if (message.what != 1845) {
                return false;
            } else {
                // Each message schedules the next, so the loop runs until removeMessages in
                // resetViewHolder or updatePlayState.
                this.playingHolder.progressBar.setProgress(this.player.getCurrentPosition());
                this.handler.sendEmptyMessageDelayed(1845, 100L);
                return true;
            }
        }

        /**
         * An inner class, so its listeners reach the adapter's shared player and playing state.
         */
        public final class AudioViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, SeekBar.OnSeekBarChangeListener {

            public ImageView playPauseButton;
            public SeekBar progressBar;
            public TextView indexText;
            public TextView nameText;

            public AudioViewHolder(View itemView) {
                super(itemView);
                this.playPauseButton = (ImageView) itemView.findViewById(R.id.ivPlayPause);
                this.playPauseButton.setOnClickListener(this);
                this.progressBar = (SeekBar) itemView.findViewById(R.id.sbProgress);
                this.progressBar.setOnSeekBarChangeListener(this);
                this.indexText = (TextView) itemView.findViewById(R.id.tvIndex);
                this.nameText = (TextView) itemView.findViewById(R.id.audioName);
            }


            @Override
            public final void onClick(View v) {
                try {
                    // A tap on the row already loaded only toggles pause and resume on the
                    // existing player, without reloading.
                    if (this.getAdapterPosition() == AudioAdapter.this.playingPosition) {
                        if (AudioAdapter.this.player.isPlaying()) {
                            AudioAdapter.this.player.pause();
                        } else {
                            AudioAdapter.this.player.start();
                        }
                    } else {
                        // For a new row the position is claimed first, then the old player is
                        // released and the old row's holder reset before this holder takes over.
                        AudioAdapter.this.playingPosition = this.getAdapterPosition();
                        if (AudioAdapter.this.player != null) {
                            if (AudioAdapter.this.playingHolder != null) {
                                AudioAdapter.this.resetViewHolder(AudioAdapter.this.playingHolder);
                            }

                            AudioAdapter.this.player.release();
                            AudioAdapter.this.player = null;
                        }

                        AudioAdapter.this.playingHolder = this;
                        Uri audioUri = Uri.parse(String.valueOf(AudioAdapter.this.items.get(AudioAdapter.this.playingPosition).path));
                        MediaMetadataRetriever metaRetriever = new MediaMetadataRetriever();
                        metaRetriever.setDataSource(getApplicationContext(), audioUri);
                        // The duration is read before a player is made; extractMetadata returns a
                        // String, and parseInt throws on null or non-numeric text, which the catch
                        // below handles.
                        String time = metaRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                        metaRetriever.release();
                        int durationMs = Integer.parseInt(time);

                        // A zero duration shows a toast and creates no player.
                        if (durationMs == 0) {
                            Toast.makeText(getApplicationContext(), "Audio Not Supported!", Toast.LENGTH_SHORT).show();
                        } else {
                            File audio = new File(String.valueOf(AudioAdapter.this.items.get(AudioAdapter.this.playingPosition).path));
                            AudioAdapter.this.player = MediaPlayer.create(AudioActivity.this, Uri.parse(String.valueOf(audio)));
                            // The listener releases the player and clears the playing state when
                            // the track ends.
                            AudioAdapter.this.player.setOnCompletionListener(new PlaybackCompletionListener(AudioAdapter.this));
                            AudioAdapter.this.player.start();
                        }
                    }

                    // Brings this row's bar and icon in line with the player and starts or stops
                    // the 100 ms refresh.
                    AudioAdapter.this.updatePlayState();
                } catch (Exception e) {
                    // No player came of this row, so binding it again must not reach one.
                    AudioAdapter.this.playingPosition = -1;
                    Toast.makeText(AudioActivity.this, "Audio not supported", Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }
            }

            @Override
            public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only user drags seek; the refresh's own setProgress calls arrive here with
                // fromUser false and so do not seek back.
                if (fromUser) {
                    AudioAdapter.this.player.seekTo(progress);
                }

            }

            @Override
            public final void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public final void onStopTrackingTouch(SeekBar seekBar) {
            }
        }
    }
}
