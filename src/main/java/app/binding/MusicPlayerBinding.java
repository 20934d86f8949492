/*
 * Binds the music player screen to a PlaybackViewModel. The fields playIcon, currentMusic and
 * isMusicReady report changes through l() as bits 0x1, 0x2 and 0x4; setViewModel sets 0x8 and the
 * constructor sets 0x10. e() then applies only the sections whose bits are pending. The header and
 * footer frames get click listeners that call back into the view model, and the footer's listener
 * chooses between pausing, resuming, setting up the track or posting a download dialog event.
 */
package app.binding;

import android.support.v4.media.session.MediaControllerCompat;
import org.greenrobot.eventbus.EventBus;
import android.support.v4.media.session.PlaybackStateCompat;
import android.util.Log;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.Space;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import java.util.Locale;
import java.util.Objects;

import app.adapters.BindingAdapters;
import app.course2.PlaybackViewModel;
import dialog.ShowDialogEvent;
import app.util.ClickGuard;
import jp.co.melnetro.chairapp.R;
import jp.co.melnetro.chairapp.model.entity.Music;

@SuppressWarnings("unchecked")
public final class MusicPlayerBinding extends ImageTextBinding2 {

    public static final SparseIntArray viewIds;

    static {
        viewIds = new SparseIntArray();
        // Only slots 8 to 13 are mapped here; slots 0 to 7 are read by index in the constructor,
        // so those casts depend on the layout's order.
        viewIds.put(R.id.scroll_view, 8);
        viewIds.put(R.id.image_view_image, 9);
        viewIds.put(R.id.space_play_time, 10);
        viewIds.put(R.id.label_play_time, 11);
        viewIds.put(R.id.layout_controller, 12);
        viewIds.put(R.id.image_file_download, 13);
    }

    public long dirtyFlags = -1L;

    public MusicPlayerBinding(View view) {
        // 14 slots cover the highest index, 13.
        Object[] viewHolders = ViewDataBinding.k(null, view, 14, viewIds);
        FrameLayout headerLayout = (FrameLayout) viewHolders[7];
        FrameLayout footerLayout = (FrameLayout) viewHolders[5];
        TextView imageFileDownload = (TextView) viewHolders[13];
        ImageView icon = (ImageView) viewHolders[6];
        ImageView imageViewImage = (ImageView) viewHolders[9];
        TextView labelPlayTime = (TextView) viewHolders[11];
        TextView title = (TextView) viewHolders[2];
        ConstraintLayout layoutController = (ConstraintLayout) viewHolders[12];
        ScrollView scrollView = (ScrollView) viewHolders[8];
        Space spacePlayTime = (Space) viewHolders[10];
        super(view,
                headerLayout,
                footerLayout,
                icon,
                imageViewImage,
                title,
                (TextView) viewHolders[3],
                (TextView) viewHolders[1],
                (TextView) viewHolders[4]);
        headerLayout.setTag(null);
        footerLayout.setTag(null);
        icon.setTag(null);
        title.setTag(null);
        ((ConstraintLayout) viewHolders[0]).setTag(null);
        super.description.setTag(null);
        super.label.setTag(null);
        super.action.setTag(null);
        view.setTag(R.id.dataBinding, this);
        synchronized (this) {
            // 0x10 is part of every section mask in e() (0x18, 0x19, 0x1a, 0x1c), so the first
            // pass sets every value and listener.
            dirtyFlags = 0x10L;
        }
        n();
    }

