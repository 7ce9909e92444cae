/*
 * Decides whether an APK file on disk is acceptable by reading its signer certificates, hashing
 * the first certificate of the single signer with SHA-256 and comparing the result with two stored
 * digests. The second digest counts only on builds whose Build.TYPE is not "user". The class also
 * holds static tables of attribute resource IDs and stateless static helpers. These helpers turn
 * numeric HPKE mode, AEAD, KEM and KDF identifiers into values or objects, and narrow long values
 * to int. The tables and helpers share no state with verifySignature and can be called in any
 * order, and handleResult answers a callback on its own.
 */
package app.signature;

import android.os.Build;

import com.google.common.base.Strings;

import java.io.File;
import java.io.IOException;
import java.security.GeneralSecurityException;
import java.security.InvalidAlgorithmParameterException;
import java.security.MessageDigest;
import java.security.cert.Certificate;
import java.security.cert.X509Certificate;
import java.util.Arrays;

/**
 * Declared final and given no instance fields, so INSTANCE and any other instance behave the same
 * and there is no per-object state to keep in step between verifySignature and handleResult.
 */
public final class SignatureVerifier implements Verifier, callback.ResultCallback {
    /**
     * Built once during class initialization with the argument 0 and then shared through this
     * static final reference by every caller.
     */
    public static final Placeholder placeholder = new Placeholder(0);
    public static SignatureVerifier instance;

    /**
     * Eager singleton, created while the class initializes, so it exists before any static method
     * of this class is first used.
     */
    public static final SignatureVerifier INSTANCE = new SignatureVerifier();

    /**
     * A 32-byte value, the same length as a SHA-256 output. verifySignature compares it whole
     * against the digest of the signer certificate, and Arrays.equals needs the lengths and every
     * byte to agree.
     */
    public static final byte[] releaseCertDigest = {
            61, 122, 18, 35, 1, -102, -93, -99, -98, -96, -29, 67, 106, -73, -64, -119,
            107, -5, 79, -74, 121, -12, -34, 95, -25, -62, 63, 50, 108, -113, -103, 74
    };

    /**
     * Same 32-byte format as releaseCertDigest. verifySignature consults it only after the release
     * comparison has failed, and its match is ignored on "user" builds.
     */
    public static final byte[] debugCertDigest = {
            16, 57, 56, -18, 69, 55, -27, -98, -114, -25, -110, -10, 84, 80, 79, -72,
            52, 111, -58, -77, 70, -48, -69, -60, 65, 95, -61, 57, -4, -4, -114, -63
    };

    /**
     * Each attribute array fixes a position for every attribute resource ID it lists, so any code
     * that reads values by index into one of them depends on this exact order; inserting or moving
     * an entry shifts every later index. This one holds 18 IDs, all from the app's own R.attr.
     */
    public static final int[] rangeSliderAttrs = {
            com.melnovio.ramp.fast.motion.slow.fastmotion.slowmotion.R.attr.rsb_initialMaxThumbValue, com.melnovio.ramp.fast.motion.slow.fastmotion.slowmotion.R.attr.rsb_initialMinThumbValue,
            com.melnovio.ramp.fast.motion.slow.fastmotion.slowmotion.R.attr.rsb_max, com.melnovio.ramp.fast.motion.slow.fastmotion.slowmotion.R.attr.rsb_maxThumbDrawable,
            com.melnovio.ramp.fast.motion.slow.fastmotion.slowmotion.R.attr.rsb_maxThumbOffsetHorizontal, com.melnovio.ramp.fast.motion.slow.fastmotion.slowmotion.R.attr.rsb_maxThumbOffsetVertical,
            com.melnovio.ramp.fast.motion.slow.fastmotion.slowmotion.R.attr.rsb_minRange, com.melnovio.ramp.fast.motion.slow.fastmotion.slowmotion.R.attr.rsb_minThumbDrawable,
            com.melnovio.ramp.fast.motion.slow.fastmotion.slowmotion.R.attr.rsb_minThumbOffsetHorizontal, com.melnovio.ramp.fast.motion.slow.fastmotion.slowmotion.R.attr.rsb_minThumbOffsetVertical,
            com.melnovio.ramp.fast.motion.slow.fastmotion.slowmotion.R.attr.rsb_sidePadding, com.melnovio.ramp.fast.motion.slow.fastmotion.slowmotion.R.attr.rsb_touchRadius,
            com.melnovio.ramp.fast.motion.slow.fastmotion.slowmotion.R.attr.rsb_trackColor, com.melnovio.ramp.fast.motion.slow.fastmotion.slowmotion.R.attr.rsb_trackRoundedCaps,
            com.melnovio.ramp.fast.motion.slow.fastmotion.slowmotion.R.attr.rsb_trackSelectedColor, com.melnovio.ramp.fast.motion.slow.fastmotion.slowmotion.R.attr.rsb_trackSelectedRoundedCaps,
            com.melnovio.ramp.fast.motion.slow.fastmotion.slowmotion.R.attr.rsb_trackSelectedThickness, com.melnovio.ramp.fast.motion.slow.fastmotion.slowmotion.R.attr.rsb_trackThickness
    };

