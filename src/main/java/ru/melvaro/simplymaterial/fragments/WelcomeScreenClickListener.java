package ru.melvaro.simplymaterial.fragments;

import android.view.View;

/**
 * Passes every click on to the screen's handleClick, so the click logic stays in the fragment.
 */
final class WelcomeScreenClickListener implements View.OnClickListener {

    private final FragmentWelcomeScreen screen;

    private WelcomeScreenClickListener(final FragmentWelcomeScreen instance) {
        screen = instance;
    }

    public static View.OnClickListener create(final FragmentWelcomeScreen instance) {
        return new WelcomeScreenClickListener(instance);
    }

    @Override
    public void onClick(final View v) {
        screen.handleClick(v);
    }
}
