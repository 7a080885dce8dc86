// Stand-in for the maker's SDK, which is not to be fetched: nothing is called on it.
package com.tordevio.sdk.loads;

public class Identifier {
}
