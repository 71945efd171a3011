/*
 * Wraps MemoryBooster with used-memory readings taken before and after the boost, and returns the
 * after reading in MB, or 0 when anything throws.
 */
package com.cynomex.gameboosterplus.boost;

import android.content.Context;

import util.log.DebugLog;

public class RamCleaner {

    /**
     * Holds the latest used-memory reading in MB, despite its name; each clearRam call overwrites
     * it.
     */
    private int freeMemory;
    private Context context;

    public RamCleaner(Context context) {
        this.context = context;
    }

    public int clearRam() {
        try
        {
            freeMemory = (int)MemoryUtils.getUsedMemory(context.getApplicationContext());

            DebugLog.log("clearRAM: free memory ram before boost = " + freeMemory);

            MemoryBooster.getInstance().boost(context);

            freeMemory = (int)MemoryUtils.getUsedMemory(context.getApplicationContext());

            DebugLog.log("clearRAM: free memory ram after boost = " + freeMemory);
        }
        catch (Throwable e)
        {
            freeMemory = 0;

            DebugLog.log(e);
        }

        return freeMemory;
    }
}
