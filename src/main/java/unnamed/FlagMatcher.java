/*
 * matchesFlags compares primary and secondary with low and high, and flags chooses which outcomes
 * are allowed for each of four comparisons.
 */
package unnamed;

// 标志位匹配工具类，用于比较两组整数值，并根据掩码计算结果标志位。
public final class FlagMatcher {
    /**
     * Read in four 3-bit groups: bits 0-2 primary vs low, 4-6 primary vs high, 8-10 secondary vs
     * low, 12-14 secondary vs high; bits 3, 7, 11 and 15 up are ignored.
     */
    public int flags;
    public int low;
    public int high;
    public int primary;
    public int secondary;

    // 根据配置的标志位和四个数值的比较结果，判断是否满足条件
    public boolean matchesFlags() {
        int flags = this.flags;
        // In each group, bit 1 allows greater, 2 equal and 4 less. A group set to 0 is skipped,
        // otherwise the comparison's bit must be set, and any failing group returns false.
        if ((flags & 7) != 0) {
            int value = this.primary;
            int ans;
            if (value > this.low) {
                ans = 1;
            } else if (value == this.low) {
                ans = 2;
            } else {
                ans = 4;
            }

            if ((flags & ans) == 0) {
                return false;
            }
        }
        if ((flags & 112) != 0) {
            int value = this.primary;
            int ans;
            if (value > this.high) {
                ans = 1;
            } else if (value == this.high) {
                ans = 2;
            } else {
                ans = 4;
            }

            // Example: flags 0x30 with primary 7 and high 7 gives ans 2, and 2 << 4 = 0x20 is set,
            // so the check passes. With primary 6, ans is 4, and 0x40 is not set, so the method
            // returns false.
            if ((flags & ans << 4) == 0) {
                return false;
            }
        }
        if ((flags & 1792) != 0) {
            int value = this.secondary;
            int ans;
            if (value > this.low) {
                ans = 1;
            } else if (value == this.low) {
                ans = 2;
            } else {
                ans = 4;
            }

            if ((flags & ans << 8) == 0) {
                return false;
            }
        }
        if ((flags & 28672) != 0) {
            int value = this.secondary;
            int ans;
            if (value > this.high) {
                ans = 1;
            } else if (value == this.high) {
                ans = 2;
            } else {
                ans = 4;
            }

            if ((flags & ans << 12) == 0) {
                return false;
            }
        }
        return true;
    }
}
