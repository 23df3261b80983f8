/*
 * Wraps one mutable public int so several holders can share and update it.
 */
package app.model.misc;

/**
 * 简单封装一个可变的 int 值
 */

public class IntHolder
{
    public int value;

    public IntHolder() {
    }

    public IntHolder(int value) {
        this.value = value;
    }
}
