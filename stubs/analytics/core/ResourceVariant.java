/* Stand-in (stubs/): a renamed internal of the analytics SDK that AppUtils.kt names; only the members it calls. */
package analytics.core;

import com.flurry.sdk.bx;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class ResourceVariant {
    public final DocumentType type;
    public int id;
    public int version;
    public JSONObject rawJson;
    public final Map<String, bx> items = new HashMap<>();

    public ResourceVariant(DocumentType type) {
        this.type = type;
    }
}
