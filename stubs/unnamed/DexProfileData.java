// Stand-in for ProfileInstaller's DexProfileData: the baseline profile entries of one dex file.
package unnamed;

import java.util.TreeMap;

public final class DexProfileData {
    public final String apkName;
    public final String dexName;
    public final long dexChecksum;
    public final int numMethodIds;
    /** The type ids of the classes to compile ahead of time. */
    public int[] classes;
    /** Method id to its hotness flags. */
    public final TreeMap<Integer, Integer> methods;

    public DexProfileData(String apkName, String dexName, long dexChecksum, int numMethodIds, int[] classes, TreeMap<Integer, Integer> methods) {
        this.apkName = apkName;
        this.dexName = dexName;
        this.dexChecksum = dexChecksum;
        this.numMethodIds = numMethodIds;
        this.classes = classes;
        this.methods = methods;
    }
}
