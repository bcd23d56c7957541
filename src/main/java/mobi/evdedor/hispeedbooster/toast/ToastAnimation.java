package mobi.evdedor.hispeedbooster.toast;

/**
 * How a PopupToast enters the window.
 */
public enum ToastAnimation {
    FLYIN
}
