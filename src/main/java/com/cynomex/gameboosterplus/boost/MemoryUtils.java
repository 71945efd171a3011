/*
 * Reports device memory in megabytes: the total comes from the first line of /proc/meminfo, the
 * available amount comes from ActivityManager, and used memory is their difference.
 */
package com.cynomex.gameboosterplus.boost;

import android.app.ActivityManager;
import android.content.Context;

import java.io.IOException;
import java.io.RandomAccessFile;

public class MemoryUtils {

    private static int cachedValue = -1;

    public static long getUsedMemory(Context context) throws Throwable {
        long serviceMem = 0;
        try
        {
            RandomAccessFile reader = new RandomAccessFile("/proc/meminfo", "r");

            try
            {
                // First line holds the total memory in kB
                serviceMem = Long.parseLong(reader.readLine().replaceAll("\\D+", ""));
            } catch (IOException ex)
            {
                // When reading fails, the result is the negated available figure, so callers get a
                // negative number.
                return 0 - getAvailableMemory(context);
            } finally
            {
                reader.close();
            }
        }
        catch (IOException e)
        {
            return 0 - getAvailableMemory(context);
        }
        // For example, "MemTotal: 3906248 kB" is stripped to 3906248, which is 3814 MB after
        // dividing by 1024; with 1500 MB available, 2314 is returned.
        return (serviceMem/1024) - getAvailableMemory(context);
    }

    public static long getAvailableMemory(Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        activityManager.getMemoryInfo(mi);
        // 1048576 is the number of bytes in one MB, which matches the MB unit of the total in
        // getUsedMemory.
        return mi.availMem / 1048576L;
    }

}
