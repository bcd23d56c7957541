/*
 * LEFT is the only value, and PopupToast.setIcon puts the icon on the left.
 */
package mobi.evdedor.hispeedbooster.toast;

/**
 * The side of a PopupToast's text where its icon is drawn.
 */
public enum IconPosition {
    LEFT
}
