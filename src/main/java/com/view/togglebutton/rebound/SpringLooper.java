package com.view.togglebutton.rebound;

/**
 * The looper that drives a spring system; Facebook Rebound's, under this package's name for the
 * toggle button's loopers.
 */
public abstract class SpringLooper extends com.facebook.rebound.SpringLooper {
}
