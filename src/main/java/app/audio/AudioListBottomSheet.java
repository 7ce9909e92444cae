/*
 * Lists the device's audio files from MediaStore in a bottom sheet, lets the user preview a track
 * inside its row, and hands a chosen track to the merge activity. onViewCreated reads the external
 * audio table into AudioItem rows and gives them to AudioAdapter. AudioAdapter owns one
 * MediaPlayer, the index of the previewed row and the holder that shows it. While a track plays, a
 * Handler message re-posts itself every 100 ms to move that row's SeekBar. Track completion, the
 * close button, a selection and detach each release the player and reset the row. setupDialog
 * reaches the dialog's behavior by reflection to keep the sheet expanded.
 */
package app.audio;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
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

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.melnovio.ramp.fast.motion.slow.fastmotion.slowmotion.MergeAudioVideoActivity;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

public class AudioListBottomSheet extends BottomSheetDialogFragment implements View.OnClickListener {
    /**
     * Assigned in onViewCreated, so it is null until the view exists; onDetach checks for that,
     * while CloseClickListener does not.
     */
    public AudioAdapter adapter;
    /**
     * Set in onAttach only when the host context implements the interface, and cleared again in
     * onDetach.
     */
    public AudioSelectionListener listener;
    public TextView tvEmpty;

    public interface AudioSelectionListener {
        void onAudioSelected();
    }

    /**
     * The path holds the MediaStore _data column and is used both as a Uri string for metadata and
     * as a File for playback.
     */
    public static final class AudioItem {
        public final String displayName;
        public final String path;

        public AudioItem(String displayName, String path) {
            this.path = path;
            this.displayName = displayName;
        }
    }

    /**
     * While playingPosition is -1 no preview is running; otherwise mediaPlayer plays
     * items[playingPosition] and selectedHolder, when not null, is the holder showing it.
     */
    public final class AudioAdapter extends RecyclerView.Adapter implements Handler.Callback {
        public MediaPlayer mediaPlayer;
        public AudioViewHolder selectedHolder;
        public List<AudioItem> items;
        public int playingPosition;
        /**
         * Built with this adapter as its callback, so every message it delivers goes to
         * handleMessage on the Looper of the thread that created the adapter.
         */
        public Handler handler;

        public final class AudioViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, SeekBar.OnSeekBarChangeListener {
            public ImageView playPauseIcon;
            public ImageView addIcon;
            public SeekBar progressBar;
            public TextView indexText;
            public TextView nameText;

