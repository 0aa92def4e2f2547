/*
 * Forwards every click to FragmentWelcomeScreen.handleClick; instances come only from create,
 * which hands callers a plain View.OnClickListener.
 */
package ru.melvaro.simplymaterial.fragments;

import android.view.View;

final class WelcomeScreenClickListener implements View.OnClickListener {

    private final FragmentWelcomeScreen screen;

    private WelcomeScreenClickListener(final FragmentWelcomeScreen screen) {
        this.screen = screen;
    }

    public static View.OnClickListener create(final FragmentWelcomeScreen screen) {
        return new WelcomeScreenClickListener(screen);
    }

    @Override
    public void onClick(final View v) {
        screen.handleClick(v);
    }
}
