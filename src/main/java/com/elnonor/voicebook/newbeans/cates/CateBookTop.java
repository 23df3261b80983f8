package com.elnonor.voicebook.newbeans.cates;

import java.util.List;

/**
 * Groups CateBookTopData entries into separate male and female lists.
 */
public class CateBookTop {
    public List<CateBookTopData> male;
    public List<CateBookTopData> female;
}