    /**
     * Three app attributes: the scroll effect at index 0, the flags at 1 and the interpolator at
     * 2.
     */
    public static final int[] appBarScrollAttrs = {
            com.melnovio.ramp.fast.motion.slow.fastmotion.slowmotion.R.attr.layout_scrollEffect, com.melnovio.ramp.fast.motion.slow.fastmotion.slowmotion.R.attr.layout_scrollFlags, com.melnovio.ramp.fast.motion.slow.fastmotion.slowmotion.R.attr.layout_scrollInterpolator
    };

    /**
     * The three framework IDs from android.R.attr (maxWidth, maxHeight, elevation) occupy indices
     * 0 to 2, and the 19 app IDs follow from index 3, for 22 entries in all.
     */
    public static final int[] bottomSheetAttrs = {
            android.R.attr.maxWidth, android.R.attr.maxHeight, android.R.attr.elevation, com.melnovio.ramp.fast.motion.slow.fastmotion.slowmotion.R.attr.backgroundTint,
            com.melnovio.ramp.fast.motion.slow.fastmotion.slowmotion.R.attr.behavior_draggable, com.melnovio.ramp.fast.motion.slow.fastmotion.slowmotion.R.attr.behavior_expandedOffset, com.melnovio.ramp.fast.motion.slow.fastmotion.slowmotion.R.attr.behavior_fitToContents, com.melnovio.ramp.fast.motion.slow.fastmotion.slowmotion.R.attr.behavior_halfExpandedRatio,
            com.melnovio.ramp.fast.motion.slow.fastmotion.slowmotion.R.attr.behavior_hideable, com.melnovio.ramp.fast.motion.slow.fastmotion.slowmotion.R.attr.behavior_peekHeight, com.melnovio.ramp.fast.motion.slow.fastmotion.slowmotion.R.attr.behavior_saveFlags, com.melnovio.ramp.fast.motion.slow.fastmotion.slowmotion.R.attr.behavior_skipCollapsed,
            com.melnovio.ramp.fast.motion.slow.fastmotion.slowmotion.R.attr.gestureInsetBottomIgnored, com.melnovio.ramp.fast.motion.slow.fastmotion.slowmotion.R.attr.marginLeftSystemWindowInsets, com.melnovio.ramp.fast.motion.slow.fastmotion.slowmotion.R.attr.marginRightSystemWindowInsets, com.melnovio.ramp.fast.motion.slow.fastmotion.slowmotion.R.attr.marginTopSystemWindowInsets,
            com.melnovio.ramp.fast.motion.slow.fastmotion.slowmotion.R.attr.paddingBottomSystemWindowInsets, com.melnovio.ramp.fast.motion.slow.fastmotion.slowmotion.R.attr.paddingLeftSystemWindowInsets, com.melnovio.ramp.fast.motion.slow.fastmotion.slowmotion.R.attr.paddingRightSystemWindowInsets, com.melnovio.ramp.fast.motion.slow.fastmotion.slowmotion.R.attr.paddingTopSystemWindowInsets,
            com.melnovio.ramp.fast.motion.slow.fastmotion.slowmotion.R.attr.shapeAppearance, com.melnovio.ramp.fast.motion.slow.fastmotion.slowmotion.R.attr.shapeAppearanceOverlay
    };

