// Stand-in for Adobe's marketing SDK (see MobileCore): the identity extension that the app registers.
package com.adobe.marketing.mobile.identity;

public final class IdentityExtension {
    private IdentityExtension() {
    }
}
