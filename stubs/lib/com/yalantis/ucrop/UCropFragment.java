/* Stand-in for the image crop library's fragment (the library is not served): only its result holder, which the app's callback names. */
package com.yalantis.ucrop;

public class UCropFragment {

    public static class UCropResult {
        public int mResultCode;
    }
}
