/*
 * Ties the children of the sound_type_bottomsheet layout, among them a radio group and four radio
 * buttons, to typed fields. inflate builds the tree from R.layout.sound_type_bottomsheet and hands
 * it to bind, which a caller may also use on a root inflated elsewhere. bind finds each child by
 * id in field order and stops at the first absent one with a NullPointerException naming its id.
 * It casts the root to RelativeLayout before constructing the binding.
 */
package com.mirovik.calculatorplus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mirovik.calculatorplus.R;

public final class SoundTypeBottomsheetBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    /**
     * The four soundTrack buttons are separate fields; bind does not check that they sit inside
     * this group, only that each id exists under the root.
     */
    @NonNull
    public final RadioGroup groupRadioSoundType;

    @NonNull
    public final RelativeLayout relativeSoundType;

    @NonNull
    public final RadioButton soundTrack1;

    @NonNull
    public final RadioButton soundTrack2;

    @NonNull
    public final RadioButton soundTrack3;

    @NonNull
    public final RadioButton soundTrack4;

    @NonNull
    public final TextView txtSound;

    @NonNull
    public final ImageView view1;

    /**
     * Private; only bind calls it, after every lookup has returned a non-null view.
     */
    private SoundTypeBottomsheetBinding(@NonNull RelativeLayout rootView,
            @NonNull RadioGroup groupRadioSoundType, @NonNull RelativeLayout relativeSoundType,
            @NonNull RadioButton soundTrack1, @NonNull RadioButton soundTrack2,
            @NonNull RadioButton soundTrack3, @NonNull RadioButton soundTrack4,
            @NonNull TextView txtSound, @NonNull ImageView view1) {
        this.rootView = rootView;
        this.groupRadioSoundType = groupRadioSoundType;
        this.relativeSoundType = relativeSoundType;
        this.soundTrack1 = soundTrack1;
        this.soundTrack2 = soundTrack2;
        this.soundTrack3 = soundTrack3;
        this.soundTrack4 = soundTrack4;
        this.txtSound = txtSound;
        this.view1 = view1;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SoundTypeBottomsheetBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes false so the null parent is never used for addView.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SoundTypeBottomsheetBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only guides layout params here; attaching is done below, so the method
        // returns the sheet's root instead of the parent.
        View root = inflater.inflate(R.layout.sound_type_bottomsheet, parent, false);
        if (attachToParent) {
            // parent must be non-null whenever attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SoundTypeBottomsheetBinding bind(@NonNull View rootView) {
        // Each lookup breaks out with the id of the first missing view.
        int id;
        missingId: {
            // id changes before each lookup; if, say, sound_track_3 is absent, id equals
            // R.id.sound_track_3 when the break runs, and the lookups for sound_track_4, txt_sound
            // and view1 are skipped.
            id = R.id.group_radio_sound_type;
            RadioGroup groupRadioSoundType = ViewBindings.findChildViewById(rootView, id);
            if (groupRadioSoundType == null) {
                break missingId;
            }

            id = R.id.relative_sound_type;
            RelativeLayout relativeSoundType = ViewBindings.findChildViewById(rootView, id);
            if (relativeSoundType == null) {
                break missingId;
            }

            id = R.id.sound_track_1;
            RadioButton soundTrack1 = ViewBindings.findChildViewById(rootView, id);
            if (soundTrack1 == null) {
                break missingId;
            }

            id = R.id.sound_track_2;
            RadioButton soundTrack2 = ViewBindings.findChildViewById(rootView, id);
            if (soundTrack2 == null) {
                break missingId;
            }

            id = R.id.sound_track_3;
            RadioButton soundTrack3 = ViewBindings.findChildViewById(rootView, id);
            if (soundTrack3 == null) {
                break missingId;
            }

            id = R.id.sound_track_4;
            RadioButton soundTrack4 = ViewBindings.findChildViewById(rootView, id);
            if (soundTrack4 == null) {
                break missingId;
            }

            id = R.id.txt_sound;
            TextView txtSound = ViewBindings.findChildViewById(rootView, id);
            if (txtSound == null) {
                break missingId;
            }

            id = R.id.view1;
            ImageView view1 = ViewBindings.findChildViewById(rootView, id);
            if (view1 == null) {
                break missingId;
            }

            // The root is cast last, so a root of another type fails with ClassCastException only
            // after all children are found.
            return new SoundTypeBottomsheetBinding((RelativeLayout) rootView, groupRadioSoundType,
                    relativeSoundType, soundTrack1, soundTrack2, soundTrack3, soundTrack4,
                    txtSound, view1);
        }
        // Turns the numeric id into its full resource name for the message; no binding is
        // returned, so callers never hold one with null fields.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
