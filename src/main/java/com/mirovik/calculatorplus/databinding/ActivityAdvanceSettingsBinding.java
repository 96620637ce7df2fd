/*
 * Holds typed references to the views of the activity_advance_settings layout, so callers reach
 * each setting's switch, label, radio button or container through a field instead of repeated id
 * lookups. Control enters through either inflate overload, which inflates the layout resource and
 * hands its root to bind; bind can also be called directly on a root that is already inflated.
 * bind resolves every id beneath the root in a fixed sequence and stops at the first one that
 * comes back null, throwing a NullPointerException that names that resource. Otherwise it passes
 * every view to the private constructor. The root must be a RelativeLayout, since bind casts it,
 * and every field is final and set once, so a finished binding never changes which views it points
 * to.
 */
package com.mirovik.calculatorplus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mirovik.calculatorplus.R;
import com.google.android.material.switchmaterial.SwitchMaterial;

public final class ActivityAdvanceSettingsBinding implements ViewBinding {
    /**
     * Outermost view of the layout, kept private and exposed through getRoot. bind stores the same
     * object here and in main, so both always refer to one instance.
     */
    @NonNull
    private final RelativeLayout rootView;

    /**
     * Like every public view field, never null once an instance exists. The constructor is reached
     * only after bind has found each view, so callers need no null checks of their own.
     */
    @NonNull
    public final RelativeLayout adViewContainer;

    @NonNull
    public final RelativeLayout btnBackHistory;

    /**
     * Each SwitchMaterial field comes from a lookup whose declared type must match the view in the
     * layout. If the layout put another view class under this id, bind would fail with a
     * ClassCastException rather than the missing-view error.
     */
    @NonNull
    public final SwitchMaterial dateOnOff;

    @NonNull
    public final ImageView limitClick6;

    @NonNull
    public final LinearLayout lin1;

    @NonNull
    public final LinearLayout lin2;

    @NonNull
    public final LinearLayout linAdditional;

    @NonNull
    public final LinearLayout linAdvance;

    @NonNull
    public final LinearLayout linTheme;

    @NonNull
    public final LinearLayout linearAlignDataOnOff;

    @NonNull
    public final LinearLayout linearDateOnOff;

    @NonNull
    public final LinearLayout linearTitleOnOff;

    @NonNull
    public final LinearLayout llDate;

    /**
     * Not looked up by id. bind fills it by casting the root it was given, so it is the same
     * RelativeLayout that getRoot returns.
     */
    @NonNull
    public final RelativeLayout main;

    @NonNull
    public final SwitchMaterial percentOnOff;

    @NonNull
    public final RelativeLayout relAlignData;

    @NonNull
    public final RelativeLayout relDate;

    @NonNull
    public final RelativeLayout relSingleLine;

    @NonNull
    public final RelativeLayout relSound;

    @NonNull
    public final RelativeLayout relTitle;

    @NonNull
    public final RelativeLayout relativeCurrencyFormat;

    @NonNull
    public final RelativeLayout relativeFontKeyyboard;

    @NonNull
    public final RelativeLayout relativeInputTextSize;

    @NonNull
    public final RelativeLayout relativeKeepscreen;

    @NonNull
    public final RelativeLayout relativeLimitPresesure;

    /**
     * A separate view from main and the root. It is found beneath the root by the relative_main
     * id, so the two names are not interchangeable.
     */
    @NonNull
    public final RelativeLayout relativeMain;

    @NonNull
    public final RelativeLayout relativeOutputTextSize;

    /**
     * Held as a LinearLayout, matching the lookup in bind. Changing this view's class in the
     * layout means changing this type, the constructor parameter and the local in bind together,
     * or bind throws a ClassCastException.
     */
    @NonNull
    public final LinearLayout relativeSound;

    @NonNull
    public final RelativeLayout relativeSoundType;

    @NonNull
    public final RelativeLayout relativeTheme;

    @NonNull
    public final RelativeLayout relativeWordFormat;

    @NonNull
    public final SwitchMaterial sepratorOnOff;

    @NonNull
    public final TextView showInputtextsize;

    @NonNull
    public final TextView showKeyboardtextsize;

    @NonNull
    public final TextView showLimitText;

    @NonNull
    public final TextView showNumberText;

