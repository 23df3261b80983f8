/* Stand-in (stubs/): a renamed internal of the analytics SDK that AppUtils.kt names; only the members it calls. */
package analytics.core;

import java.util.HashMap;
import java.util.Map;

public class DocumentType {
    public static final Map<String, DocumentType> types = new HashMap<>();
    public static final Map<String, DocumentType> cache = new HashMap<>();
    public static final DocumentType Default = new DocumentType("Default");

    public final String name;

    public DocumentType(String name) {
        this.name = name;
        types.put(name, this);
    }
}