    @Override
    public void e() {
        long flags;
        // Snapshot and clear under the lock, so changes reported during the pass stay pending for
        // the next one.
        synchronized (this) {
            flags = dirtyFlags;
            dirtyFlags = 0L;
        }

        String titleText = null;
        String description = null;
        String text = null;
        int iconId = 0;
        int invisible = 0;
        int gone = 0;
        androidx.databinding.l_2<Integer> icon = null;
        androidx.databinding.l_2<Boolean> ready = null;
        androidx.databinding.l_2<Music> data = null;
        int duration = 0;
        boolean ready2 = false;
        PauseClickListener onPauseClickListener = null;
        PlayClickListener onPlayClickListener = null;

        PlaybackViewModel viewModel = this.viewModel;

        if ((flags & 0x1fL) != 0L) {

            if ((flags & 0x18L) != 0L) {
                // With a null view model both listeners stay null, and the frames' click listeners
                // are cleared below.
                if (viewModel != null) {
                    onPauseClickListener = this.pauseListener;
                    if (onPauseClickListener == null) {
                        onPauseClickListener = new PauseClickListener();
                        this.pauseListener = onPauseClickListener;
                    }
                    onPauseClickListener.viewModel = viewModel;
                    onPlayClickListener = this.playListener;
                    if (onPlayClickListener == null) {
                        onPlayClickListener = new PlayClickListener();
                        this.playListener = onPlayClickListener;
                    }
                    onPlayClickListener.viewModel = viewModel;
                }
            }

            if ((flags & 0x19L) != 0L) {
                if (viewModel != null) {
                    icon = viewModel.playIcon;
                }
                // Index 0 pairs with case 0 in l(), which sets 0x1; currentMusic and isMusicReady
                // use indices 1 and 2 the same way.
                q(0, icon);

                Integer iconValue;
                if (icon != null) {
                    iconValue = icon.j;
                } else {
                    iconValue = null;
                }
                iconId = ViewDataBinding.o(iconValue);
            }

            if ((flags & 0x1aL) != 0L) {
                if (viewModel != null) {
                    data = viewModel.currentMusic;
                }
                q(1, data);

                Music music = data != null ? data.j : null;
                // Without a current music, title and description stay null and duration stays 0,
                // which formats as "00:00:00".
                if (music != null) {
                    duration = music.getDuration();
                    description = music.getDescription();
                    titleText = music.getTitle();
                }

                // The arithmetic treats duration as seconds: 3725 gives 5 s, then 62 min mod 60 =
                // 2, then 1 h, so the text is "01:02:05"; hours wrap at 24, so 90000 shows
                // "01:00:00".
                long calcSec = ((long) duration) % 60;
                long calcMin = (((long) duration) / 60) % 60;
                long calcHour = (((long) duration) / 60 / 60) % 24;
                text = String.format(Locale.getDefault(),
                        "%02d:%02d:%02d",
                        calcHour,
                        calcMin,
                        calcSec);
            }

            if ((flags & 0x1cL) != 0L) {
                if (viewModel != null) {
                    ready = viewModel.isMusicReady;
                }
                q(2, ready);

                // invisible and gone start at 0, which equals View.VISIBLE, so a null field or a
                // false value leaves both views shown.
                if (ready != null) {
                    ready2 = ViewDataBinding.p(ready.j);
                }
                if (ready2) {
                    flags |= 0x40L;
                    flags |= 0x100L;
                } else {
                    flags |= 0x20L;
                    flags |= 0x80L;
                }
                // When ready, the header becomes invisible and valueText gone. Otherwise both stay
                // visible.
                if (ready2) {
                    invisible = View.INVISIBLE;
                }
                if (ready2) {
                    gone = View.GONE;
                }
            }
        }

        if ((flags & 0x18L) != 0L) {
            this.headerLayout.setOnClickListener(onPauseClickListener);
            this.footerLayout.setOnClickListener(onPlayClickListener);
        }

        if ((flags & 0x1cL) != 0L) {
            this.headerLayout.setVisibility(invisible);
            super.label.setVisibility(gone);
        }

        if ((flags & 0x19L) != 0L) {
            this.icon.setImageResource(iconId);
        }

        if ((flags & 0x1aL) != 0L) {
            BindingAdapters.setText(this.title, titleText);
            BindingAdapters.setText(super.description, description);
            // The action view shows the formatted duration, not a label from the music.
            BindingAdapters.setText(super.action, text);
        }
    }

