package com.GarneVex;

import java.util.HashSet;
import java.util.Set;

/**
 * What the screens share.
 */
public class SelectionState {

    /**
     * 0 when the connection screen was reached through the brand list, 1 through a saved car.
     */
    public static int origin = 0;

    /**
     * 1 vibrates on each counted remote press, 0 does not.
     */
    public static int vibrateMode = 1;

    /**
     * 2 when the settings were opened from the remote.
     */
    public static int lastSelection = 0;

    /**
     * The saved cars as CarActivity last loaded them. CarNameAdapter adds to it and stores it.
     */
    public static Set<String> carList = new HashSet<>();
}
