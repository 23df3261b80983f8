/* Stand-in (stubs/) for the iFlytek speech SDK, which is not served: it walks the text sentence by sentence on the main looper instead of producing sound. */
package com.iflytek.cloud;

public interface InitListener {
    void onInit(int code);
}
