package com.elnonor.voicebook.sbfixer;

/**
 * 状态栏修复类型
 */
public enum SbFixerType {
    /**
     * 隐藏状态栏
     */
    HIDEBARSTATUS,
    /**
     * 隐藏导航栏（底部的虚拟栏）
     */
    HIDEBARNAVI,
    /**
     * 隐藏状态栏和导航栏
     */
    HIDEALL,
    /**
     * 显示状态栏和导航栏
     */
    SHOWALL;
}