            @Override
            public final void onClick(View view) {
                Uri uri;
                MediaMetadataRetriever retriever;
                switch (view.getId()) {
                    // Reads the duration first, so a file the retriever cannot measure is refused
                    // before any preview is stopped or any path is handed over.
                    case com.melnovio.ramp.fast.motion.slow.fastmotion.slowmotion.R.id.add:
                        try {
                            uri = Uri.parse(String.valueOf(items.get(getAdapterPosition()).path));
                            retriever = new MediaMetadataRetriever();
                            retriever.setDataSource(AudioListBottomSheet.this.requireContext(), uri);
                            // A zero duration means the file cannot be played
                            if (Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)) == 0) {
                                Toast.makeText(AudioListBottomSheet.this.requireContext(), "Audio Not Supported!", Toast.LENGTH_SHORT).show();
                            } else {
                                // Ends the inline preview so it does not keep playing alongside
                                // the track the merge activity now plays.
                                AudioListBottomSheet.this.adapter.stopPlayback();
                                // Hands the choice to the merge activity through its static
                                // fields: the path text, playback there, and closing the dialog it
                                // holds.
                                MergeAudioVideoActivity.audioPathText.setText(String.valueOf(items.get(getAdapterPosition()).path));
                                MergeAudioVideoActivity.playAudio(new File(String.valueOf(items.get(getAdapterPosition()).path)));
                                MergeAudioVideoActivity.actionBottomDialog.dismiss();
                                Toast.makeText(AudioListBottomSheet.this.requireContext(), "Music Selected!", Toast.LENGTH_SHORT).show();
                            }
                            retriever.release();
                            return;
                        } catch (Exception e) {
                            Toast.makeText(AudioListBottomSheet.this.requireContext(), "Audio Not Supported!", Toast.LENGTH_SHORT).show();
                            return;
                        }
                    case com.melnovio.ramp.fast.motion.slow.fastmotion.slowmotion.R.id.ivPlayPause:
                        try {
                            // A second tap on the row already loaded only toggles pause and resume
                            // on the same player, keeping its position.
                            if (getAdapterPosition() == playingPosition) {
                                if (mediaPlayer.isPlaying()) {
                                    mediaPlayer.pause();
                                } else {
                                    mediaPlayer.start();
                                }
                            } else {
                                // Tapping another row releases the old player and resets the old
                                // row's SeekBar and icon before the new player is built.
                                playingPosition = getAdapterPosition();
                                if (mediaPlayer != null) {
                                    if (selectedHolder != null) {
                                        resetHolder(selectedHolder);
                                    }
                                    mediaPlayer.release();
                                    mediaPlayer = null;
                                }
                                selectedHolder = this;
                                uri = Uri.parse(String.valueOf(items.get(playingPosition).path));
                                retriever = new MediaMetadataRetriever();
                                retriever.setDataSource(AudioListBottomSheet.this.requireContext(), uri);
                                if (Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)) == 0) {
                                    Toast.makeText(AudioListBottomSheet.this.requireContext(), "Audio Not Supported!", Toast.LENGTH_SHORT).show();
                                } else {
                                    // playFile stores the new player in mediaPlayer; if the
                                    // duration check fails, none is created here.
                                    playFile(AudioAdapter.this, new File(String.valueOf(items.get(playingPosition).path)));
                                }
                                retriever.release();
                            }
                            // Brings this row in line with the player: SeekBar range and position,
                            // the 100 ms tick, and the play or pause icon.
                            updateHolder();
                            return;
                        } catch (Exception e) {
                            // No player came of this row, so binding it again must not reach one.
                            playingPosition = -1;
                            Toast.makeText(AudioListBottomSheet.this.requireContext(), "Audio Not Supported!", Toast.LENGTH_SHORT).show();
                            e.printStackTrace();
                            return;
                        }
                    default:
                        return;
                }
            }

            @Override
            public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // The tick sets progress with fromUser false, so only a drag by the user seeks and
                // the timer never seeks the player back onto itself.
                if (fromUser) {
                    mediaPlayer.seekTo(progress);
                }
            }

            /**
             * The holder listens to both icons and the SeekBar itself, so onClick tells the icons
             * apart by view id.
             */
            public AudioViewHolder(View view) {
                super(view);
                playPauseIcon = (ImageView) view.findViewById(com.melnovio.ramp.fast.motion.slow.fastmotion.slowmotion.R.id.ivPlayPause);
                addIcon = (ImageView) view.findViewById(com.melnovio.ramp.fast.motion.slow.fastmotion.slowmotion.R.id.add);
                playPauseIcon.setOnClickListener(this);
                addIcon.setOnClickListener(this);
                progressBar = (SeekBar) view.findViewById(com.melnovio.ramp.fast.motion.slow.fastmotion.slowmotion.R.id.sbProgress);
                progressBar.setOnSeekBarChangeListener(this);
                indexText = (TextView) view.findViewById(com.melnovio.ramp.fast.motion.slow.fastmotion.slowmotion.R.id.tvIndex);
                nameText = (TextView) view.findViewById(com.melnovio.ramp.fast.motion.slow.fastmotion.slowmotion.R.id.audioName);
            }

            @Override
            public final void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public final void onStopTrackingTouch(SeekBar seekBar) {
            }
        }

        public AudioAdapter(List<AudioItem> list) {
            this.items = list;
            this.playingPosition = -1;
            this.handler = new Handler(this);
        }

        /**
         * MediaPlayer.create returns null when it cannot prepare the Uri, so the next line throws
         * and the catch shows the toast instead.
         */
        public static void playFile(AudioAdapter audioAdapter, File file) {
            Objects.requireNonNull(audioAdapter);
            try {
                audioAdapter.mediaPlayer = MediaPlayer.create(audioAdapter.getSheet().requireContext(), Uri.parse(String.valueOf(file)));
                audioAdapter.mediaPlayer.setOnCompletionListener(new PlaybackCompletionListener(audioAdapter));
                audioAdapter.mediaPlayer.start();
            } catch (Exception e) {
                Toast.makeText(audioAdapter.getSheet().requireContext(), "Audio Not Supported!", Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public final int getItemCount() {
            return items.size();
        }

        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            AudioViewHolder audioViewHolder = (AudioViewHolder) viewHolder;
            // Holders are reused, so every row except the playing one is reset; otherwise a reused
            // holder would keep another row's progress and pause icon.
            if (position == playingPosition) {
                selectedHolder = audioViewHolder;
                updateHolder();
            } else {
                resetHolder(audioViewHolder);
            }
            // The index is the zero-based adapter position, so the first row reads "0".
            audioViewHolder.indexText.setText(String.format(Locale.US, "%d", position));
            audioViewHolder.nameText.setText(String.valueOf(items.get(position).displayName));
        }

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            return new AudioViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(com.melnovio.ramp.fast.motion.slow.fastmotion.slowmotion.R.layout.audio_cell, viewGroup, false));
        }

        @Override
        public final void onViewRecycled(RecyclerView.ViewHolder viewHolder) {
            // When the playing row scrolls out, its tick stops and the holder reference is
            // dropped; the player keeps running, and binding that position again restores the row
            // through updateHolder.
            if (playingPosition == ((AudioViewHolder) viewHolder).getAdapterPosition()) {
                resetHolder(selectedHolder);
                selectedHolder = null;
            }
        }

        /**
         * Does nothing when no player exists. selectedHolder is left set, and the next play tap
         * replaces it.
         */
        public final void stopPlayback() {
            if (mediaPlayer != null) {
                if (selectedHolder != null) {
                    resetHolder(selectedHolder);
                }
                mediaPlayer.release();
                mediaPlayer = null;
                playingPosition = -1;
            }
        }

        // Message 1845 drives the periodic progress update of the playing row
        @Override
        public final boolean handleMessage(Message message) {
            // Other message ids return false, so the Handler passes them to its own handleMessage.
            if (message.what != 1845) {
                return false;
            }
            // The SeekBar max is the duration in milliseconds, so the position goes in unchanged;
            // re-posting makes a 100 ms loop that runs until removeMessages cancels it.
            selectedHolder.progressBar.setProgress(mediaPlayer.getCurrentPosition());
            handler.sendEmptyMessageDelayed(1845, 100);
            return true;
        }

        public final void resetHolder(AudioViewHolder audioViewHolder) {
            // Only the selected holder owns the tick, so resetting any other row leaves the
            // playing row's updates running.
            if (audioViewHolder == selectedHolder) {
                handler.removeMessages(1845);
            }
            audioViewHolder.progressBar.setEnabled(false);
            audioViewHolder.progressBar.setProgress(0);
            audioViewHolder.playPauseIcon.setImageResource(com.melnovio.ramp.fast.motion.slow.fastmotion.slowmotion.R.drawable.ic_play_arrow);
        }

        public final void updateHolder() {
            // With the duration as max, the SeekBar counts in milliseconds, which is the unit
            // seekTo takes; a 3-minute track gives a max of 180000.
            selectedHolder.progressBar.setMax(mediaPlayer.getDuration());
            selectedHolder.progressBar.setProgress(mediaPlayer.getCurrentPosition());
            selectedHolder.progressBar.setEnabled(true);
            if (mediaPlayer.isPlaying()) {
                handler.sendEmptyMessageDelayed(1845, 100);
                selectedHolder.playPauseIcon.setImageResource(com.melnovio.ramp.fast.motion.slow.fastmotion.slowmotion.R.drawable.ic_pause);
                return;
            }
            handler.removeMessages(1845);
            selectedHolder.playPauseIcon.setImageResource(com.melnovio.ramp.fast.motion.slow.fastmotion.slowmotion.R.drawable.ic_play_arrow);
        }

        private AudioListBottomSheet getSheet() {
            return AudioListBottomSheet.this;
        }
    }

    /**
     * Holds the behavior it is registered on, so onStateChanged can set that behavior's state
     * back.
     */
    public final class DragCallback extends BottomSheetBehavior.BottomSheetCallback {
        public final BottomSheetBehavior behavior;

        public DragCallback(BottomSheetBehavior bottomSheetBehavior) {
            super();
            this.behavior = bottomSheetBehavior;
        }

        @Override
        public final void onSlide(View view, float slideOffset) {
        }

        @Override
        public final void onStateChanged(View view, int newState) {
            // As soon as the user starts dragging, push the sheet back to expanded
            if (newState == BottomSheetBehavior.STATE_DRAGGING) {
                behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
            }
        }
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        RecyclerView recyclerView = (RecyclerView) view.findViewById(com.melnovio.ramp.fast.motion.slow.fastmotion.slowmotion.R.id.rv);
        ImageView closeButton = (ImageView) view.findViewById(com.melnovio.ramp.fast.motion.slow.fastmotion.slowmotion.R.id.close);
        tvEmpty = (TextView) view.findViewById(com.melnovio.ramp.fast.motion.slow.fastmotion.slowmotion.R.id.error);
        closeButton.setOnClickListener(new CloseClickListener(this));
        requireActivity();
        recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
        List audioItems = new ArrayList();
        // Null selection, arguments and sort order ask for every audio row in the provider's
        // default order, reading the id, display name and file path columns.
        Cursor cursor = requireContext().getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, new String[]{"_id", "_display_name", "_data"}, null, null, null);
        if (cursor != null) {
            // The empty text is shown again below whenever no items were read,
            // including when the query returns null.
            tvEmpty.setVisibility(View.GONE);
            if (cursor.moveToFirst()) {
                do {
                    // Throws IllegalArgumentException if the provider lacks either column; each
                    // row becomes one AudioItem of name and path.
                    int dataColumn = cursor.getColumnIndexOrThrow("_data");
                    int nameColumn = cursor.getColumnIndexOrThrow("_display_name");
                    audioItems.add(new AudioItem(cursor.getString(nameColumn), cursor.getString(dataColumn)));
                } while (cursor.moveToNext());
            }
        }
        if (cursor != null) {
            cursor.close();
        }
        // This check covers both a null cursor and a cursor with no rows.
        if (audioItems.isEmpty()) {
            tvEmpty.setVisibility(View.VISIBLE);
        }
        // A new adapter starts with playingPosition -1, so no row shows as playing.
        AudioAdapter audioAdapter = new AudioAdapter(audioItems);
        this.adapter = audioAdapter;
        recyclerView.setAdapter(audioAdapter);
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof AudioSelectionListener) {
            this.listener = (AudioSelectionListener) context;
        }
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        return layoutInflater.inflate(com.melnovio.ramp.fast.motion.slow.fastmotion.slowmotion.R.layout.audio_list_bottom_frament, viewGroup, false);
    }

    @Override
    public final void onDetach() {
        super.onDetach();
        listener = null;
        // However the sheet was closed, its preview and progress tick end with it.
        if (adapter != null) {
            adapter.stopPlayback();
        }
    }

    @Override
    public final void onClick(View view) {
        // Expects the clicked view to be a TextView and a listener to be attached; it reads the
        // text, notifies the host and closes the sheet.
        TextView textView = (TextView) view;
        textView.getText().toString();
        listener.onAudioSelected();
        dismiss();
    }

    @Override
    @SuppressLint({"RestrictedApi"})
    public final void setupDialog(Dialog dialog, int style) {
        // The cast holds because BottomSheetDialogFragment creates a BottomSheetDialog as its
        // dialog.
        BottomSheetDialog bottomSheetDialog = (BottomSheetDialog) dialog;
        bottomSheetDialog.setContentView(com.melnovio.ramp.fast.motion.slow.fastmotion.slowmotion.R.layout.audio_list_bottom_frament);
        try {
            // The dialog's BottomSheetBehavior is only reachable through its private field
            Field declaredField = BottomSheetDialog.class.getDeclaredField("behavior");
            declaredField.setAccessible(true);
            BottomSheetBehavior bottomSheetBehavior = (BottomSheetBehavior) declaredField.get(bottomSheetDialog);
            bottomSheetBehavior.addBottomSheetCallback(new DragCallback(bottomSheetBehavior));
        } catch (NoSuchFieldException | IllegalAccessException e) {
            e.printStackTrace();
        }
    }
}
