/*
 * Holds a list of strings parsed into the data field.
 */
package com.elnonor.voicebook.newbeans;

import java.io.Serializable;
import java.util.List;

public class SearchHotShu implements Serializable {
    public List<String> data;
}
