// Stand-in for the maker's SDK, which is not to be fetched: joins strings with a comma.
package com.tordevio.sdk.util;

import java.util.List;

public class Strings {
    public static String join(List<String> strings) {
        return String.join(",", strings);
    }
}
