/*
 * Serializable wrapper holding keyword strings suggested by the smart search.
 */
package com.elnonor.voicebook.newbeans.search;

import java.io.Serializable;
import java.util.List;

/**
 * 智能搜索正文内容
 */
public class SmartSearchList implements Serializable {
    public List<String> keywords;
}
