// Stand-in for Adobe's marketing SDK (see MobileCore): its log levels.
package com.adobe.marketing.mobile;

public enum LoggingMode {
    ERROR, DEBUG
}