    /**
     * 42 entries: the first seven, textAppearance through checkable, are framework IDs, and the
     * remaining 35 come from the app's R.attr.
     */
    public static final int[] chipAttrs = {
            android.R.attr.textAppearance, android.R.attr.textSize, android.R.attr.textColor, android.R.attr.ellipsize,
            android.R.attr.maxWidth, android.R.attr.text, android.R.attr.checkable, com.melnovio.ramp.fast.motion.slow.fastmotion.slowmotion.R.attr.checkedIcon,
            com.melnovio.ramp.fast.motion.slow.fastmotion.slowmotion.R.attr.checkedIconEnabled, com.melnovio.ramp.fast.motion.slow.fastmotion.slowmotion.R.attr.checkedIconTint, com.melnovio.ramp.fast.motion.slow.fastmotion.slowmotion.R.attr.checkedIconVisible, com.melnovio.ramp.fast.motion.slow.fastmotion.slowmotion.R.attr.chipBackgroundColor,
            com.melnovio.ramp.fast.motion.slow.fastmotion.slowmotion.R.attr.chipCornerRadius, com.melnovio.ramp.fast.motion.slow.fastmotion.slowmotion.R.attr.chipEndPadding, com.melnovio.ramp.fast.motion.slow.fastmotion.slowmotion.R.attr.chipIcon, com.melnovio.ramp.fast.motion.slow.fastmotion.slowmotion.R.attr.chipIconEnabled,
            com.melnovio.ramp.fast.motion.slow.fastmotion.slowmotion.R.attr.chipIconSize, com.melnovio.ramp.fast.motion.slow.fastmotion.slowmotion.R.attr.chipIconTint, com.melnovio.ramp.fast.motion.slow.fastmotion.slowmotion.R.attr.chipIconVisible, com.melnovio.ramp.fast.motion.slow.fastmotion.slowmotion.R.attr.chipMinHeight,
            com.melnovio.ramp.fast.motion.slow.fastmotion.slowmotion.R.attr.chipMinTouchTargetSize, com.melnovio.ramp.fast.motion.slow.fastmotion.slowmotion.R.attr.chipStartPadding, com.melnovio.ramp.fast.motion.slow.fastmotion.slowmotion.R.attr.chipStrokeColor, com.melnovio.ramp.fast.motion.slow.fastmotion.slowmotion.R.attr.chipStrokeWidth,
            com.melnovio.ramp.fast.motion.slow.fastmotion.slowmotion.R.attr.chipSurfaceColor, com.melnovio.ramp.fast.motion.slow.fastmotion.slowmotion.R.attr.closeIcon, com.melnovio.ramp.fast.motion.slow.fastmotion.slowmotion.R.attr.closeIconEnabled, com.melnovio.ramp.fast.motion.slow.fastmotion.slowmotion.R.attr.closeIconEndPadding,
            com.melnovio.ramp.fast.motion.slow.fastmotion.slowmotion.R.attr.closeIconSize, com.melnovio.ramp.fast.motion.slow.fastmotion.slowmotion.R.attr.closeIconStartPadding, com.melnovio.ramp.fast.motion.slow.fastmotion.slowmotion.R.attr.closeIconTint, com.melnovio.ramp.fast.motion.slow.fastmotion.slowmotion.R.attr.closeIconVisible,
            com.melnovio.ramp.fast.motion.slow.fastmotion.slowmotion.R.attr.ensureMinTouchTargetSize, com.melnovio.ramp.fast.motion.slow.fastmotion.slowmotion.R.attr.hideMotionSpec, com.melnovio.ramp.fast.motion.slow.fastmotion.slowmotion.R.attr.iconEndPadding, com.melnovio.ramp.fast.motion.slow.fastmotion.slowmotion.R.attr.iconStartPadding,
            com.melnovio.ramp.fast.motion.slow.fastmotion.slowmotion.R.attr.rippleColor, com.melnovio.ramp.fast.motion.slow.fastmotion.slowmotion.R.attr.shapeAppearance, com.melnovio.ramp.fast.motion.slow.fastmotion.slowmotion.R.attr.shapeAppearanceOverlay, com.melnovio.ramp.fast.motion.slow.fastmotion.slowmotion.R.attr.showMotionSpec,
            com.melnovio.ramp.fast.motion.slow.fastmotion.slowmotion.R.attr.textEndPadding, com.melnovio.ramp.fast.motion.slow.fastmotion.slowmotion.R.attr.textStartPadding
    };

    /**
     * Seven app IDs. selectionRequired sits at index 4 and singleSelection at index 6, while
     * toggleGroupAttrs lists the same two IDs at indices 1 and 2, so each array must be indexed
     * with its own positions.
     */
    public static final int[] chipGroupAttrs = {
            com.melnovio.ramp.fast.motion.slow.fastmotion.slowmotion.R.attr.checkedChip, com.melnovio.ramp.fast.motion.slow.fastmotion.slowmotion.R.attr.chipSpacing, com.melnovio.ramp.fast.motion.slow.fastmotion.slowmotion.R.attr.chipSpacingHorizontal, com.melnovio.ramp.fast.motion.slow.fastmotion.slowmotion.R.attr.chipSpacingVertical,
            com.melnovio.ramp.fast.motion.slow.fastmotion.slowmotion.R.attr.selectionRequired, com.melnovio.ramp.fast.motion.slow.fastmotion.slowmotion.R.attr.singleLine, com.melnovio.ramp.fast.motion.slow.fastmotion.slowmotion.R.attr.singleSelection
    };

    public static final int[] clockFaceAttrs = {
            com.melnovio.ramp.fast.motion.slow.fastmotion.slowmotion.R.attr.clockFaceBackgroundColor, com.melnovio.ramp.fast.motion.slow.fastmotion.slowmotion.R.attr.clockNumberTextColor
    };

    public static final int[] clockHandAttrs = {
            com.melnovio.ramp.fast.motion.slow.fastmotion.slowmotion.R.attr.clockHandColor, com.melnovio.ramp.fast.motion.slow.fastmotion.slowmotion.R.attr.materialCircleRadius, com.melnovio.ramp.fast.motion.slow.fastmotion.slowmotion.R.attr.selectorSize
    };

    /**
     * Shares behavior_autoHide with autoHideAttrs, and in both arrays it is at index 0; here
     * behavior_autoShrink follows at index 1.
     */
    public static final int[] circularProgressAttrs = {
            com.melnovio.ramp.fast.motion.slow.fastmotion.slowmotion.R.attr.behavior_autoHide, com.melnovio.ramp.fast.motion.slow.fastmotion.slowmotion.R.attr.behavior_autoShrink
    };

    public static final int[] autoHideAttrs = {
            com.melnovio.ramp.fast.motion.slow.fastmotion.slowmotion.R.attr.behavior_autoHide
    };

    public static final int[] flowLayoutAttrs = {
            com.melnovio.ramp.fast.motion.slow.fastmotion.slowmotion.R.attr.itemSpacing, com.melnovio.ramp.fast.motion.slow.fastmotion.slowmotion.R.attr.lineSpacing
    };

    public static final int[] foregroundAttrs = {
            android.R.attr.foreground, android.R.attr.foregroundGravity, com.melnovio.ramp.fast.motion.slow.fastmotion.slowmotion.R.attr.foregroundInsidePadding
    };

    public static final int[] spinnerAttrs = {
            android.R.attr.inputType, com.melnovio.ramp.fast.motion.slow.fastmotion.slowmotion.R.attr.simpleItemLayout, com.melnovio.ramp.fast.motion.slow.fastmotion.slowmotion.R.attr.simpleItems
    };

