// Stand-in for Adobe's marketing SDK (see MobileCore): the method of its outbound requests.
package com.adobe.marketing.mobile.services;

public enum HttpMethod {
    GET, POST
}
