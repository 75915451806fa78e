package com.oblalio.android.mallNavi;

/** A place pinned on the floor plan: its name, its address, and its x, y in image pixels. */
public class MallNaviLocationObj {
    public final String name;
    public final String address;
    private final double x;
    private final double y;

    public MallNaviLocationObj(String name, String address, double x, double y) {
        this.name = name;
        this.address = address;
        this.x = x;
        this.y = y;
    }

    public double getX() {
        return x;
    }

    public double getY() {
        return y;
    }
}