    /**
     * 21 entries with six framework IDs first. The elevation here is the app's R.attr.elevation, a
     * different ID from the android.R.attr.elevation used in bottomSheetAttrs.
     */
    public static final int[] materialButtonAttrs = {
            android.R.attr.background, android.R.attr.insetLeft, android.R.attr.insetRight, android.R.attr.insetTop,
            android.R.attr.insetBottom, android.R.attr.checkable, com.melnovio.ramp.fast.motion.slow.fastmotion.slowmotion.R.attr.backgroundTint, com.melnovio.ramp.fast.motion.slow.fastmotion.slowmotion.R.attr.backgroundTintMode,
            com.melnovio.ramp.fast.motion.slow.fastmotion.slowmotion.R.attr.cornerRadius, com.melnovio.ramp.fast.motion.slow.fastmotion.slowmotion.R.attr.elevation, com.melnovio.ramp.fast.motion.slow.fastmotion.slowmotion.R.attr.icon, com.melnovio.ramp.fast.motion.slow.fastmotion.slowmotion.R.attr.iconGravity,
            com.melnovio.ramp.fast.motion.slow.fastmotion.slowmotion.R.attr.iconPadding, com.melnovio.ramp.fast.motion.slow.fastmotion.slowmotion.R.attr.iconSize, com.melnovio.ramp.fast.motion.slow.fastmotion.slowmotion.R.attr.iconTint, com.melnovio.ramp.fast.motion.slow.fastmotion.slowmotion.R.attr.iconTintMode,
            com.melnovio.ramp.fast.motion.slow.fastmotion.slowmotion.R.attr.rippleColor, com.melnovio.ramp.fast.motion.slow.fastmotion.slowmotion.R.attr.shapeAppearance, com.melnovio.ramp.fast.motion.slow.fastmotion.slowmotion.R.attr.shapeAppearanceOverlay, com.melnovio.ramp.fast.motion.slow.fastmotion.slowmotion.R.attr.strokeColor,
            com.melnovio.ramp.fast.motion.slow.fastmotion.slowmotion.R.attr.strokeWidth
    };

    /**
     * The two selection IDs here are the same IDs chipGroupAttrs holds at indices 4 and 6, but
     * they are at 1 and 2 in this array.
     */
    public static final int[] toggleGroupAttrs = {
            com.melnovio.ramp.fast.motion.slow.fastmotion.slowmotion.R.attr.checkedButton, com.melnovio.ramp.fast.motion.slow.fastmotion.slowmotion.R.attr.selectionRequired, com.melnovio.ramp.fast.motion.slow.fastmotion.slowmotion.R.attr.singleSelection
    };

    public static final int[] calendarAttrs = {
            android.R.attr.windowFullscreen, com.melnovio.ramp.fast.motion.slow.fastmotion.slowmotion.R.attr.dayInvalidStyle, com.melnovio.ramp.fast.motion.slow.fastmotion.slowmotion.R.attr.daySelectedStyle, com.melnovio.ramp.fast.motion.slow.fastmotion.slowmotion.R.attr.dayStyle,
            com.melnovio.ramp.fast.motion.slow.fastmotion.slowmotion.R.attr.dayTodayStyle, com.melnovio.ramp.fast.motion.slow.fastmotion.slowmotion.R.attr.nestedScrollable, com.melnovio.ramp.fast.motion.slow.fastmotion.slowmotion.R.attr.rangeFillColor, com.melnovio.ramp.fast.motion.slow.fastmotion.slowmotion.R.attr.yearSelectedStyle,
            com.melnovio.ramp.fast.motion.slow.fastmotion.slowmotion.R.attr.yearStyle, com.melnovio.ramp.fast.motion.slow.fastmotion.slowmotion.R.attr.yearTodayStyle
    };

    public static final int[] navigationItemAttrs = {
            android.R.attr.insetLeft, android.R.attr.insetRight, android.R.attr.insetTop, android.R.attr.insetBottom,
            com.melnovio.ramp.fast.motion.slow.fastmotion.slowmotion.R.attr.itemFillColor, com.melnovio.ramp.fast.motion.slow.fastmotion.slowmotion.R.attr.itemShapeAppearance,
            com.melnovio.ramp.fast.motion.slow.fastmotion.slowmotion.R.attr.itemShapeAppearanceOverlay, com.melnovio.ramp.fast.motion.slow.fastmotion.slowmotion.R.attr.itemStrokeColor,
            com.melnovio.ramp.fast.motion.slow.fastmotion.slowmotion.R.attr.itemStrokeWidth, com.melnovio.ramp.fast.motion.slow.fastmotion.slowmotion.R.attr.itemTextColor
    };

    /**
     * buttonTint is at index 0 here and in radioButtonAttrs, but useMaterialThemeColors is at
     * index 2 here and at index 1 there.
     */
    public static final int[] checkBoxAttrs = {
            com.melnovio.ramp.fast.motion.slow.fastmotion.slowmotion.R.attr.buttonTint, com.melnovio.ramp.fast.motion.slow.fastmotion.slowmotion.R.attr.centerIfNoTextEnabled, com.melnovio.ramp.fast.motion.slow.fastmotion.slowmotion.R.attr.useMaterialThemeColors
    };

