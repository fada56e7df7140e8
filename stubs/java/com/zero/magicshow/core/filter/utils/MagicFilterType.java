// Stand-in for the MagicShow library (com.zero.magicshow): only the members this app calls, written from its callers.
package com.zero.magicshow.core.filter.utils;

public enum MagicFilterType {
    NONE, SKETCH, WARM, COOL, ANTIQUE, ROMANCE, EMERALD
}
