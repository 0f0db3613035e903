/*
 * Wraps a string and a boolean that can be read only while enabled.
 */
package cyvonex.dgdxvkixn.signandroid.util.config;

public final class GuardedValue {
    private String value = null;
    private boolean flag = false;
    private boolean enabled = true;

    /**
     * Values built with this constructor are enabled.
     */
    public GuardedValue(String value, boolean flag) {
        this(value, flag, true);
    }

    public GuardedValue(String value, boolean flag, boolean enabled) {
        this.value = value;
        this.flag = flag;
        this.enabled = enabled;
    }

    /**
     * When disabled, both getters throw RuntimeException instead of returning.
     */
    public final String getValue() {
        if (this.enabled) {
            return this.value;
        } else {
            throw new RuntimeException();
        }
    }

    public final boolean getFlag() {
        if (this.enabled) {
            return this.flag;
        } else {
            throw new RuntimeException();
        }
    }
}