    @Override
    public boolean l(int index, final Object obj, int fieldId) {
        androidx.databinding.l_2<Integer> icon;
        androidx.databinding.l_2<Music> music;
        androidx.databinding.l_2<Boolean> ready;

        switch (index) {
            case 0:
                icon = (androidx.databinding.l_2<Integer>) obj;
                if (fieldId == 0) {
                    synchronized (this) {
                        dirtyFlags |= 0x1L;
                    }
                    return true;
                }
                return false;

            case 1:
                music = (androidx.databinding.l_2<Music>) obj;
                if (fieldId == 0) {
                    synchronized (this) {
                        dirtyFlags |= 0x2L;
                    }
                    return true;
                }
                return false;

            case 2:
                ready = (androidx.databinding.l_2<Boolean>) obj;
                if (fieldId == 0) {
                    synchronized (this) {
                        dirtyFlags |= 0x4L;
                    }
                    return true;
                }
                return false;

            default:
                return false;
        }
    }

    @Override
    public boolean h() {
        synchronized (this) {
            if (dirtyFlags != 0L) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void setViewModel(PlaybackViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            // Every section mask in e() contains 0x8, so a new view model re-reads all three
            // fields and rebinds both listeners.
            dirtyFlags |= 0x8L;
        }
        d(4);
        n();
    }

    /**
     * Created lazily in e() and kept for the binding's lifetime; only their viewModel field is
     * reassigned.
     */
    public PauseClickListener pauseListener;
    public PlayClickListener playListener;

    public static final class PauseClickListener implements View.OnClickListener {

        public PlaybackViewModel viewModel;

        @Override
        public void onClick(View view) {
            PlaybackViewModel vm = this.viewModel;
            // Throws NullPointerException if the header is clicked before e() has handed in a view
            // model.
            Objects.requireNonNull(vm);
            if (ClickGuard.canClick(view)) {
                vm.downloadJacket(false);
            }
        }
    }

    public static final class PlayClickListener implements View.OnClickListener {

        public PlaybackViewModel viewModel;

        @Override
        public void onClick(View view) {
            PlaybackViewModel vm = this.viewModel;
            // Throws NullPointerException if the footer is clicked before e() has handed in a view
            // model.
            Objects.requireNonNull(vm);
            if (ClickGuard.canClick(view)) {
                Log.i("e", "onClickPlay");

                Music music = vm.currentMusic.j;
                // A null currentMusic value throws here instead of reaching the download dialog.
                Objects.requireNonNull(music);
                // Playback is attempted only when both the music and its jacket are cached;
                // otherwise control falls through to the download dialog event at the end.
                if (vm.isMusicCached(music)) {
                    music = vm.currentMusic.j;
                    Objects.requireNonNull(music);
                    if (vm.isJacketCached(music)) {
                        String message;
                        // Without a browser the code logs and goes straight to setupMusic.
                        if (vm.browser == null) {
                            message = "browser is null, setupMusic";
                        } else {
                            MediaControllerCompat mediaController = vm.mediaController;
                            // A browser without a media controller makes the click do nothing.
                            if (mediaController == null) {
                                return;
                            }

                            mediaController.getTransportControls();

                            // While the state is playing, the same button pauses.
                            if (vm.playbackState == PlaybackStateCompat.STATE_PLAYING) {
                                Log.i("e", "playbackState is playing to pause");
                                vm.mediaController.getTransportControls().pause();
                                return;
                            }

                            Log.i("e", "playbackState is pause to play");

                            // nextPlayFromMediaId acts once: when set, it is cleared and
                            // setupMusic runs instead of a plain resume.
                            boolean nextPlayFromMediaId = vm.nextPlayFromMediaId;
                            if (!nextPlayFromMediaId) {
                                Log.i("e", "play");
                                vm.mediaController.getTransportControls().play();
                                return;
                            }

                            vm.nextPlayFromMediaId = false;
                            message = "setup";
                        }

                        Log.i("e", message);
                        vm.setupMusic();
                        return;
                    }
                }

                // Music or jacket not downloaded yet: ask the user to download it
                EventBus.getDefault().post(new ShowDialogEvent(
                        vm.context.getString(R.string.action_confirm),
                        vm.context.getString(R.string.message_music_download),
                        1001,
                        vm.fragmentName));
            }
        }
    }
}
