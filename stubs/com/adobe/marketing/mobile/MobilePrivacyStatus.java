// Stand-in for Adobe's marketing SDK (see MobileCore): the user's privacy choice.
package com.adobe.marketing.mobile;

public enum MobilePrivacyStatus {
    OPT_IN, OPT_OUT, UNKNOWN
}
