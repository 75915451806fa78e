package com.oblalio.android.widget.imageviewer;

/**
 * Cubic easing: value at time t of a move from b by c lasting d.
 */
public class Cubic {
    public static float easeOut(float t, float b, float c, float d) {
        t = t / d - 1;
        return c * (t * t * t + 1) + b;
    }
}