    public static final int[] radioButtonAttrs = {
            com.melnovio.ramp.fast.motion.slow.fastmotion.slowmotion.R.attr.buttonTint, com.melnovio.ramp.fast.motion.slow.fastmotion.slowmotion.R.attr.useMaterialThemeColors
    };

    /**
     * These two IDs also appear in bottomSheetAttrs, chipAttrs, materialButtonAttrs and
     * textInputLayoutAttrs, each time at a different position.
     */
    public static final int[] shapeAttrs = {
            com.melnovio.ramp.fast.motion.slow.fastmotion.slowmotion.R.attr.shapeAppearance, com.melnovio.ramp.fast.motion.slow.fastmotion.slowmotion.R.attr.shapeAppearanceOverlay
    };

    /**
     * android.R.attr.lineHeight at index 1 and the app's R.attr.lineHeight at index 2 are distinct
     * IDs, so both are kept and each value is read from its own slot.
     */
    public static final int[] letterSpacingAttrs = {
            android.R.attr.letterSpacing, android.R.attr.lineHeight, com.melnovio.ramp.fast.motion.slow.fastmotion.slowmotion.R.attr.lineHeight
    };

    /**
     * Same layout as letterSpacingAttrs except that index 0 holds textAppearance instead of
     * letterSpacing.
     */
    public static final int[] textAppearanceLineAttrs = {
            android.R.attr.textAppearance, android.R.attr.lineHeight, com.melnovio.ramp.fast.motion.slow.fastmotion.slowmotion.R.attr.lineHeight
    };

    public static final int[] toolbarAttrs = {
            com.melnovio.ramp.fast.motion.slow.fastmotion.slowmotion.R.attr.logoAdjustViewBounds, com.melnovio.ramp.fast.motion.slow.fastmotion.slowmotion.R.attr.logoScaleType, com.melnovio.ramp.fast.motion.slow.fastmotion.slowmotion.R.attr.navigationIconTint,
            com.melnovio.ramp.fast.motion.slow.fastmotion.slowmotion.R.attr.subtitleCentered, com.melnovio.ramp.fast.motion.slow.fastmotion.slowmotion.R.attr.titleCentered
    };

    public static final int[] circleRadiusAttrs = {
            com.melnovio.ramp.fast.motion.slow.fastmotion.slowmotion.R.attr.materialCircleRadius
    };

    public static final int[] overlapTopAttrs = {
            com.melnovio.ramp.fast.motion.slow.fastmotion.slowmotion.R.attr.behavior_overlapTop
    };

    public static final int[] cornerAttrs = {
            com.melnovio.ramp.fast.motion.slow.fastmotion.slowmotion.R.attr.cornerFamily, com.melnovio.ramp.fast.motion.slow.fastmotion.slowmotion.R.attr.cornerFamilyBottomLeft, com.melnovio.ramp.fast.motion.slow.fastmotion.slowmotion.R.attr.cornerFamilyBottomRight,
            com.melnovio.ramp.fast.motion.slow.fastmotion.slowmotion.R.attr.cornerFamilyTopLeft, com.melnovio.ramp.fast.motion.slow.fastmotion.slowmotion.R.attr.cornerFamilyTopRight, com.melnovio.ramp.fast.motion.slow.fastmotion.slowmotion.R.attr.cornerSize,
            com.melnovio.ramp.fast.motion.slow.fastmotion.slowmotion.R.attr.cornerSizeBottomLeft, com.melnovio.ramp.fast.motion.slow.fastmotion.slowmotion.R.attr.cornerSizeBottomRight, com.melnovio.ramp.fast.motion.slow.fastmotion.slowmotion.R.attr.cornerSizeTopLeft,
            com.melnovio.ramp.fast.motion.slow.fastmotion.slowmotion.R.attr.cornerSizeTopRight
    };

    public static final int[] snackbarAttrs = {
            android.R.attr.maxWidth, com.melnovio.ramp.fast.motion.slow.fastmotion.slowmotion.R.attr.actionTextColorAlpha, com.melnovio.ramp.fast.motion.slow.fastmotion.slowmotion.R.attr.animationMode,
            com.melnovio.ramp.fast.motion.slow.fastmotion.slowmotion.R.attr.backgroundOverlayColorAlpha, com.melnovio.ramp.fast.motion.slow.fastmotion.slowmotion.R.attr.backgroundTint, com.melnovio.ramp.fast.motion.slow.fastmotion.slowmotion.R.attr.backgroundTintMode,
            com.melnovio.ramp.fast.motion.slow.fastmotion.slowmotion.R.attr.elevation, com.melnovio.ramp.fast.motion.slow.fastmotion.slowmotion.R.attr.maxActionInlineWidth
    };

    /**
     * Indices 0 to 11 are framework IDs and 12 to 15 are app IDs. The framework fontFamily at
     * index 10 and the app fontFamily at index 12 are separate entries.
     */
    public static final int[] textAppearanceAttrs = {
            android.R.attr.textSize, android.R.attr.typeface, android.R.attr.textStyle, android.R.attr.textColor,
            android.R.attr.textColorHint, android.R.attr.textColorLink, android.R.attr.shadowColor, android.R.attr.shadowDx,
            android.R.attr.shadowDy, android.R.attr.shadowRadius, android.R.attr.fontFamily, android.R.attr.textFontWeight,
            com.melnovio.ramp.fast.motion.slow.fastmotion.slowmotion.R.attr.fontFamily, com.melnovio.ramp.fast.motion.slow.fastmotion.slowmotion.R.attr.fontVariationSettings,
            com.melnovio.ramp.fast.motion.slow.fastmotion.slowmotion.R.attr.textAllCaps, com.melnovio.ramp.fast.motion.slow.fastmotion.slowmotion.R.attr.textLocale
    };