    @NonNull
    public final TextView showOutputtextsize;

    /**
     * An ImageView, unlike the neighbouring show fields, which are TextViews, so it displays a
     * drawable rather than text.
     */
    @NonNull
    public final ImageView showThemeColor;

    @NonNull
    public final TextView showWordText;

    @NonNull
    public final SwitchMaterial singleLineOnOff;

    /**
     * The RadioButton fields are each found separately by id. The binding sets no checked state on
     * them, so callers first see whatever state the layout declares.
     */
    @NonNull
    public final RadioButton soundTrack1;

    @NonNull
    public final RadioButton soundTrack3;

    @NonNull
    public final RadioButton soundTrack4;

    @NonNull
    public final RadioButton soundTrack5;

    @NonNull
    public final SwitchMaterial switchOnOff;

    @NonNull
    public final SwitchMaterial switchOnOffKeepScreen;

    @NonNull
    public final SwitchMaterial switchOnOffVibration;

    @NonNull
    public final SwitchMaterial titleOnOff;

    /**
     * The tvSwitch labels are plain TextViews looked up like any other view. Pairs such as
     * tvSwitchYes and tvSwitchYess come from distinct ids and are distinct views.
     */
    @NonNull
    public final TextView tvSwitchLeft;

    @NonNull
    public final TextView tvSwitchNo;

    @NonNull
    public final TextView tvSwitchNoo;

    @NonNull
    public final TextView tvSwitchRight;

    @NonNull
    public final TextView tvSwitchYes;

    @NonNull
    public final TextView tvSwitchYess;

    @NonNull
    public final TextView txtAlignData;

    @NonNull
    public final TextView txtCurrencyFormat;

    @NonNull
    public final TextView txtCurrencyUnit;

    @NonNull
    public final TextView txtDateOnOff;

    @NonNull
    public final TextView txtDatePosition;

    @NonNull
    public final TextView txtInputTextSize;

    @NonNull
    public final TextView txtKeepScreen;

    @NonNull
    public final TextView txtKeyboardFontSize;

    @NonNull
    public final TextView txtKeyboardSize;

    /**
     * A RelativeLayout despite the txt prefix, because bind looks up txt_percent as a
     * RelativeLayout. It is separate from txtPercentOnOff, the TextView found under
     * txt_percent_on_off.
     */
    @NonNull
    public final RelativeLayout txtPercent;

    @NonNull
    public final TextView txtPercentOnOff;

    @NonNull
    public final TextView txtSeprator;

    @NonNull
    public final TextView txtSingleLineOnOff;

    @NonNull
    public final TextView txtTaponsound;

    @NonNull
    public final TextView txtTheme;

    @NonNull
    public final TextView txtTitleOnOff;

    @NonNull
    public final TextView txtTitlePosition;

    @NonNull
    public final TextView txtToolbar;

    @NonNull
    public final TextView txtTypesofsound;

    @NonNull
    public final TextView txtVibration;

    @NonNull
    public final TextView txtWordFormat;

