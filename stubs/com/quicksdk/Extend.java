// Stand-in for the channel SDK's extras: the channel type of this build.
package com.quicksdk;

public class Extend {
    private static final Extend instance = new Extend();

    public static Extend getInstance() {
        return instance;
    }

    public int getChannelType() {
        // Fixed here; the SDK gives the real channel.
        return 0;
    }
}
