/*
 * Soft-keyboard helpers. A KeyboardState registers itself as a global layout listener on its
 * view's tree when it is constructed. On each layout pass it infers from the window's visible
 * frame whether the keyboard is open, and it calls the listener only when that inferred state
 * flips. The show and hide calls go through the InputMethodManager of the watched view's context.
 */
package com.youku.framework.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;

public class KeyboardUtils {

    public interface KeyboardListener {
        void onKeyboardOpen();

        void onKeyboardClose();
    }

    public static void hideSoftKeyBoard(Activity activity) {
        View focus = activity.getCurrentFocus();
        // With no focused view there is no window token to pass, so nothing is hidden.
        if (focus != null) {
            imm(activity).hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }

    private static InputMethodManager imm(Context context) {
        return (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    /**
     * Watches the root of view's window: when the visible part shrinks by more than a quarter, the
     * soft keyboard is taken as open, and the listener hears each change.
     */
    public static KeyboardState createKeyboardState(View view, KeyboardListener listener) {
        return new KeyboardState(view, listener);
    }

    public static class KeyboardState implements ViewTreeObserver.OnGlobalLayoutListener {
        private final View mView;
        private final KeyboardListener mListener;
        /**
         * Starts false, so a first layout that already shows the keyboard fires onKeyboardOpen,
         * and a first layout without it fires nothing.
         */
        private boolean mOpen;

        KeyboardState(View view, KeyboardListener listener) {
            mView = view;
            mListener = listener;
            view.getViewTreeObserver().addOnGlobalLayoutListener(this);
        }

        @Override
        public void onGlobalLayout() {
            View root = mView.getRootView();
            Rect visible = new Rect();
            root.getWindowVisibleDisplayFrame(visible);
            // On a 2000 px root, a visible frame of 1200 px hides 800 px, which is more than 500,
            // so the keyboard counts as open; a frame of 1950 px hides only 50 px and counts as
            // closed.
            boolean open = root.getHeight() - visible.height() > root.getHeight() / 4;
            // Only transitions are reported; repeated layout passes in the same state stay silent.
            if (open != mOpen) {
                mOpen = open;
                if (mListener != null) {
                    if (open) {
                        mListener.onKeyboardOpen();
                    } else {
                        mListener.onKeyboardClose();
                    }
                }
            }
        }

        /** Shows the keyboard for the focused view inside view (or view itself). */
        public void showInputMethods() {
            View focus = mView.findFocus();
            // SHOW_IMPLICIT marks this as an implicit request rather than one the user asked for
            // explicitly.
            imm(mView.getContext()).showSoftInput(focus != null ? focus : mView, InputMethodManager.SHOW_IMPLICIT);
        }

        public void hideInputMethods() {
            // Uses the watched view's window token, so this works whichever view in that window
            // holds focus.
            imm(mView.getContext()).hideSoftInputFromWindow(mView.getWindowToken(), 0);
        }
    }
}
