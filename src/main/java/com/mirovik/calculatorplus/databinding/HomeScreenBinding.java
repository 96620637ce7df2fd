/*
 * Binds the views of the home_screen layout to typed final fields, so callers reach each button,
 * image, container and list in that layout without their own findViewById calls. Both inflate
 * overloads build the view tree from R.layout.home_screen and pass its root to bind. bind looks up
 * every required child by id in a fixed order and hands them all to the private constructor. It
 * stops at the first id it cannot find and throws, so a binding that is returned has every field
 * filled. The binding only holds references; it adds no listeners and keeps no other state.
 */
package com.mirovik.calculatorplus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TableRow;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mirovik.calculatorplus.Helpers.ScrollViewWithMaxHeight;
import com.mirovik.calculatorplus.R;

/**
 * Instances come only from bind, because the constructor is private, and both inflate overloads
 * end in bind. Every field is final, so a binding refers to one inflated tree for its whole life
 * and must be built again if the layout is inflated again.
 */
public final class HomeScreenBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot. bind casts the view it is given to RelativeLayout,
   * so the layout's top-level element has to be a RelativeLayout or a subclass of it.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * This is the first view bind looks up. If it is absent from the layout, the exception names
   * adView_container whatever else is missing.
   */
  @NonNull
  public final RelativeLayout adViewContainer;

  @NonNull
  public final AppCompatButton addBracketLeft;

  @NonNull
  public final AppCompatButton addBracketsRight;

  @NonNull
  public final AppCompatButton button0;

  @NonNull
  public final AppCompatButton button00;

  @NonNull
  public final AppCompatButton button1;

  @NonNull
  public final AppCompatButton button2;

  @NonNull
  public final AppCompatButton button3;

  @NonNull
  public final AppCompatButton button4;

  @NonNull
  public final AppCompatButton button5;

  @NonNull
  public final AppCompatButton button6;

  @NonNull
  public final AppCompatButton button7;

  @NonNull
  public final AppCompatButton button8;

  @NonNull
  public final AppCompatButton button9;

  @NonNull
  public final AppCompatButton buttonAddition;

  @NonNull
  public final AppCompatButton buttonCarat;

  @NonNull
  public final AppCompatButton buttonCos;

  @NonNull
  public final AppCompatButton buttonDivision;

  @NonNull
  public final AppCompatButton buttonDot;

  @NonNull
  public final AppCompatButton buttonE;

  @NonNull
  public final AppCompatButton buttonEquals;

  @NonNull
  public final AppCompatButton buttonEx;

  @NonNull
  public final AppCompatButton buttonExclamation;

  @NonNull
  public final AppCompatButton buttonInv;

  @NonNull
  public final AppCompatButton buttonLog;

  @NonNull
  public final AppCompatButton buttonMultiply;

  @NonNull
  public final AppCompatButton buttonPie;

  @NonNull
  public final AppCompatButton buttonPlusMinus;

  @NonNull
  public final AppCompatButton buttonRad;

  @NonNull
  public final AppCompatButton buttonRoot;

  @NonNull
  public final AppCompatButton buttonSin;

  @NonNull
  public final AppCompatButton buttonSubtraction;

  @NonNull
  public final AppCompatButton buttonTan;

  /**
   * This is not a separate child. bind assigns the root view itself here, so drawerLayout and
   * getRoot() return the same object, and changes made through either one show in both.
   */
  @NonNull
  public final RelativeLayout drawerLayout;

  @NonNull
  public final RelativeLayout history;

  @NonNull
  public final RelativeLayout historyErase;

  @NonNull
  public final ImageView historyEraseImg;

  @NonNull
  public final ImageView historyImg;

  /**
   * The field type decides the cast bind applies: the view with id horizontalScrollView must be a
   * RelativeLayout, or bind throws ClassCastException when it assigns the lookup result.
   */
  @NonNull
  public final RelativeLayout horizontalScrollView;

  @NonNull
  public final ImageView imgMenu;

  @NonNull
  public final EditText input;

  @NonNull
  public final ImageView ivMoreScientific;

  @NonNull
  public final ImageView ivMoreTools;

  @NonNull
  public final LinearLayout linearSlide;

  @NonNull
  public final LinearLayout llKeyview;

  @NonNull
  public final AppCompatButton percent;

  /**
   * The binding sets no adapter or layout manager on this list, so the caller must set both before
   * it lays out or shows any items.
   */
  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final RelativeLayout relMoreScientific;

  @NonNull
  public final RelativeLayout relMoretools;

  @NonNull
  public final RelativeLayout relTextMain;

  @NonNull
  public final RelativeLayout relative;

  @NonNull
  public final RelativeLayout relativeImgMenu;

  @NonNull
  public final RelativeLayout relativeInputOutput;

  @NonNull
  public final RelativeLayout relativeMain;

  /**
   * Declared as LinearLayout, so the view under R.id.relative_output_text must be a LinearLayout
   * or a subclass for bind to succeed.
   */
  @NonNull
  public final LinearLayout relativeOutputText;

  @NonNull
  public final RelativeLayout relativeRecycler;

  @NonNull
  public final AppCompatButton removeButton;

  @NonNull
  public final RelativeLayout reverse;

  @NonNull
  public final ImageView reverseImg;

  @NonNull
  public final TableRow rowscientific1;

  @NonNull
  public final TableRow rowscientific2;

  /**
   * This is the last view bind looks up. The view under R.id.sc_output must be an instance of the
   * app's ScrollViewWithMaxHeight class or a subclass, or the assignment in bind fails its cast.
   */
  @NonNull
  public final ScrollViewWithMaxHeight scOutput;

  private HomeScreenBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout adViewContainer, @NonNull AppCompatButton addBracketLeft,
      @NonNull AppCompatButton addBracketsRight, @NonNull AppCompatButton button0,
      @NonNull AppCompatButton button00, @NonNull AppCompatButton button1,
      @NonNull AppCompatButton button2, @NonNull AppCompatButton button3,
      @NonNull AppCompatButton button4, @NonNull AppCompatButton button5,
      @NonNull AppCompatButton button6, @NonNull AppCompatButton button7,
      @NonNull AppCompatButton button8, @NonNull AppCompatButton button9,
      @NonNull AppCompatButton buttonAddition, @NonNull AppCompatButton buttonCarat,
      @NonNull AppCompatButton buttonCos, @NonNull AppCompatButton buttonDivision,
      @NonNull AppCompatButton buttonDot, @NonNull AppCompatButton buttonE,
      @NonNull AppCompatButton buttonEquals, @NonNull AppCompatButton buttonEx,
      @NonNull AppCompatButton buttonExclamation, @NonNull AppCompatButton buttonInv,
      @NonNull AppCompatButton buttonLog, @NonNull AppCompatButton buttonMultiply,
      @NonNull AppCompatButton buttonPie, @NonNull AppCompatButton buttonPlusMinus,
      @NonNull AppCompatButton buttonRad, @NonNull AppCompatButton buttonRoot,
      @NonNull AppCompatButton buttonSin, @NonNull AppCompatButton buttonSubtraction,
      @NonNull AppCompatButton buttonTan, @NonNull RelativeLayout drawerLayout,
      @NonNull RelativeLayout history, @NonNull RelativeLayout historyErase,
      @NonNull ImageView historyEraseImg, @NonNull ImageView historyImg,
      @NonNull RelativeLayout horizontalScrollView, @NonNull ImageView imgMenu,
      @NonNull EditText input, @NonNull ImageView ivMoreScientific, @NonNull ImageView ivMoreTools,
      @NonNull LinearLayout linearSlide, @NonNull LinearLayout llKeyview,
      @NonNull AppCompatButton percent, @NonNull RecyclerView recyclerView,
      @NonNull RelativeLayout relMoreScientific, @NonNull RelativeLayout relMoretools,
      @NonNull RelativeLayout relTextMain, @NonNull RelativeLayout relative,
      @NonNull RelativeLayout relativeImgMenu, @NonNull RelativeLayout relativeInputOutput,
      @NonNull RelativeLayout relativeMain, @NonNull LinearLayout relativeOutputText,
      @NonNull RelativeLayout relativeRecycler, @NonNull AppCompatButton removeButton,
      @NonNull RelativeLayout reverse, @NonNull ImageView reverseImg,
      @NonNull TableRow rowscientific1, @NonNull TableRow rowscientific2,
      @NonNull ScrollViewWithMaxHeight scOutput) {
    this.rootView = rootView;
    this.adViewContainer = adViewContainer;
    this.addBracketLeft = addBracketLeft;
    this.addBracketsRight = addBracketsRight;
    this.button0 = button0;
    this.button00 = button00;
    this.button1 = button1;
    this.button2 = button2;
    this.button3 = button3;
    this.button4 = button4;
    this.button5 = button5;
    this.button6 = button6;
    this.button7 = button7;
    this.button8 = button8;
    this.button9 = button9;
    this.buttonAddition = buttonAddition;
    this.buttonCarat = buttonCarat;
    this.buttonCos = buttonCos;
    this.buttonDivision = buttonDivision;
    this.buttonDot = buttonDot;
    this.buttonE = buttonE;
    this.buttonEquals = buttonEquals;
    this.buttonEx = buttonEx;
    this.buttonExclamation = buttonExclamation;
    this.buttonInv = buttonInv;
    this.buttonLog = buttonLog;
    this.buttonMultiply = buttonMultiply;
    this.buttonPie = buttonPie;
    this.buttonPlusMinus = buttonPlusMinus;
    this.buttonRad = buttonRad;
    this.buttonRoot = buttonRoot;
    this.buttonSin = buttonSin;
    this.buttonSubtraction = buttonSubtraction;
    this.buttonTan = buttonTan;
    this.drawerLayout = drawerLayout;
    this.history = history;
    this.historyErase = historyErase;
    this.historyEraseImg = historyEraseImg;
    this.historyImg = historyImg;
    this.horizontalScrollView = horizontalScrollView;
    this.imgMenu = imgMenu;
    this.input = input;
    this.ivMoreScientific = ivMoreScientific;
    this.ivMoreTools = ivMoreTools;
    this.linearSlide = linearSlide;
    this.llKeyview = llKeyview;
    this.percent = percent;
    this.recyclerView = recyclerView;
    this.relMoreScientific = relMoreScientific;
    this.relMoretools = relMoretools;
    this.relTextMain = relTextMain;
    this.relative = relative;
    this.relativeImgMenu = relativeImgMenu;
    this.relativeInputOutput = relativeInputOutput;
    this.relativeMain = relativeMain;
    this.relativeOutputText = relativeOutputText;
    this.relativeRecycler = relativeRecycler;
    this.removeButton = removeButton;
    this.reverse = reverse;
    this.reverseImg = reverseImg;
    this.rowscientific1 = rowscientific1;
    this.rowscientific2 = rowscientific2;
    this.scOutput = scOutput;
  }

  /**
   * Returns the same RelativeLayout that was passed to bind, ready for setContentView or for use
   * as a fragment's view. It is also the object held in drawerLayout.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and is not
   * attached anywhere. The caller must add getRoot() to a window or view group itself.
   */
  @NonNull
  public static HomeScreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Always inflates with attachToRoot false and, when asked to, attaches afterwards with addView.
   * Passing the parent to the inflater still lets it build the root's layout params from that
   * parent. When attachToParent is true, parent must be non-null, or parent.addView throws
   * NullPointerException.
   */
  @NonNull
  public static HomeScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching during inflation would make inflate return the parent instead of the layout root,
    // and bind would then cast and search the wrong view.
    View root = inflater.inflate(R.layout.home_screen, parent, false);
    if (attachToParent) {
      // addView runs before bind, so if bind then throws for a missing view, the root stays
      // attached to the parent.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view whose tree matches home_screen, including one that an activity or fragment
   * has already inflated. Each lookup searches the descendants of rootView by id. The result must
   * also have the local variable's declared type, or the assignment throws ClassCastException.
   */
  @NonNull
  public static HomeScreenBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that it still holds the last id tried when a break
    // jumps out. The error message below is built from it.
    int id;
    // Every lookup follows the same steps: set id, look up the view, break on null. A break skips
    // the constructor call and lands on the throw below, so the view reported is the first missing
    // one in this order. For example, if both button_5 and history are absent, the block stops at
    // button_5 and the message names button_5.
    missingId: {
      id = R.id.adView_container;
      RelativeLayout adViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (adViewContainer == null) {
        break missingId;
      }

      id = R.id.add_bracket_left;
      AppCompatButton addBracketLeft = ViewBindings.findChildViewById(rootView, id);
      if (addBracketLeft == null) {
        break missingId;
      }

      id = R.id.add_brackets_right;
      AppCompatButton addBracketsRight = ViewBindings.findChildViewById(rootView, id);
      if (addBracketsRight == null) {
        break missingId;
      }

      // The digit buttons are looked up in the order 0, 00, then 1 through 9. That order decides
      // which one is reported when several are absent.
      id = R.id.button_0;
      AppCompatButton button0 = ViewBindings.findChildViewById(rootView, id);
      if (button0 == null) {
        break missingId;
      }

      id = R.id.button_00;
      AppCompatButton button00 = ViewBindings.findChildViewById(rootView, id);
      if (button00 == null) {
        break missingId;
      }

      id = R.id.button_1;
      AppCompatButton button1 = ViewBindings.findChildViewById(rootView, id);
      if (button1 == null) {
        break missingId;
      }

      id = R.id.button_2;
      AppCompatButton button2 = ViewBindings.findChildViewById(rootView, id);
      if (button2 == null) {
        break missingId;
      }

      id = R.id.button_3;
      AppCompatButton button3 = ViewBindings.findChildViewById(rootView, id);
      if (button3 == null) {
        break missingId;
      }

      id = R.id.button_4;
      AppCompatButton button4 = ViewBindings.findChildViewById(rootView, id);
      if (button4 == null) {
        break missingId;
      }

      id = R.id.button_5;
      AppCompatButton button5 = ViewBindings.findChildViewById(rootView, id);
      if (button5 == null) {
        break missingId;
      }

      id = R.id.button_6;
      AppCompatButton button6 = ViewBindings.findChildViewById(rootView, id);
      if (button6 == null) {
        break missingId;
      }

      id = R.id.button_7;
      AppCompatButton button7 = ViewBindings.findChildViewById(rootView, id);
      if (button7 == null) {
        break missingId;
      }

      id = R.id.button_8;
      AppCompatButton button8 = ViewBindings.findChildViewById(rootView, id);
      if (button8 == null) {
        break missingId;
      }

      id = R.id.button_9;
      AppCompatButton button9 = ViewBindings.findChildViewById(rootView, id);
      if (button9 == null) {
        break missingId;
      }

      id = R.id.button_addition;
      AppCompatButton buttonAddition = ViewBindings.findChildViewById(rootView, id);
      if (buttonAddition == null) {
        break missingId;
      }

      id = R.id.button_carat;
      AppCompatButton buttonCarat = ViewBindings.findChildViewById(rootView, id);
      if (buttonCarat == null) {
        break missingId;
      }

      id = R.id.button_cos;
      AppCompatButton buttonCos = ViewBindings.findChildViewById(rootView, id);
      if (buttonCos == null) {
        break missingId;
      }

      id = R.id.button_division;
      AppCompatButton buttonDivision = ViewBindings.findChildViewById(rootView, id);
      if (buttonDivision == null) {
        break missingId;
      }

      id = R.id.button_dot;
      AppCompatButton buttonDot = ViewBindings.findChildViewById(rootView, id);
      if (buttonDot == null) {
        break missingId;
      }

      id = R.id.button_e;
      AppCompatButton buttonE = ViewBindings.findChildViewById(rootView, id);
      if (buttonE == null) {
        break missingId;
      }

      id = R.id.button_equals;
      AppCompatButton buttonEquals = ViewBindings.findChildViewById(rootView, id);
      if (buttonEquals == null) {
        break missingId;
      }

      id = R.id.button_ex;
      AppCompatButton buttonEx = ViewBindings.findChildViewById(rootView, id);
      if (buttonEx == null) {
        break missingId;
      }

      id = R.id.button_exclamation;
      AppCompatButton buttonExclamation = ViewBindings.findChildViewById(rootView, id);
      if (buttonExclamation == null) {
        break missingId;
      }

      id = R.id.button_inv;
      AppCompatButton buttonInv = ViewBindings.findChildViewById(rootView, id);
      if (buttonInv == null) {
        break missingId;
      }

      id = R.id.button_log;
      AppCompatButton buttonLog = ViewBindings.findChildViewById(rootView, id);
      if (buttonLog == null) {
        break missingId;
      }

      id = R.id.button_multiply;
      AppCompatButton buttonMultiply = ViewBindings.findChildViewById(rootView, id);
      if (buttonMultiply == null) {
        break missingId;
      }

      id = R.id.button_pie;
      AppCompatButton buttonPie = ViewBindings.findChildViewById(rootView, id);
      if (buttonPie == null) {
        break missingId;
      }

      id = R.id.button_plusMinus;
      AppCompatButton buttonPlusMinus = ViewBindings.findChildViewById(rootView, id);
      if (buttonPlusMinus == null) {
        break missingId;
      }

      id = R.id.button_rad;
      AppCompatButton buttonRad = ViewBindings.findChildViewById(rootView, id);
      if (buttonRad == null) {
        break missingId;
      }

      id = R.id.button_root;
      AppCompatButton buttonRoot = ViewBindings.findChildViewById(rootView, id);
      if (buttonRoot == null) {
        break missingId;
      }

      id = R.id.button_sin;
      AppCompatButton buttonSin = ViewBindings.findChildViewById(rootView, id);
      if (buttonSin == null) {
        break missingId;
      }

      id = R.id.button_subtraction;
      AppCompatButton buttonSubtraction = ViewBindings.findChildViewById(rootView, id);
      if (buttonSubtraction == null) {
        break missingId;
      }

      id = R.id.button_tan;
      AppCompatButton buttonTan = ViewBindings.findChildViewById(rootView, id);
      if (buttonTan == null) {
        break missingId;
      }

      // Uses the root itself rather than a lookup, so no id is set and no null check is needed.
      // The cast runs only after every earlier lookup has succeeded. A root of the wrong class
      // therefore shows up as ClassCastException here, not as a missing id, and only once all the
      // views above it exist.
      RelativeLayout drawerLayout = (RelativeLayout) rootView;

      id = R.id.history;
      RelativeLayout history = ViewBindings.findChildViewById(rootView, id);
      if (history == null) {
        break missingId;
      }

      id = R.id.history_erase;
      RelativeLayout historyErase = ViewBindings.findChildViewById(rootView, id);
      if (historyErase == null) {
        break missingId;
      }

      id = R.id.history_erase_img;
      ImageView historyEraseImg = ViewBindings.findChildViewById(rootView, id);
      if (historyEraseImg == null) {
        break missingId;
      }

      id = R.id.history_img;
      ImageView historyImg = ViewBindings.findChildViewById(rootView, id);
      if (historyImg == null) {
        break missingId;
      }

      id = R.id.horizontalScrollView;
      RelativeLayout horizontalScrollView = ViewBindings.findChildViewById(rootView, id);
      if (horizontalScrollView == null) {
        break missingId;
      }

      id = R.id.img_menu;
      ImageView imgMenu = ViewBindings.findChildViewById(rootView, id);
      if (imgMenu == null) {
        break missingId;
      }

      id = R.id.input;
      EditText input = ViewBindings.findChildViewById(rootView, id);
      if (input == null) {
        break missingId;
      }

      id = R.id.ivMoreScientific;
      ImageView ivMoreScientific = ViewBindings.findChildViewById(rootView, id);
      if (ivMoreScientific == null) {
        break missingId;
      }

      id = R.id.ivMoreTools;
      ImageView ivMoreTools = ViewBindings.findChildViewById(rootView, id);
      if (ivMoreTools == null) {
        break missingId;
      }

      id = R.id.linear_slide;
      LinearLayout linearSlide = ViewBindings.findChildViewById(rootView, id);
      if (linearSlide == null) {
        break missingId;
      }

      id = R.id.ll_keyview;
      LinearLayout llKeyview = ViewBindings.findChildViewById(rootView, id);
      if (llKeyview == null) {
        break missingId;
      }

      id = R.id.percent;
      AppCompatButton percent = ViewBindings.findChildViewById(rootView, id);
      if (percent == null) {
        break missingId;
      }

      id = R.id.recycler_View;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.relMoreScientific;
      RelativeLayout relMoreScientific = ViewBindings.findChildViewById(rootView, id);
      if (relMoreScientific == null) {
        break missingId;
      }

      id = R.id.relMoretools;
      RelativeLayout relMoretools = ViewBindings.findChildViewById(rootView, id);
      if (relMoretools == null) {
        break missingId;
      }

      id = R.id.rel_text_main;
      RelativeLayout relTextMain = ViewBindings.findChildViewById(rootView, id);
      if (relTextMain == null) {
        break missingId;
      }

      // The field name comes from the id relative_, with the trailing underscore dropped. The
      // layout id, not the field name, is what must exist in the view tree.
      id = R.id.relative_;
      RelativeLayout relative = ViewBindings.findChildViewById(rootView, id);
      if (relative == null) {
        break missingId;
      }

      id = R.id.relative_img_menu;
      RelativeLayout relativeImgMenu = ViewBindings.findChildViewById(rootView, id);
      if (relativeImgMenu == null) {
        break missingId;
      }

      id = R.id.relative_input_output;
      RelativeLayout relativeInputOutput = ViewBindings.findChildViewById(rootView, id);
      if (relativeInputOutput == null) {
        break missingId;
      }

      id = R.id.relative_main;
      RelativeLayout relativeMain = ViewBindings.findChildViewById(rootView, id);
      if (relativeMain == null) {
        break missingId;
      }

      id = R.id.relative_output_text;
      LinearLayout relativeOutputText = ViewBindings.findChildViewById(rootView, id);
      if (relativeOutputText == null) {
        break missingId;
      }

      id = R.id.relative_recycler;
      RelativeLayout relativeRecycler = ViewBindings.findChildViewById(rootView, id);
      if (relativeRecycler == null) {
        break missingId;
      }

      id = R.id.remove_button;
      AppCompatButton removeButton = ViewBindings.findChildViewById(rootView, id);
      if (removeButton == null) {
        break missingId;
      }

      id = R.id.reverse;
      RelativeLayout reverse = ViewBindings.findChildViewById(rootView, id);
      if (reverse == null) {
        break missingId;
      }

      id = R.id.reverse_img;
      ImageView reverseImg = ViewBindings.findChildViewById(rootView, id);
      if (reverseImg == null) {
        break missingId;
      }

      id = R.id.rowscientific1;
      TableRow rowscientific1 = ViewBindings.findChildViewById(rootView, id);
      if (rowscientific1 == null) {
        break missingId;
      }

      id = R.id.rowscientific2;
      TableRow rowscientific2 = ViewBindings.findChildViewById(rootView, id);
      if (rowscientific2 == null) {
        break missingId;
      }

      id = R.id.sc_output;
      ScrollViewWithMaxHeight scOutput = ViewBindings.findChildViewById(rootView, id);
      if (scOutput == null) {
        break missingId;
      }

      // Reached only when every lookup above returned non-null, so the constructor gets no null
      // arguments. The root is cast again here and passed twice, once as rootView and once as
      // drawerLayout.
      return new HomeScreenBinding((RelativeLayout) rootView, adViewContainer, addBracketLeft,
          addBracketsRight, button0, button00, button1, button2, button3, button4, button5, button6,
          button7, button8, button9, buttonAddition, buttonCarat, buttonCos, buttonDivision,
          buttonDot, buttonE, buttonEquals, buttonEx, buttonExclamation, buttonInv, buttonLog,
          buttonMultiply, buttonPie, buttonPlusMinus, buttonRad, buttonRoot, buttonSin,
          buttonSubtraction, buttonTan, drawerLayout, history, historyErase, historyEraseImg,
          historyImg, horizontalScrollView, imgMenu, input, ivMoreScientific, ivMoreTools,
          linearSlide, llKeyview, percent, recyclerView, relMoreScientific, relMoretools,
          relTextMain, relative, relativeImgMenu, relativeInputOutput, relativeMain,
          relativeOutputText, relativeRecycler, removeButton, reverse, reverseImg, rowscientific1,
          rowscientific2, scOutput);
    }
    // Turns the numeric id left by the failing lookup into its resource name, in the form
    // package:id/entry. The message then reads like "Missing required view with ID:
    // <package>:id/button_0" rather than showing a bare integer. The id always comes from R.id, so
    // this name lookup has an entry to resolve.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as NullPointerException so that a layout with a missing view fails when bind or
    // inflate is called, not later when one of the fields is first dereferenced.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
