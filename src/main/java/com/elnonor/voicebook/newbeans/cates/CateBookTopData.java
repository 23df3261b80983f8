package com.elnonor.voicebook.newbeans.cates;

import java.util.List;

/**
 * One major category name paired with the strings held in mins.
 */
public class CateBookTopData {
    public String major;
    public List<String> mins;
}