    /**
     * Private, so the only way to get an instance is through bind or the inflate overloads that
     * call it, which keeps the non-null promise on every field. Many neighbouring parameters share
     * a type, such as long runs of TextView, so the argument order in bind must follow this list
     * exactly. Swapping two same-typed arguments would still compile but would wire fields to the
     * wrong views.
     */
    private ActivityAdvanceSettingsBinding(@NonNull RelativeLayout rootView,
            @NonNull RelativeLayout adViewContainer, @NonNull RelativeLayout btnBackHistory,
            @NonNull SwitchMaterial dateOnOff, @NonNull ImageView limitClick6,
            @NonNull LinearLayout lin1, @NonNull LinearLayout lin2,
            @NonNull LinearLayout linAdditional, @NonNull LinearLayout linAdvance,
            @NonNull LinearLayout linTheme, @NonNull LinearLayout linearAlignDataOnOff,
            @NonNull LinearLayout linearDateOnOff, @NonNull LinearLayout linearTitleOnOff,
            @NonNull LinearLayout llDate, @NonNull RelativeLayout main,
            @NonNull SwitchMaterial percentOnOff, @NonNull RelativeLayout relAlignData,
            @NonNull RelativeLayout relDate, @NonNull RelativeLayout relSingleLine,
            @NonNull RelativeLayout relSound, @NonNull RelativeLayout relTitle,
            @NonNull RelativeLayout relativeCurrencyFormat,
            @NonNull RelativeLayout relativeFontKeyyboard,
            @NonNull RelativeLayout relativeInputTextSize, @NonNull RelativeLayout relativeKeepscreen,
            @NonNull RelativeLayout relativeLimitPresesure, @NonNull RelativeLayout relativeMain,
            @NonNull RelativeLayout relativeOutputTextSize, @NonNull LinearLayout relativeSound,
            @NonNull RelativeLayout relativeSoundType, @NonNull RelativeLayout relativeTheme,
            @NonNull RelativeLayout relativeWordFormat, @NonNull SwitchMaterial sepratorOnOff,
            @NonNull TextView showInputtextsize, @NonNull TextView showKeyboardtextsize,
            @NonNull TextView showLimitText, @NonNull TextView showNumberText,
            @NonNull TextView showOutputtextsize, @NonNull ImageView showThemeColor,
            @NonNull TextView showWordText, @NonNull SwitchMaterial singleLineOnOff,
            @NonNull RadioButton soundTrack1, @NonNull RadioButton soundTrack3,
            @NonNull RadioButton soundTrack4, @NonNull RadioButton soundTrack5,
            @NonNull SwitchMaterial switchOnOff, @NonNull SwitchMaterial switchOnOffKeepScreen,
            @NonNull SwitchMaterial switchOnOffVibration, @NonNull SwitchMaterial titleOnOff,
            @NonNull TextView tvSwitchLeft, @NonNull TextView tvSwitchNo,
            @NonNull TextView tvSwitchNoo, @NonNull TextView tvSwitchRight,
            @NonNull TextView tvSwitchYes, @NonNull TextView tvSwitchYess,
            @NonNull TextView txtAlignData, @NonNull TextView txtCurrencyFormat,
            @NonNull TextView txtCurrencyUnit, @NonNull TextView txtDateOnOff,
            @NonNull TextView txtDatePosition, @NonNull TextView txtInputTextSize,
            @NonNull TextView txtKeepScreen, @NonNull TextView txtKeyboardFontSize,
            @NonNull TextView txtKeyboardSize, @NonNull RelativeLayout txtPercent,
            @NonNull TextView txtPercentOnOff, @NonNull TextView txtSeprator,
            @NonNull TextView txtSingleLineOnOff, @NonNull TextView txtTaponsound,
            @NonNull TextView txtTheme, @NonNull TextView txtTitleOnOff,
            @NonNull TextView txtTitlePosition, @NonNull TextView txtToolbar,
            @NonNull TextView txtTypesofsound, @NonNull TextView txtVibration,
            @NonNull TextView txtWordFormat) {
        // Each argument is copied straight into its field with no check here. The non-null
        // guarantee rests entirely on bind having tested every lookup before calling.
        this.rootView = rootView;
        this.adViewContainer = adViewContainer;
        this.btnBackHistory = btnBackHistory;
        this.dateOnOff = dateOnOff;
        this.limitClick6 = limitClick6;
        this.lin1 = lin1;
        this.lin2 = lin2;
        this.linAdditional = linAdditional;
        this.linAdvance = linAdvance;
        this.linTheme = linTheme;
        this.linearAlignDataOnOff = linearAlignDataOnOff;
        this.linearDateOnOff = linearDateOnOff;
        this.linearTitleOnOff = linearTitleOnOff;
        this.llDate = llDate;
        this.main = main;
        this.percentOnOff = percentOnOff;
        this.relAlignData = relAlignData;
        this.relDate = relDate;
        this.relSingleLine = relSingleLine;
        this.relSound = relSound;
        this.relTitle = relTitle;
        this.relativeCurrencyFormat = relativeCurrencyFormat;
        this.relativeFontKeyyboard = relativeFontKeyyboard;
        this.relativeInputTextSize = relativeInputTextSize;
        this.relativeKeepscreen = relativeKeepscreen;
        this.relativeLimitPresesure = relativeLimitPresesure;
        this.relativeMain = relativeMain;
        this.relativeOutputTextSize = relativeOutputTextSize;
        this.relativeSound = relativeSound;
        this.relativeSoundType = relativeSoundType;
        this.relativeTheme = relativeTheme;
        this.relativeWordFormat = relativeWordFormat;
        this.sepratorOnOff = sepratorOnOff;
        this.showInputtextsize = showInputtextsize;
        this.showKeyboardtextsize = showKeyboardtextsize;
        this.showLimitText = showLimitText;
        this.showNumberText = showNumberText;
        this.showOutputtextsize = showOutputtextsize;
        this.showThemeColor = showThemeColor;
        this.showWordText = showWordText;
        this.singleLineOnOff = singleLineOnOff;
        this.soundTrack1 = soundTrack1;
        this.soundTrack3 = soundTrack3;
        this.soundTrack4 = soundTrack4;
        this.soundTrack5 = soundTrack5;
        this.switchOnOff = switchOnOff;
        this.switchOnOffKeepScreen = switchOnOffKeepScreen;
        this.switchOnOffVibration = switchOnOffVibration;
        this.titleOnOff = titleOnOff;
        this.tvSwitchLeft = tvSwitchLeft;
        this.tvSwitchNo = tvSwitchNo;
        this.tvSwitchNoo = tvSwitchNoo;
        this.tvSwitchRight = tvSwitchRight;
        this.tvSwitchYes = tvSwitchYes;
        this.tvSwitchYess = tvSwitchYess;
        this.txtAlignData = txtAlignData;
        this.txtCurrencyFormat = txtCurrencyFormat;
        this.txtCurrencyUnit = txtCurrencyUnit;
        this.txtDateOnOff = txtDateOnOff;
        this.txtDatePosition = txtDatePosition;
        this.txtInputTextSize = txtInputTextSize;
        this.txtKeepScreen = txtKeepScreen;
        this.txtKeyboardFontSize = txtKeyboardFontSize;
        this.txtKeyboardSize = txtKeyboardSize;
        this.txtPercent = txtPercent;
        this.txtPercentOnOff = txtPercentOnOff;
        this.txtSeprator = txtSeprator;
        this.txtSingleLineOnOff = txtSingleLineOnOff;
        this.txtTaponsound = txtTaponsound;
        this.txtTheme = txtTheme;
        this.txtTitleOnOff = txtTitleOnOff;
        this.txtTitlePosition = txtTitlePosition;
        this.txtToolbar = txtToolbar;
        this.txtTypesofsound = txtTypesofsound;
        this.txtVibration = txtVibration;
        this.txtWordFormat = txtWordFormat;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        // Returns the stored root, the same instance as main. It is the view to place on screen
        // when this binding drives a whole screen.
        return rootView;
    }