    public static final int[] textInputFocusAttrs = {
            com.melnovio.ramp.fast.motion.slow.fastmotion.slowmotion.R.attr.textInputLayoutFocusedRectEnabled
    };

    /**
     * The seven framework IDs, from enabled through minEms, come first, and every later entry is
     * an app attribute.
     */
    public static final int[] textInputLayoutAttrs = {
            android.R.attr.enabled, android.R.attr.textColorHint, android.R.attr.maxWidth, android.R.attr.minWidth,
            android.R.attr.hint, android.R.attr.maxEms, android.R.attr.minEms, com.melnovio.ramp.fast.motion.slow.fastmotion.slowmotion.R.attr.boxBackgroundColor,
            com.melnovio.ramp.fast.motion.slow.fastmotion.slowmotion.R.attr.boxBackgroundMode, com.melnovio.ramp.fast.motion.slow.fastmotion.slowmotion.R.attr.boxCollapsedPaddingTop, com.melnovio.ramp.fast.motion.slow.fastmotion.slowmotion.R.attr.boxCornerRadiusBottomEnd, com.melnovio.ramp.fast.motion.slow.fastmotion.slowmotion.R.attr.boxCornerRadiusBottomStart,
            com.melnovio.ramp.fast.motion.slow.fastmotion.slowmotion.R.attr.boxCornerRadiusTopEnd, com.melnovio.ramp.fast.motion.slow.fastmotion.slowmotion.R.attr.boxCornerRadiusTopStart, com.melnovio.ramp.fast.motion.slow.fastmotion.slowmotion.R.attr.boxStrokeColor, com.melnovio.ramp.fast.motion.slow.fastmotion.slowmotion.R.attr.boxStrokeErrorColor,
            com.melnovio.ramp.fast.motion.slow.fastmotion.slowmotion.R.attr.boxStrokeWidth, com.melnovio.ramp.fast.motion.slow.fastmotion.slowmotion.R.attr.boxStrokeWidthFocused, com.melnovio.ramp.fast.motion.slow.fastmotion.slowmotion.R.attr.counterEnabled, com.melnovio.ramp.fast.motion.slow.fastmotion.slowmotion.R.attr.counterMaxLength,
            com.melnovio.ramp.fast.motion.slow.fastmotion.slowmotion.R.attr.counterOverflowTextAppearance, com.melnovio.ramp.fast.motion.slow.fastmotion.slowmotion.R.attr.counterOverflowTextColor, com.melnovio.ramp.fast.motion.slow.fastmotion.slowmotion.R.attr.counterTextAppearance, com.melnovio.ramp.fast.motion.slow.fastmotion.slowmotion.R.attr.counterTextColor,
            com.melnovio.ramp.fast.motion.slow.fastmotion.slowmotion.R.attr.endIconCheckable, com.melnovio.ramp.fast.motion.slow.fastmotion.slowmotion.R.attr.endIconContentDescription, com.melnovio.ramp.fast.motion.slow.fastmotion.slowmotion.R.attr.endIconDrawable, com.melnovio.ramp.fast.motion.slow.fastmotion.slowmotion.R.attr.endIconMode,
            com.melnovio.ramp.fast.motion.slow.fastmotion.slowmotion.R.attr.endIconTint, com.melnovio.ramp.fast.motion.slow.fastmotion.slowmotion.R.attr.endIconTintMode, com.melnovio.ramp.fast.motion.slow.fastmotion.slowmotion.R.attr.errorContentDescription, com.melnovio.ramp.fast.motion.slow.fastmotion.slowmotion.R.attr.errorEnabled,
            com.melnovio.ramp.fast.motion.slow.fastmotion.slowmotion.R.attr.errorIconDrawable, com.melnovio.ramp.fast.motion.slow.fastmotion.slowmotion.R.attr.errorIconTint, com.melnovio.ramp.fast.motion.slow.fastmotion.slowmotion.R.attr.errorIconTintMode, com.melnovio.ramp.fast.motion.slow.fastmotion.slowmotion.R.attr.errorTextAppearance,
            com.melnovio.ramp.fast.motion.slow.fastmotion.slowmotion.R.attr.errorTextColor, com.melnovio.ramp.fast.motion.slow.fastmotion.slowmotion.R.attr.expandedHintEnabled, com.melnovio.ramp.fast.motion.slow.fastmotion.slowmotion.R.attr.helperText, com.melnovio.ramp.fast.motion.slow.fastmotion.slowmotion.R.attr.helperTextEnabled,
            com.melnovio.ramp.fast.motion.slow.fastmotion.slowmotion.R.attr.helperTextTextAppearance, com.melnovio.ramp.fast.motion.slow.fastmotion.slowmotion.R.attr.helperTextTextColor, com.melnovio.ramp.fast.motion.slow.fastmotion.slowmotion.R.attr.hintAnimationEnabled, com.melnovio.ramp.fast.motion.slow.fastmotion.slowmotion.R.attr.hintEnabled,
            com.melnovio.ramp.fast.motion.slow.fastmotion.slowmotion.R.attr.hintTextAppearance, com.melnovio.ramp.fast.motion.slow.fastmotion.slowmotion.R.attr.hintTextColor, com.melnovio.ramp.fast.motion.slow.fastmotion.slowmotion.R.attr.passwordToggleContentDescription, com.melnovio.ramp.fast.motion.slow.fastmotion.slowmotion.R.attr.passwordToggleDrawable,
            com.melnovio.ramp.fast.motion.slow.fastmotion.slowmotion.R.attr.passwordToggleEnabled, com.melnovio.ramp.fast.motion.slow.fastmotion.slowmotion.R.attr.passwordToggleTint, com.melnovio.ramp.fast.motion.slow.fastmotion.slowmotion.R.attr.passwordToggleTintMode, com.melnovio.ramp.fast.motion.slow.fastmotion.slowmotion.R.attr.placeholderText,
            com.melnovio.ramp.fast.motion.slow.fastmotion.slowmotion.R.attr.placeholderTextAppearance, com.melnovio.ramp.fast.motion.slow.fastmotion.slowmotion.R.attr.placeholderTextColor, com.melnovio.ramp.fast.motion.slow.fastmotion.slowmotion.R.attr.prefixText, com.melnovio.ramp.fast.motion.slow.fastmotion.slowmotion.R.attr.prefixTextAppearance,
            com.melnovio.ramp.fast.motion.slow.fastmotion.slowmotion.R.attr.prefixTextColor, com.melnovio.ramp.fast.motion.slow.fastmotion.slowmotion.R.attr.shapeAppearance, com.melnovio.ramp.fast.motion.slow.fastmotion.slowmotion.R.attr.shapeAppearanceOverlay, com.melnovio.ramp.fast.motion.slow.fastmotion.slowmotion.R.attr.startIconCheckable,
            com.melnovio.ramp.fast.motion.slow.fastmotion.slowmotion.R.attr.startIconContentDescription, com.melnovio.ramp.fast.motion.slow.fastmotion.slowmotion.R.attr.startIconDrawable, com.melnovio.ramp.fast.motion.slow.fastmotion.slowmotion.R.attr.startIconTint, com.melnovio.ramp.fast.motion.slow.fastmotion.slowmotion.R.attr.startIconTintMode,
            com.melnovio.ramp.fast.motion.slow.fastmotion.slowmotion.R.attr.suffixText, com.melnovio.ramp.fast.motion.slow.fastmotion.slowmotion.R.attr.suffixTextAppearance, com.melnovio.ramp.fast.motion.slow.fastmotion.slowmotion.R.attr.suffixTextColor
    };

