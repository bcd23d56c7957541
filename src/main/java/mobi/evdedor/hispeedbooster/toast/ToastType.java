package mobi.evdedor.hispeedbooster.toast;

/**
 * The look of a PopupToast.
 */
public enum ToastType {
    STANDARD
}
