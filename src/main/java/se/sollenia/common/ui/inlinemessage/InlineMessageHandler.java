/*
 * Contract for showing a CompanyMessage inline or clearing it.
 */
package se.sollenia.common.ui.inlinemessage;

import messages.CompanyMessage;

public interface InlineMessageHandler {
    public abstract void clear();
    
    public abstract void show(CompanyMessage inlineMessage);
}