    /**
     * Three entries: the framework textAppearance at index 0, then two app flags at indices 1 and
     * 2.
     */
    public static final int[] materialTextAppearanceAttrs = {
            android.R.attr.textAppearance, com.melnovio.ramp.fast.motion.slow.fastmotion.slowmotion.R.attr.enforceMaterialTheme, com.melnovio.ramp.fast.motion.slow.fastmotion.slowmotion.R.attr.enforceTextAppearance
    };

    /**
     * Maps the inputs 0, 1, 2 and 3 to 1, 2, 3 and 4, each one more than the input, and maps every
     * other int, negatives included, to 0. For example, 2 fails the first two tests and returns 3
     * at the third, while 7 fails every test and returns 0.
     */
    public static int toHpkeMode(int mode) {
        if (mode == 0) {
            return 1;
        }
        if (mode == 1) {
            return 2;
        }
        if (mode == 2) {
            return 3;
        }
        // Only values other than 0, 1 and 2 get here, so this single test sends everything except
        // 3 to the 0 result.
        if (mode != 3) {
            return 0;
        }
        return 4;
    }

    /**
     * Narrows a long to an int and throws instead of wrapping. For -5L the cast gives -5, which
     * equals the input and is returned. For 2147483648L the cast gives -2147483648, the comparison
     * fails, and the exception message reads "Out of range: 2147483648".
     */
    public static int toIntExact(long value) {
        int result = (int) value;
        // Comparing the int with the long widens the int back to long, so any value whose upper
        // bits were dropped by the cast shows up as unequal here.
        if (result != value) {
            throw new IllegalArgumentException(Strings.lenientFormat("Out of range: %s", Long.valueOf(value)));
        }
        return result;
    }

    /**
     * Picks the AEAD object by params.getAeadId(), building a new object on every call. Id 3 gives
     * a SizedKeyAead constructed with 16, id 4 one constructed with 32, and id 5 a FixedKeyAead.
     * Any other id ends in an unchecked IllegalArgumentException, so a caller that catches only
     * the declared InvalidAlgorithmParameterException will not catch the unknown-id case.
     */
    public static HpkeAead createAead(HpkeParams params) throws InvalidAlgorithmParameterException {
        if (params.getAeadId() == 3) {
            return new SizedKeyAead(16);
        }
        if (params.getAeadId() == 4) {
            return new SizedKeyAead(32);
        }
        if (params.getAeadId() == 5) {
            return new FixedKeyAead();
        }
        throw new IllegalArgumentException("Unrecognized HPKE AEAD identifier");
    }

