package com.selnenia.ptiflexmaker.tabView;

/**
 * Holds only the ScalingLogic enum and has no members of its own.
 */
public class ScalingUtilities
{

    // How Constant.createScaledBitmap fits a bitmap into a box.
    public enum ScalingLogic
    {
        FIT
    }
}
