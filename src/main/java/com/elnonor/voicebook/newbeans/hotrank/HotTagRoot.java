/*
 * Holds a list of popular tag strings in one public field.
 */
package com.elnonor.voicebook.newbeans.hotrank;

import java.util.List;

/**
 * 热门标签列表
 */
public class HotTagRoot {
    public List<String> hottag;
}