    @NonNull
    public static ActivityAdvanceSettingsBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and no attaching. With a null parent, LayoutInflater does not
        // turn the root's layout_ attributes into layout params, so those are left for whoever
        // adds the root later.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityAdvanceSettingsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed so the root's layout_ attributes are resolved against it, but
        // attaching is always false here. With attachToRoot true, inflate would return the parent
        // instead of the layout's root, and bind needs the layout's own root.
        View root = inflater.inflate(R.layout.activity_advance_settings, parent, false);
        // When attachToParent is true, parent must be non-null because it is dereferenced here.
        // When it is false, parent may be null and is used only for layout params.
        if (attachToParent) {
            parent.addView(root);
        }
        // Binding happens after the optional addView. So if a required view is missing, the root
        // is already inside the parent when the NullPointerException leaves this method.
        return bind(root);
    }

    @NonNull
    public static ActivityAdvanceSettingsBinding bind(@NonNull View rootView) {
        // A missing view breaks out with its id so the error can name it.
        int id;
        // The labelled block has two exits. A successful run returns from inside it, and any break
        // skips the return and falls through to the code that builds the error message.
        missingId: {
            // Lookups run in a fixed order and stop at the first failure, so when several views
            // are missing, only the earliest in this sequence is reported. For example, if
            // ad_view_container is found but btn_back_history is not, id still holds
            // btn_back_history's value at the break, and the later ids are never checked.
            id = R.id.ad_view_container;
            RelativeLayout adViewContainer = ViewBindings.findChildViewById(rootView, id);
            if (adViewContainer == null) {
                break missingId;
            }

            // Every lookup follows the same pattern: set id, search beneath the root, break on
            // null. A new view added to the layout needs its own step in this pattern, plus
            // matching field, parameter and argument entries.
            id = R.id.btn_back_history;
            RelativeLayout btnBackHistory = ViewBindings.findChildViewById(rootView, id);
            if (btnBackHistory == null) {
                break missingId;
            }

            id = R.id.date_on_off;
            SwitchMaterial dateOnOff = ViewBindings.findChildViewById(rootView, id);
            if (dateOnOff == null) {
                break missingId;
            }

            id = R.id.limit_click6;
            ImageView limitClick6 = ViewBindings.findChildViewById(rootView, id);
            if (limitClick6 == null) {
                break missingId;
            }

            id = R.id.lin_1;
            LinearLayout lin1 = ViewBindings.findChildViewById(rootView, id);
            if (lin1 == null) {
                break missingId;
            }

            id = R.id.lin_2;
            LinearLayout lin2 = ViewBindings.findChildViewById(rootView, id);
            if (lin2 == null) {
                break missingId;
            }

            id = R.id.lin_additional;
            LinearLayout linAdditional = ViewBindings.findChildViewById(rootView, id);
            if (linAdditional == null) {
                break missingId;
            }

            id = R.id.lin_advance;
            LinearLayout linAdvance = ViewBindings.findChildViewById(rootView, id);
            if (linAdvance == null) {
                break missingId;
            }

            id = R.id.lin_theme;
            LinearLayout linTheme = ViewBindings.findChildViewById(rootView, id);
            if (linTheme == null) {
                break missingId;
            }

            id = R.id.linear_align_data_on_off;
            LinearLayout linearAlignDataOnOff = ViewBindings.findChildViewById(rootView, id);
            if (linearAlignDataOnOff == null) {
                break missingId;
            }

            id = R.id.linear_date_on_off;
            LinearLayout linearDateOnOff = ViewBindings.findChildViewById(rootView, id);
            if (linearDateOnOff == null) {
                break missingId;
            }

            id = R.id.linear_title_on_off;
            LinearLayout linearTitleOnOff = ViewBindings.findChildViewById(rootView, id);
            if (linearTitleOnOff == null) {
                break missingId;
            }

            id = R.id.ll_date;
            LinearLayout llDate = ViewBindings.findChildViewById(rootView, id);
            if (llDate == null) {
                break missingId;
            }

            // The root is cast rather than searched for, because the lookups search beneath
            // rootView. The cast comes after thirteen lookups, so a root that is not a
            // RelativeLayout surfaces as a ClassCastException only if those earlier views were all
            // found; otherwise the missing-view error comes first.
            RelativeLayout main = (RelativeLayout) rootView;

            id = R.id.percent_on_off;
            SwitchMaterial percentOnOff = ViewBindings.findChildViewById(rootView, id);
            if (percentOnOff == null) {
                break missingId;
            }

            id = R.id.rel_align_data;
            RelativeLayout relAlignData = ViewBindings.findChildViewById(rootView, id);
            if (relAlignData == null) {
                break missingId;
            }

            id = R.id.rel_date;
            RelativeLayout relDate = ViewBindings.findChildViewById(rootView, id);
            if (relDate == null) {
                break missingId;
            }

            id = R.id.rel_single_line;
            RelativeLayout relSingleLine = ViewBindings.findChildViewById(rootView, id);
            if (relSingleLine == null) {
                break missingId;
            }

            id = R.id.rel_sound;
            RelativeLayout relSound = ViewBindings.findChildViewById(rootView, id);
            if (relSound == null) {
                break missingId;
            }

            id = R.id.rel_title;
            RelativeLayout relTitle = ViewBindings.findChildViewById(rootView, id);
            if (relTitle == null) {
                break missingId;
            }

            id = R.id.relative_currency_format;
            RelativeLayout relativeCurrencyFormat = ViewBindings.findChildViewById(rootView, id);
            if (relativeCurrencyFormat == null) {
                break missingId;
            }

            id = R.id.relative_font_keyyboard;
            RelativeLayout relativeFontKeyyboard = ViewBindings.findChildViewById(rootView, id);
            if (relativeFontKeyyboard == null) {
                break missingId;
            }

            id = R.id.relative_input_textSize;
            RelativeLayout relativeInputTextSize = ViewBindings.findChildViewById(rootView, id);
            if (relativeInputTextSize == null) {
                break missingId;
            }

            id = R.id.relative_keepscreen;
            RelativeLayout relativeKeepscreen = ViewBindings.findChildViewById(rootView, id);
            if (relativeKeepscreen == null) {
                break missingId;
            }

            id = R.id.relative_Limit_Presesure;
            RelativeLayout relativeLimitPresesure = ViewBindings.findChildViewById(rootView, id);
            if (relativeLimitPresesure == null) {
                break missingId;
            }

            // This looks up a descendant with the id relative_main. It does not re-fetch the root,
            // which has already been captured as main.
            id = R.id.relative_main;
            RelativeLayout relativeMain = ViewBindings.findChildViewById(rootView, id);
            if (relativeMain == null) {
                break missingId;
            }

            id = R.id.relative_output_textSize;
            RelativeLayout relativeOutputTextSize = ViewBindings.findChildViewById(rootView, id);
            if (relativeOutputTextSize == null) {
                break missingId;
            }

            // rel_sound, found just above as a RelativeLayout, and relative_sound, found here as a
            // LinearLayout, are two different ids. Each lookup must keep its own declared type.
            id = R.id.relative_sound;
            LinearLayout relativeSound = ViewBindings.findChildViewById(rootView, id);
            if (relativeSound == null) {
                break missingId;
            }

            id = R.id.relative_sound_type_;
            RelativeLayout relativeSoundType = ViewBindings.findChildViewById(rootView, id);
            if (relativeSoundType == null) {
                break missingId;
            }

            id = R.id.relative_theme;
            RelativeLayout relativeTheme = ViewBindings.findChildViewById(rootView, id);
            if (relativeTheme == null) {
                break missingId;
            }

            id = R.id.relative_word_format;
            RelativeLayout relativeWordFormat = ViewBindings.findChildViewById(rootView, id);
            if (relativeWordFormat == null) {
                break missingId;
            }

            id = R.id.seprator_on_off;
            SwitchMaterial sepratorOnOff = ViewBindings.findChildViewById(rootView, id);
            if (sepratorOnOff == null) {
                break missingId;
            }

            id = R.id.show_inputtextsize;
            TextView showInputtextsize = ViewBindings.findChildViewById(rootView, id);
            if (showInputtextsize == null) {
                break missingId;
            }

            id = R.id.show_keyboardtextsize;
            TextView showKeyboardtextsize = ViewBindings.findChildViewById(rootView, id);
            if (showKeyboardtextsize == null) {
                break missingId;
            }

            id = R.id.show_limit_text;
            TextView showLimitText = ViewBindings.findChildViewById(rootView, id);
            if (showLimitText == null) {
                break missingId;
            }

            id = R.id.show_number_text;
            TextView showNumberText = ViewBindings.findChildViewById(rootView, id);
            if (showNumberText == null) {
                break missingId;
            }

            id = R.id.show_outputtextsize;
            TextView showOutputtextsize = ViewBindings.findChildViewById(rootView, id);
            if (showOutputtextsize == null) {
                break missingId;
            }

            id = R.id.show_theme_color;
            ImageView showThemeColor = ViewBindings.findChildViewById(rootView, id);
            if (showThemeColor == null) {
                break missingId;
            }

            id = R.id.show_word_text;
            TextView showWordText = ViewBindings.findChildViewById(rootView, id);
            if (showWordText == null) {
                break missingId;
            }

            id = R.id.single_line_on_off;
            SwitchMaterial singleLineOnOff = ViewBindings.findChildViewById(rootView, id);
            if (singleLineOnOff == null) {
                break missingId;
            }

            // The radio buttons are accepted wherever they sit beneath the root. The binding does
            // not check which container holds them or whether they share a group.
            id = R.id.sound_track_1;
            RadioButton soundTrack1 = ViewBindings.findChildViewById(rootView, id);
            if (soundTrack1 == null) {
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

            id = R.id.sound_track_5;
            RadioButton soundTrack5 = ViewBindings.findChildViewById(rootView, id);
            if (soundTrack5 == null) {
                break missingId;
            }

            id = R.id.switch_on_off;
            SwitchMaterial switchOnOff = ViewBindings.findChildViewById(rootView, id);
            if (switchOnOff == null) {
                break missingId;
            }

            id = R.id.switch_on_off_keep_screen;
            SwitchMaterial switchOnOffKeepScreen = ViewBindings.findChildViewById(rootView, id);
            if (switchOnOffKeepScreen == null) {
                break missingId;
            }

            id = R.id.switch_on_off_vibration;
            SwitchMaterial switchOnOffVibration = ViewBindings.findChildViewById(rootView, id);
            if (switchOnOffVibration == null) {
                break missingId;
            }

            id = R.id.title_on_off;
            SwitchMaterial titleOnOff = ViewBindings.findChildViewById(rootView, id);
            if (titleOnOff == null) {
                break missingId;
            }

            // A lookup only tests for null. When two views beneath the root share an id, whichever
            // the search meets first is taken, and no error is raised.
            id = R.id.tvSwitchLeft;
            TextView tvSwitchLeft = ViewBindings.findChildViewById(rootView, id);
            if (tvSwitchLeft == null) {
                break missingId;
            }

            id = R.id.tvSwitchNo;
            TextView tvSwitchNo = ViewBindings.findChildViewById(rootView, id);
            if (tvSwitchNo == null) {
                break missingId;
            }

            id = R.id.tvSwitchNoo;
            TextView tvSwitchNoo = ViewBindings.findChildViewById(rootView, id);
            if (tvSwitchNoo == null) {
                break missingId;
            }

            id = R.id.tvSwitchRight;
            TextView tvSwitchRight = ViewBindings.findChildViewById(rootView, id);
            if (tvSwitchRight == null) {
                break missingId;
            }

            id = R.id.tvSwitchYes;
            TextView tvSwitchYes = ViewBindings.findChildViewById(rootView, id);
            if (tvSwitchYes == null) {
                break missingId;
            }

            id = R.id.tvSwitchYess;
            TextView tvSwitchYess = ViewBindings.findChildViewById(rootView, id);
            if (tvSwitchYess == null) {
                break missingId;
            }

            id = R.id.txt_align_data;
            TextView txtAlignData = ViewBindings.findChildViewById(rootView, id);
            if (txtAlignData == null) {
                break missingId;
            }

            id = R.id.txt_currency_format;
            TextView txtCurrencyFormat = ViewBindings.findChildViewById(rootView, id);
            if (txtCurrencyFormat == null) {
                break missingId;
            }

            id = R.id.txt_currency_unit;
            TextView txtCurrencyUnit = ViewBindings.findChildViewById(rootView, id);
            if (txtCurrencyUnit == null) {
                break missingId;
            }

            id = R.id.txt_date_on_off;
            TextView txtDateOnOff = ViewBindings.findChildViewById(rootView, id);
            if (txtDateOnOff == null) {
                break missingId;
            }

            id = R.id.txt_date_position;
            TextView txtDatePosition = ViewBindings.findChildViewById(rootView, id);
            if (txtDatePosition == null) {
                break missingId;
            }

            id = R.id.txt_input_text_size;
            TextView txtInputTextSize = ViewBindings.findChildViewById(rootView, id);
            if (txtInputTextSize == null) {
                break missingId;
            }

            id = R.id.txt_keep_screen;
            TextView txtKeepScreen = ViewBindings.findChildViewById(rootView, id);
            if (txtKeepScreen == null) {
                break missingId;
            }

            id = R.id.txt_keyboard_fontSize;
            TextView txtKeyboardFontSize = ViewBindings.findChildViewById(rootView, id);
            if (txtKeyboardFontSize == null) {
                break missingId;
            }

            id = R.id.txt_keyboard_Size;
            TextView txtKeyboardSize = ViewBindings.findChildViewById(rootView, id);
            if (txtKeyboardSize == null) {
                break missingId;
            }

            // Declared as a RelativeLayout to match the field, so the view under txt_percent in
            // the layout must be a RelativeLayout or a subclass of it.
            id = R.id.txt_percent;
            RelativeLayout txtPercent = ViewBindings.findChildViewById(rootView, id);
            if (txtPercent == null) {
                break missingId;
            }

            id = R.id.txt_percent_on_off;
            TextView txtPercentOnOff = ViewBindings.findChildViewById(rootView, id);
            if (txtPercentOnOff == null) {
                break missingId;
            }

            id = R.id.txt_seprator;
            TextView txtSeprator = ViewBindings.findChildViewById(rootView, id);
            if (txtSeprator == null) {
                break missingId;
            }

            id = R.id.txt_single_line_on_off;
            TextView txtSingleLineOnOff = ViewBindings.findChildViewById(rootView, id);
            if (txtSingleLineOnOff == null) {
                break missingId;
            }

            id = R.id.txt_taponsound;
            TextView txtTaponsound = ViewBindings.findChildViewById(rootView, id);
            if (txtTaponsound == null) {
                break missingId;
            }

            id = R.id.txt_theme;
            TextView txtTheme = ViewBindings.findChildViewById(rootView, id);
            if (txtTheme == null) {
                break missingId;
            }

            id = R.id.txt_title_on_off;
            TextView txtTitleOnOff = ViewBindings.findChildViewById(rootView, id);
            if (txtTitleOnOff == null) {
                break missingId;
            }

            id = R.id.txt_title_position;
            TextView txtTitlePosition = ViewBindings.findChildViewById(rootView, id);
            if (txtTitlePosition == null) {
                break missingId;
            }

            id = R.id.txt_toolbar;
            TextView txtToolbar = ViewBindings.findChildViewById(rootView, id);
            if (txtToolbar == null) {
                break missingId;
            }

            id = R.id.txt_typesofsound;
            TextView txtTypesofsound = ViewBindings.findChildViewById(rootView, id);
            if (txtTypesofsound == null) {
                break missingId;
            }

            id = R.id.txt_vibration;
            TextView txtVibration = ViewBindings.findChildViewById(rootView, id);
            if (txtVibration == null) {
                break missingId;
            }

            // This is the last lookup. Once it succeeds, control reaches the constructor call and
            // returns, so the code after the block runs only after a break.
            id = R.id.txt_word_format;
            TextView txtWordFormat = ViewBindings.findChildViewById(rootView, id);
            if (txtWordFormat == null) {
                break missingId;
            }

            // rootView is cast to RelativeLayout again for the private root field. Since main came
            // from the same cast, getRoot and main hand out one object.
            return new ActivityAdvanceSettingsBinding((RelativeLayout) rootView, adViewContainer,
                    btnBackHistory, dateOnOff, limitClick6, lin1, lin2, linAdditional, linAdvance,
                    linTheme, linearAlignDataOnOff, linearDateOnOff, linearTitleOnOff, llDate, main,
                    percentOnOff, relAlignData, relDate, relSingleLine, relSound, relTitle,
                    relativeCurrencyFormat, relativeFontKeyyboard, relativeInputTextSize,
                    relativeKeepscreen, relativeLimitPresesure, relativeMain, relativeOutputTextSize,
                    relativeSound, relativeSoundType, relativeTheme, relativeWordFormat,
                    sepratorOnOff, showInputtextsize, showKeyboardtextsize, showLimitText,
                    showNumberText, showOutputtextsize, showThemeColor, showWordText,
                    singleLineOnOff, soundTrack1, soundTrack3, soundTrack4, soundTrack5,
                    switchOnOff, switchOnOffKeepScreen, switchOnOffVibration, titleOnOff,
                    tvSwitchLeft, tvSwitchNo, tvSwitchNoo, tvSwitchRight, tvSwitchYes,
                    tvSwitchYess, txtAlignData, txtCurrencyFormat, txtCurrencyUnit, txtDateOnOff,
                    txtDatePosition, txtInputTextSize, txtKeepScreen, txtKeyboardFontSize,
                    txtKeyboardSize, txtPercent, txtPercentOnOff, txtSeprator, txtSingleLineOnOff,
                    txtTaponsound, txtTheme, txtTitleOnOff, txtTitlePosition, txtToolbar,
                    txtTypesofsound, txtVibration, txtWordFormat);
        }
        // Turns the failing int id into its full resource name, of the form package:type/entry. A
        // missing lin_2, for instance, would read com.mirovik.calculatorplus:id/lin_2, which is
        // easier to trace than the raw number.
        String missingId = rootView.getResources().getResourceName(id);
        // The failure is a NullPointerException carrying the resource name. Callers of either
        // inflate overload receive the same exception, since both end in bind.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