    /**
     * Picks the KEM by params.getKemId(). Ids 4, 5 and 6 go to KemFactory.create with the id minus
     * three; for example, 5 gives create(2). Id 3 is built here directly, and every other id
     * throws IllegalArgumentException.
     */
    public static HpkeKem createKem(HpkeParams params) {
        if (params.getKemId() == 3) {
            // Uses the same "HmacSha256" algorithm name that createKdf uses for KDF id 3, but as a
            // separate HmacKdf instance, paired with the argument 5.
            return new KdfKem(new crypto.HmacKdf("HmacSha256"), 5);
        }
        if (params.getKemId() == 4) {
            return KemFactory.create(1);
        }
        if (params.getKemId() == 5) {
            return KemFactory.create(2);
        }
        if (params.getKemId() == 6) {
            return KemFactory.create(3);
        }
        throw new IllegalArgumentException("Unrecognized HPKE KEM identifier");
    }

    /**
     * Saturating narrowing: unlike toIntExact it never throws and caps out-of-range values
     * instead. For example, 3000000000L becomes 2147483647, -3000000000L becomes -2147483648, and
     * 42L stays 42.
     */
    public static int clampToInt(long value) {
        if (value > Integer.MAX_VALUE) {
            return Integer.MAX_VALUE;
        }
        if (value < Integer.MIN_VALUE) {
            return Integer.MIN_VALUE;
        }
        return (int) value;
    }

    /**
     * Picks the KDF by params.getKdfId(): 3, 4 and 5 pass "HmacSha256", "HmacSha384" and
     * "HmacSha512" unchanged to a new crypto.HmacKdf. The numbers 3 to 5 overlap with the AEAD and
     * KEM ids, but each factory reads its own getter, so the same number picks unrelated things in
     * each.
     */
    public static crypto.HmacKdf createKdf(HpkeParams params) {
        if (params.getKdfId() == 3) {
            return new crypto.HmacKdf("HmacSha256");
        }
        if (params.getKdfId() == 4) {
            return new crypto.HmacKdf("HmacSha384");
        }
        if (params.getKdfId() == 5) {
            return new crypto.HmacKdf("HmacSha512");
        }
        // Reached for every KDF id other than 3, 4 and 5, including 0 and negative values.
        throw new IllegalArgumentException("Unrecognized HPKE KDF identifier");
    }

    /**
     * Casts the argument to ResultListener, so an object of any other type fails with
     * ClassCastException before anything is delivered, and a null listener fails with
     * NullPointerException at the call. The delivered result is whatever ResultFactory.create
     * builds from 11 and two nulls; nothing from this instance goes into it.
     */
    @Override
    public void handleResult(Object listener) {
        ((ResultListener) listener).onResult(ResultFactory.create(11, null, null));
    }

    /**
     * Returns true only when the file has exactly one signer and the SHA-256 of that signer's
     * first certificate equals releaseCertDigest, or equals debugCertDigest on a non-"user" build.
     * A digest mismatch returns false, while read failures and a wrong signer count throw
     * GeneralSecurityException. Callers therefore have to handle both a false result and that
     * exception.
     */
    public boolean verifySignature(File file) throws GeneralSecurityException {
        // Resolves a relative File against the working directory before the path string is handed
        // to the certificate reader.
        String absolutePath = file.getAbsolutePath();
        X509Certificate[][] certificates;
        try {
            // The code below treats the outer length of this array as the number of signers and
            // the inner index as a position within one signer's certificate chain.
            certificates = apk.ApkCertificates.read(absolutePath);
        } catch (SignatureNotFoundException e) {
            // SignatureNotFoundException is caught first so that an unsigned package gets its own
            // message; in both branches the original exception is kept as the cause.
            throw new GeneralSecurityException("Package is not signed", e);
        } catch (IOException | RuntimeException e2) {
            // Wraps I/O errors and any RuntimeException from the reader, such as malformed-file
            // failures, so callers only need to handle the checked GeneralSecurityException.
            throw new GeneralSecurityException("Failed to verify signatures", e2);
        }
        // Any signer count other than one, zero included, ends in an exception rather than a false
        // result.
        if (certificates.length != 1) {
            throw new GeneralSecurityException("APK has more than one signature.");
        }
        // Only the first certificate of the single signer is hashed, so any further certificates
        // in that chain have no effect on the outcome.
        Certificate certificate = certificates[0][0];

        // getEncoded returns the certificate's full DER encoding, so the digest covers the whole
        // certificate and not just its key. NoSuchAlgorithmException and
        // CertificateEncodingException from these calls are both GeneralSecurityException
        // subclasses, which fits the throws clause.
        byte[] digest = MessageDigest.getInstance("SHA-256").digest(certificate.getEncoded());

        // The debug certificate is accepted only on non-"user" builds.
        if (!Arrays.equals(releaseCertDigest, digest) && ("user".equals(Build.TYPE) || !Arrays.equals(debugCertDigest, digest))) {
            // If the digest equals releaseCertDigest, the first operand is false and the method
            // returns true on any build. If it equals only debugCertDigest, a "user" build makes
            // the right side true and returns false, while other builds make it false and return
            // true. A digest matching neither returns false on every build.
            return false;
        }

        return true;
    }
}
