// Stand-in for Adobe's marketing SDK (see MobileCore): the callback of its asynchronous calls.
package com.adobe.marketing.mobile;

public interface AdobeCallback<T> {
    void call(T value);
}
