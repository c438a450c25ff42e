/*
 * Holds one compiled regex that splits a demo file name into named groups. For example,
 * 12_Accounts_list_sv.get.response.json gives requestId 12, prefix Accounts, path list, language
 * sv, method get, type response and extension json.
 */
package app.demo.files;

import kotlin.text.Regex;

public final class FilePatterns {
    public static final Regex pattern;

    static {
        Regex regex = new Regex("^(?:(?<requestId>\\d+)_)?(?:(?<prefix>[A-Z][A-Za-z]+)_)?(?<path>[a-zA-Z0-9_-]+?)(?:_(?<language>[a-z]{2}))?\\.(?<method>[a-z]+)\\.(?<type>request|response|metadata)\\.(?<extension>[a-z]+)$");
        pattern = regex;
    }
}
